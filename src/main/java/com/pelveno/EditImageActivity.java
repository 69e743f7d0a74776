/*
 * Loads the photo named by the "link" extra, decoded at about the screen width, and shows it under
 * Rotate and Save buttons. Each Rotate replaces the bitmap with a copy turned 90 degrees
 * clockwise, so rotations add up until Save. Save writes the current bitmap to a new file named by
 * the current time and leaves the original file untouched.
 */
package com.pelveno;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelveno.lib.Util;

/**
 * Shows the photo of the "link" extra. Rotate turns it by 90 degrees; Save writes it as a new .jpg
 * in the temp image folder and returns "linkold" and "linknew".
 */
public class EditImageActivity extends Activity {
	ImageView imageView;
	Bitmap bitmap;
	String link;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		link = getIntent().getStringExtra("link");
		// The width comes from MenuActivity's static field, which MenuActivity sets when it
		// starts.
		bitmap = Util.getBitmapGallery(link, MenuActivity.witdhScreen);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout buttons = new LinearLayout(this);
		Button rotate = new Button(this);
		rotate.setText("Rotate");
		rotate.setOnClickListener(v -> {
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			// With the 90-degree matrix, createBitmap swaps width and height, and filter set to
			// true smooths the turned pixels.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			imageView.setImageBitmap(bitmap);
		});
		buttons.addView(rotate);
		Button save = new Button(this);
		save.setText("Save");
		save.setOnClickListener(v -> {
			// The name ends with .jpg, so savePhotoBitmapFullPaht writes a JPEG at quality 100.
			String linkNew = Util.savePhotoBitmapFullPaht(bitmap, AppUtil.getPath_ImageTemp(),
					System.currentTimeMillis() + AppConst.prefixImageJPG);
			Intent data = new Intent();
			data.putExtra("linkold", link);
			data.putExtra("linknew", linkNew);
			setResult(RESULT_OK, data);
			finish();
		});
		buttons.addView(save);
		layout.addView(buttons);
		imageView = new ImageView(this);
		imageView.setImageBitmap(bitmap);
		layout.addView(imageView);
		setContentView(layout);
	}
}
