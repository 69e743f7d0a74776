/*
 * Downloads a music file to AppUtil.get_Path_Music(name) while a ProgressDialog shows percentage
 * progress. doInBackground copies the stream in 1 KB chunks and stops at the next read once
 * cancelDow sets the flag. A cancelled copy has its file deleted. onPostExecute shows a toast on
 * failure, then always dismisses the dialog and refreshes the adapter passed as parent.
 */
package com.pelveno.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.pelveno.AppUtil;
import com.pelveno.lib.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFileMusic extends AsyncTask<Void, String, Void> {
	boolean finishdownload;
	volatile boolean cancelDownload;
	boolean flag = true;
	String urlString;
	ProgressDialog dialog;
	Context mContext;
	String name;
	BaseAdapter parent;

	public DownloadFileMusic(Context mContext, BaseAdapter parent, ProgressDialog dialog, String urlString,
			String name) {
		super();
		this.dialog = dialog;
		this.urlString = urlString;
		this.mContext = mContext;
		this.name = name;
		this.parent = parent;

		AppUtil.createAllFolderIfNotExit();
	}

	public boolean isFinish() {
		return finishdownload;
	}

	/**
	 * Sets only the flag and does not cancel through AsyncTask, so onPostExecute still runs,
	 * closing the dialog and refreshing the adapter.
	 */
	public void cancelDow() {
		cancelDownload = true;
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
			// The URL is parsed exactly as given; spaces are not escaped here.
			URL url = new URL(urlString);
			URLConnection conection = url.openConnection();
			conection.connect();
			// getting file length
			int lenghtOfFile = conection.getContentLength();
			// input stream to read file - with 8k buffer
			InputStream input = new BufferedInputStream(url.openStream(), 8192);
			// Output stream to write file
			String path_file = AppUtil.get_Path_Music(name);
			OutputStream output = new FileOutputStream(path_file);
			byte data[] = new byte[1024];

			long total = 0;
			int count = 0;
			while ((count = input.read(data)) != -1) {
				if (cancelDownload)
					break;
				total += count;
				// publishing the progress....
				publishProgress("" + (int) ((total * 100) / lenghtOfFile));
				// writing data to file
				output.write(data, 0, count);
			}
			// flushing output

			output.flush();

			// closing streams
			output.close();
			input.close();

			// finishdownload is set only after both streams close, so isFinish stays false through
			// flush and close.
			if (!cancelDownload)
				finishdownload = true;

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
		// A published "37" sets the dialog's bar to 37.
		dialog.setProgress(Integer.parseInt(progress[0]));

	}

	@Override
	protected void onPostExecute(Void result) {
		if (!flag) {
			Toast.makeText(mContext, "Can't download", Toast.LENGTH_SHORT).show();
		}
		try {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
		} catch (Exception e) {
		} finally {
			dialog = null;
		}

		// Runs whether the download succeeded, failed or was cancelled.
		this.parent.notifyDataSetChanged();

	}
}
