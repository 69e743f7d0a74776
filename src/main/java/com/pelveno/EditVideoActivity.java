/*
 * Plays the video passed in KEY_LINK_VIDEO and lets the user add music to it. Music opens
 * ScanMusicActivity for a result. When a file comes back, both durations are read, CalulatorRender
 * builds the ffmpeg command, and the mixed video goes to a new file in the out folder, which then
 * replaces the one playing. linkVideo always holds the video on screen, so a second Music mixes
 * into the already mixed video.
 */
package com.pelveno;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.pelveno.lib.Util;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;

/**
 * Plays the video of KEY_LINK_VIDEO. Music picks an audio file in ScanMusicActivity, puts it under
 * the video with ffmpeg and plays the result.
 */
public class EditVideoActivity extends Activity {
	static final int SELECT_MUSIC = 1;
	VideoView videoView;
	String linkVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button music = new Button(this);
		music.setText("Music");
		music.setOnClickListener(v -> startActivityForResult(new Intent(this, ScanMusicActivity.class), SELECT_MUSIC));
		layout.addView(music);
		videoView = new VideoView(this);
		layout.addView(videoView);
		setContentView(layout);
		play(getIntent().getStringExtra("KEY_LINK_VIDEO"));
	}

	void play(String link) {
		// This is recorded so that onActivityResult mixes the music into the video now shown.
		linkVideo = link;
		videoView.setVideoPath(link);
		videoView.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other request codes, a Back from the picker (no RESULT_OK) and an empty result.
		if (requestCode != SELECT_MUSIC || resultCode != RESULT_OK || data == null) {
			return;
		}
		String linkAudio = data.getStringExtra("link");
		// A time-stamped name gives each mix its own file in the out folder.
		final String linkOut = AppUtil.getPath_Out_Temp("music_" + System.currentTimeMillis() + ".mp4");
		String[] cmd = CalulatorRender.getCommandAddAudio(linkVideo, linkAudio, linkOut,
				Util.getDurationVideo(linkVideo), Util.getDurationVideo(linkAudio));
		// This sets the static FFMPEG.ffmpeg, which the next line uses.
		FFMPEG.getInstance(this);
		FFMPEG.ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
			@Override
			public void onSuccess(String message) {
				play(linkOut);
			}

			@Override
			public void onFailure(String message) {
				Toast.makeText(EditVideoActivity.this, "Can't add music", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
