/*
 * Entry screen. It records the display size in static fields that EditImageActivity, AdapterFrame
 * and GridViewAdapter read, creates the app folders, and shows one button per feature screen.
 * Those static fields are set only here, so they stay 0 until this screen has run.
 */
package com.pelveno;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The launcher: keeps the screen size for the other screens, makes the app folders and opens
 * each screen from a button.
 */
public class MenuActivity extends Activity {
	public static int witdhScreen, heightScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display display = getWindowManager().getDefaultDisplay();
		// Display.getWidth and getHeight give the default display's size in pixels.
		witdhScreen = display.getWidth();
		heightScreen = display.getHeight();
		// This runs on every launch, and folders that already exist are left as they are.
		AppUtil.createAllFolderIfNotExit();

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		addButton(layout, "Photos to video", GridChangeActivity.class);
		addButton(layout, "Photo frames", ListFrameActivity.class);
		addButton(layout, "Themes", ThemeActivity.class);
		addButton(layout, "Animated themes", ThemeAniActivity.class);
		setContentView(layout);
	}

	private void addButton(LinearLayout layout, String text, final Class<?> screen) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(v -> startActivity(new Intent(this, screen)));
		layout.addView(button);
	}
}
