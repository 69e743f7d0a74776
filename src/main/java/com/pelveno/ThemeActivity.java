/*
 * Shows the server's frames in a two-column grid of square cells, each half the screen width,
 * through LazyAdapterBoder. The list starts empty and LoadFrameThread fills it. The adapter is
 * stored in the static field before the task starts, because the task looks it up there.
 */
package com.pelveno;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.pelveno.fragment.InforBorder;
import com.pelveno.fragment.LazyAdapterBoder;

import java.util.ArrayList;

/** The server's frames, two a row; a tap downloads one into the border folder. */
public class ThemeActivity extends Activity {
	public static LazyAdapterBoder adapter;
	ArrayList<InforBorder> listItem = new ArrayList<InforBorder>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int width = getWindowManager().getDefaultDisplay().getWidth();
		GridView gridView = new GridView(this);
		gridView.setNumColumns(2);
		adapter = new LazyAdapterBoder(this, listItem, width / 2, width / 2);
		gridView.setAdapter(adapter);
		setContentView(gridView);
		new LoadFrameThread(this, listItem).execute();
	}
}
