/*
 * Static helpers shared by the screens. The create methods build FrameLayout children through
 * place, which sets size, gravity and left and top margins. The bitmap helpers decode with
 * power-of-two subsampling, crop, scale, draw a view and save as PNG or JPEG. The file helpers
 * copy streams, read and write small text files, delete trees, unzip and copy assets, and
 * getDurationVideo reads media length. copyStream closes the output it is given, so callers hand
 * it a new FileOutputStream and don't close that stream themselves.
 */
package com.pelveno.lib;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Helpers for the screens: views placed in a FrameLayout, bitmaps, files and video duration.
 */
public class Util {

	/** Gives the view FrameLayout params of that size and gravity, with x and y as left and top margins. */
	private static <T extends View> T place(T view, int gravity, int x, int y, int width, int height) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
		params.leftMargin = x;
		params.topMargin = y;
		view.setLayoutParams(params);
		return view;
	}

	public static FrameLayout createLayerTop(Context context, int x, int y, int width, int height) {
		return place(new FrameLayout(context), Gravity.TOP | Gravity.LEFT, x, y, width, height);
	}

	public static FrameLayout createLayerBottom(Context context, int x, int y, int width, int height) {
		// FrameLayout places a BOTTOM child from its bottom margin, which place leaves at 0, so
		// this layer sits on the parent's bottom edge. y doesn't move it vertically.
		return place(new FrameLayout(context), Gravity.BOTTOM | Gravity.LEFT, x, y, width, height);
	}

	public static FrameLayout createFrameTop(Context context, int x, int y, int width, int height) {
		return place(new FrameLayout(context), Gravity.TOP | Gravity.LEFT, x, y, width, height);
	}

	public static FrameLayout createFrameRight(Context context, int x, int y, int width, int height) {
		// FrameLayout places a RIGHT child from its right margin, which stays 0, so this frame
		// sits on the right edge, centred vertically.
		return place(new FrameLayout(context), Gravity.RIGHT | Gravity.CENTER_VERTICAL, x, y, width, height);
	}

	public static ImageView createImageView(Context context, int x, int y, int width, int height) {
		// With CENTER gravity, FrameLayout adds the left and top margins to the centred position,
		// so x and y shift the view from the middle.
		return place(new ImageView(context), Gravity.CENTER, x, y, width, height);
	}

	public static ImageView createImageViewLeft(Context context, int x, int y, int width, int height) {
		return place(new ImageView(context), Gravity.LEFT | Gravity.CENTER_VERTICAL, x, y, width, height);
	}

	public static TextView createTextViewCenter(Context context, int x, int y, int width, int height) {
		TextView textView = place(new TextView(context), Gravity.CENTER, x, y, width, height);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	/** Decodes the image at about the given width (a power-of-two subsample), or null when it can't be read. */
	public static Bitmap getBitmapGallery(String path, int width) {
		if (!new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A file that isn't a readable image leaves outWidth at 0 or below.
		if (options.outWidth <= 0) {
			return null;
		}
		int sampleSize = 1;
		// Doubles the sample size while the halved width still reaches the target. For example, a
		// 4000-wide photo with width 1080 tries 2000 (taken) and then 1000 (too small), so it
		// decodes at 2000. A width of 0 or less keeps the full size.
		while (width > 0 && options.outWidth / (sampleSize * 2) >= width) {
			sampleSize *= 2;
		}
		// New options turn inJustDecodeBounds off, so this decode returns pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap cropBitmapCenter(Bitmap bitmap) {
		// Takes a centred square of the shorter side. For example, 1200 by 800 gives 800 by 800
		// starting at x 200.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
	}

	public static Bitmap getResizedBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static void recyleBitmap(Bitmap bitmap) {
		// Skips null and already recycled bitmaps, so calling it twice does no harm.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static Bitmap getBitmapFromView(View view) {
		// The view must already be laid out, because a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Writes the bitmap as dir/name, a PNG when the name ends with .png and a JPEG otherwise; returns its path. */
	public static String savePhotoBitmapFullPaht(Bitmap bitmap, String dir, String name) {
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The quality is 100, which PNG ignores.
			bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			// The path is returned even after a write error, so the result doesn't show whether
			// the file was written.
			e.printStackTrace();
		}
		return file.getPath();
	}

	/** Deletes a file, or a folder with all it holds. */
	public static boolean deleteDir(File dir) {
		// listFiles is null for a plain file, which ends the recursion. Children are deleted first
		// because only an empty folder can be deleted.
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		// Only this last delete's result is returned, so any child left behind makes it false.
		return dir.delete();
	}

	/** Copies the stream to its end into out, then closes out. */
	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		// Only out is closed here. The caller still owns in.
		try (OutputStream output = out) {
			byte[] buffer = new byte[8192];
			int count;
			// read returns -1 at the end, and each shorter read writes only the bytes it got.
			while ((count = in.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
		}
	}

	/** The file's text, or null when it can't be read. */
	public static String readFromFile(Context context, String path) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = new FileInputStream(path)) {
			copyStream(in, out);
		} catch (IOException e) {
			return null;
		}
		// toString decodes with the platform's default charset, the same charset writeToFile
		// encodes with.
		return out.toString();
	}

	public static void writeToFile(Context context, String path, String data) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// Replaces the whole file with the data.
			out.write(data.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void unzip(String zipFile, String dir) throws IOException {
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				// Each entry goes under dir by its stored name.
				File file = new File(dir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent folders are made here because a file entry can come before, or without,
				// its folder's entry.
				file.getParentFile().mkdirs();
				// copyStream reads only to the end of the current entry and closes only the
				// FileOutputStream, so the zip stays open for getNextEntry.
				copyStream(zip, new FileOutputStream(file));
			}
		}
	}

	/** The video's (or audio's) duration in milliseconds, 0 when it can't be read. */
	public static long getDurationVideo(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			// The duration is stored as text in milliseconds. A missing value makes parseLong
			// throw, and the method then returns 0.
			return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		} catch (Exception e) {
			return 0;
		} finally {
			// release sits in finally so the retriever is freed on both paths, and an error from
			// release itself is ignored.
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}

	/** Copies every file of the assets folder into dest. */
	public static void doCopyAssets(Context context, AssetManager assets, String folder, String dest) throws IOException {
		// list returns bare names, so each asset's path is rebuilt from the folder. Files already
		// in dest are overwritten.
		for (String name : assets.list(folder)) {
			try (InputStream in = assets.open(folder + "/" + name)) {
				copyStream(in, new FileOutputStream(new File(dest, name)));
			}
		}
	}
}
