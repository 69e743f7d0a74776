/*
 * A progress ring view. setProgress stores the value and invalidates the view. onDraw draws a grey
 * full circle, a coloured arc clockwise from the top for the progress, and the percentage text,
 * all scaled to the view's smaller side.
 */
package com.pelveno.libbarcirle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** Draws a progress of 0 to 100 as a ring, with the percentage in its middle. */
public class CircularProgressBar extends View {
	private int progress;
	private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public CircularProgressBar(Context context) {
		super(context);
		track.setStyle(Paint.Style.STROKE);
		track.setColor(Color.parseColor("#d0d0d0"));
		ring.setStyle(Paint.Style.STROKE);
		ring.setColor(Color.parseColor("#069bad"));
		text.setColor(Color.parseColor("#535151"));
		text.setTextAlign(Paint.Align.CENTER);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For example, a 300 by 200 view gives size 200, stroke 20 and text 40. The arc box is 20
		// to 180, moved 50 to the right so the ring stays centred.
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 10;
		track.setStrokeWidth(stroke);
		ring.setStrokeWidth(stroke);
		text.setTextSize(size / 5);
		bounds.set(stroke, stroke, size - stroke, size - stroke);
		bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
		canvas.drawArc(bounds, 0, 360, false, track);
		// The arc starts at -90 degrees, the top of the circle. The float division makes 37 sweep
		// 133.2 degrees, and 100 or more draws the full circle.
		canvas.drawArc(bounds, -90, 360 * progress / 100f, false, ring);
		// Adding size/15 lowers the baseline, so the centred text sits near the vertical middle.
		canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + size / 15, text);
	}
}
