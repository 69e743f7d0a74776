/*
 * Loads server images into ImageViews through a file cache in the app's cache folder, keyed by the
 * address's hashCode. Each call runs an AsyncTask on the thread pool. The task downloads the file
 * only when it isn't cached yet, decodes it scaled to the requested width, and sets it on the UI
 * thread. One instance is shared by all callers.
 */
package com.pelveno;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.pelveno.lib.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** Shows images from the server: each address is downloaded once into the app's cache. */
public class LOADERCACHE {
	private static LOADERCACHE instance;
	private final File cacheDir;

	private LOADERCACHE(Context context) {
		cacheDir = context.getCacheDir();
	}

	public static synchronized LOADERCACHE getInstance(Context context) {
		if (instance == null) {
			// It keeps the application context, so the shared instance doesn't hold on to an
			// Activity.
			instance = new LOADERCACHE(context.getApplicationContext());
		}
		return instance;
	}

	/** Shows the image of the address in imageView, decoded at about size pixels wide. */
	public void DisplayImage(final String url, final ImageView imageView, final int size) {
		final File file = new File(cacheDir, String.valueOf(url.hashCode()));
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				if (!file.exists()) {
					// Downloads into a .part file and renames it only after the copy has finished.
					// A failed download therefore never leaves a partial file under the cached
					// name.
					File part = new File(file.getPath() + ".part");
					try (InputStream in = new URL(url).openStream()) {
						Util.copyStream(in, new FileOutputStream(part));
						part.renameTo(file);
					} catch (Exception e) {
						// After a failure the cached file is missing, so the decode below returns
						// null and the view is left as it was.
						part.delete();
					}
				}
				return Util.getBitmapGallery(file.getPath(), size);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
