/*
 * Downloads a border file into the path AppUtil.get_Path_Border_Theme gives for name, using the
 * same copy loop, progress updates and cancel flag as DownloadFileBorder. On success,
 * onPostExecute removes the entry at index from the shared list, refreshes ThemeActivity.adapter
 * and relabels the shared download text. On failure it shows a toast and deletes the partial file.
 * The dialog is not dismissed here; whoever owns it decides when it closes.
 */
package com.pelveno.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelveno.AppUtil;
import com.pelveno.DialogMessageDown;
import com.pelveno.ThemeActivity;
import com.pelveno.lib.Util;
import com.pelveno.libbarcirle.CircularProgressBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DownloadFileBorder2 extends AsyncTask<Void, String, Void> {
	boolean flag = true;
	String urlString;
	Dialog dialog;
	Context mContext;
	CircularProgressBar bar;
	String name;
	volatile boolean cancelDownload;
	boolean finishdownload;
	int index;
	/**
	 * LazyAdapterBoder passes its own list here, so removing an entry changes what that adapter
	 * shows.
	 */
	private ArrayList<InforBorder> listData;

	public DownloadFileBorder2(Context mContext, ArrayList<InforBorder> listData, int index, Dialog dialog,
			CircularProgressBar bar, String urlString, String name) {
		super();
		this.dialog = dialog;
		this.urlString = urlString;
		this.mContext = mContext;
		this.name = name;
		this.bar = bar;
		AppUtil.createAllFolderIfNotExit();

		cancelDownload = false;
		finishdownload = false;

		this.index = index;
		this.listData = listData;

	}

	public boolean isFinish() {
		return finishdownload;
	}

	public void cancelDow() {
		cancelDownload = true;
		this.cancel(true);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.show();
		flag = true;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		try {
			urlString = urlString.replace(" ", "%20");
			URL url = new URL(urlString);
			URLConnection conection = url.openConnection();
			conection.connect();
			// getting file length
			int lenghtOfFile = conection.getContentLength();
			// input stream to read file - with 8k buffer
			InputStream input = new BufferedInputStream(url.openStream(), 8192);
			// Output stream to write file
			String path_file = AppUtil.get_Path_Border_Theme(name);
			OutputStream output = new FileOutputStream(path_file);
			byte data[] = new byte[1024];

			long total = 0;
			int count = 0;
			// read returns -1 at end of stream; a cancel seen after a read drops that chunk
			// unwritten and leaves the loop.
			while ((count = input.read(data)) != -1) {
				if (cancelDownload)
					break;
				total += count;
				// publishing the progress....
				publishProgress("" + (int) ((total * 100) / lenghtOfFile));
				// writing data to file
				output.write(data, 0, count);
			}
			if (!cancelDownload)
				finishdownload = true;
			// flushing output

			output.flush();

			// closing streams
			output.close();
			input.close();

			if (cancelDownload)
				Util.deleteDir(new File(path_file));

		} catch (Exception e) {
			Log.e("Error: ", String.valueOf(e.getMessage()));
			flag = false;
			if (!cancelDownload)
				finishdownload = true;
		}
		return null;
	}

	protected void onProgressUpdate(String... progress) {
		bar.setProgress(Integer.parseInt(progress[0]));
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			if (flag && finishdownload) {
			}
		} catch (Exception e) {
			Log.e("xx", e.getMessage());
		}
		if (flag && finishdownload) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run() {
					// The bound check skips the removal when the list no longer holds an entry at
					// index.
					if (index < listData.size())
						listData.remove(index);
					ThemeActivity.adapter.notifyDataSetChanged();
				}
			});
			// LazyAdapterBoder's dismiss listener later sees isFinish true and refreshes that
			// adapter.
			if (DialogMessageDown.cancelTextDownload != null)
				DialogMessageDown.cancelTextDownload.setText("OK Completed");
		}

		// flag is false only after an exception, so the file at the border path may be partial and
		// is removed.
		if (!flag) {
			Toast.makeText(mContext, "Can't download", Toast.LENGTH_SHORT).show();

			String path_file = AppUtil.get_Path_Border_Theme(name);
			Util.deleteDir(new File(path_file));
		}

	}
}
