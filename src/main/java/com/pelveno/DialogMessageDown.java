/*
 * Builds an untitled white dialog of the given size, with the caller's progress ring at the top
 * and a Cancel text at the bottom. The caller shows the dialog and updates the ring. The static
 * cancelTextDownload is replaced on each call, so only the newest dialog's text can be reached
 * through it.
 */
package com.pelveno;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelveno.libbarcirle.CircularProgressBar;

/** The download dialog: the progress ring and a "Cancel" text that closes it. */
public class DialogMessageDown {
	/** The text of the latest dialog; the downloads set it to "OK Completed" when they end. */
	public static TextView cancelTextDownload;

	public static Dialog createDialogDownload(Context context, CircularProgressBar bar, int width, int height) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		FrameLayout layout = new FrameLayout(context);
		layout.setBackgroundColor(Color.WHITE);
		// The ring is square and two thirds of the dialog's height. For example, a 300-pixel-high
		// dialog gets a 200-pixel ring.
		int sizeBar = height * 2 / 3;
		FrameLayout.LayoutParams paramsBar = new FrameLayout.LayoutParams(sizeBar, sizeBar, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		layout.addView(bar, paramsBar);
		cancelTextDownload = new TextView(context);
		cancelTextDownload.setText("Cancel");
		cancelTextDownload.setTextColor(Color.parseColor("#069bad"));
		cancelTextDownload.setTextSize(18);
		// Cancel only dismisses the dialog. Stopping a download is left to the dialog's dismiss
		// listener, which AdapterFrame sets.
		cancelTextDownload.setOnClickListener(v -> dialog.dismiss());
		layout.addView(cancelTextDownload, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		dialog.setContentView(layout, new FrameLayout.LayoutParams(width, height));
		// The window is sized too, so the dialog takes exactly width by height.
		dialog.getWindow().setLayout(width, height);
		return dialog;
	}
}
