/*
 * A file browser over external storage for picking music. show lists a folder, sorted, in a
 * three-column grid and records it as current. Tapping a folder calls show again, and tapping a
 * file finishes with its path. Back climbs through the parent folders up to the storage root,
 * where it closes the screen without a result.
 */
package com.pelveno;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the folders and files of external storage. A folder opens, Back goes up a folder, and a
 * tapped file is returned as the "link" result.
 */
public class ScanMusicActivity extends Activity {
	public static int width;
	File root;
	File current;
	GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		width = getWindowManager().getDefaultDisplay().getWidth();
		gridView = new GridView(this);
		gridView.setNumColumns(3);
		gridView.setOnItemClickListener((parent, view, position, id) -> {
			File file = (File) parent.getItemAtPosition(position);
			if (file.isDirectory()) {
				show(file);
			} else {
				// Any file is accepted, because the list isn't filtered by type.
				setResult(RESULT_OK, new Intent().putExtra("link", file.getPath()));
				finish();
			}
		});
		setContentView(gridView);
		root = Environment.getExternalStorageDirectory();
		show(root);
	}

	void show(File folder) {
		current = folder;
		// listFiles returns null for a folder that can't be read, and the grid then shows nothing.
		File[] files = folder.listFiles();
		ArrayList<File> list = new ArrayList<File>();
		if (files != null) {
			// Files sort by full path, case-sensitively, so names beginning in upper case come
			// before lower-case ones.
			Arrays.sort(files);
			list.addAll(Arrays.asList(files));
		}
		gridView.setAdapter(new CustomGridScan(this, list, false));
	}

	@Override
	public void onBackPressed() {
		if (current.equals(root)) {
			super.onBackPressed();
		} else {
			show(current.getParentFile());
		}
	}
}
