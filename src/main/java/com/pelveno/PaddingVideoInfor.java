package com.pelveno;

import android.widget.FrameLayout;

/** Where the video sits inside a frame: its layout params and the size and margins they were built with. */
public class PaddingVideoInfor {
	public FrameLayout.LayoutParams par;
	public int width;
	public int height;
	public int leftMargin;
	public int topMargin;

	public PaddingVideoInfor(FrameLayout.LayoutParams par, int width, int height, int leftMargin, int topMargin) {
		this.par = par;
		this.width = width;
		this.height = height;
		this.leftMargin = leftMargin;
		this.topMargin = topMargin;
	}
}
