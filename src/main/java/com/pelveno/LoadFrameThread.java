/*
 * Fetches the server's frame list in the background and merges it into the list a screen shows.
 * doInBackground parses lines into InforBorder entries. onPostExecute, on the UI thread, appends
 * the entries whose source_link isn't already listed and refreshes the calling screen's adapter.
 * The list and the adapter's static field are shared with the screen, so the screen sets its
 * adapter before it executes this task.
 */
package com.pelveno;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.pelveno.fragment.InforBorder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads the server's frame list (data/list.txt, one "source:icon:SIZE_W:SIZE_H:PAD_X:PAD_Y" a line)
 * in the background, adds the frames not yet in the screen's list and notifies its adapter. A
 * server that can't be reached adds nothing.
 */
public class LoadFrameThread extends AsyncTask<Void, Void, ArrayList<InforBorder>> {
	private final Activity activity;
	private final ArrayList<InforBorder> listItem;

	public LoadFrameThread(Activity activity, ArrayList<InforBorder> listItem) {
		this.activity = activity;
		this.listItem = listItem;
	}

	@Override
	protected ArrayList<InforBorder> doInBackground(Void... params) {
		ArrayList<InforBorder> listServer = new ArrayList<InforBorder>();
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(new URL(AppUtil.getURL_SEVER_DATA_THEME("list.txt")).openStream()))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// For example, "f1.png:i1.png:300:400:20:30" gives source f1.png, icon i1.png,
				// size 300 by 400 and padding 20, 30. A field that isn't a number throws, and the
				// catch outside the loop ends reading: earlier entries stay and later lines are
				// dropped.
				String[] str = line.trim().split(":");
				if (str.length == 6) {
					listServer.add(new InforBorder(str[0], str[1], Float.parseFloat(str[2]), Float.parseFloat(str[3]),
							Float.parseFloat(str[4]), Float.parseFloat(str[5])));
				}
			}
		} catch (Exception e) {
		}
		return listServer;
	}

	@Override
	protected void onPostExecute(ArrayList<InforBorder> listServer) {
		// Matching is by source_link. Entries already in the list, such as bundled frames, keep
		// their place ahead of the new ones.
		for (InforBorder item : listServer) {
			boolean found = false;
			for (InforBorder old : listItem) {
				found |= old.source_link.equals(item.source_link);
			}
			if (!found) {
				listItem.add(item);
			}
		}
		// The adapter is chosen by the caller's class. Any activity other than the two theme
		// screens is taken to be ListFrameActivity.
		BaseAdapter adapter = activity instanceof ThemeActivity ? ThemeActivity.adapter
				: activity instanceof ThemeAniActivity ? ThemeAniActivity.adapter : ListFrameActivity.adapterFrame;
		adapter.notifyDataSetChanged();
	}
}
