package com.pelveno;

import android.content.Context;

import nl.bravobit.ffmpeg.FFmpeg;

/** Holds the ffmpeg runner that the screens hand their commands to. */
public class FFMPEG {
	public static FFmpeg ffmpeg;

	public static FFmpeg getInstance(Context context) {
		ffmpeg = FFmpeg.getInstance(context);
		return ffmpeg;
	}
}
