/*
 * Shows border entries as square tiles whose icons load through LOADERCACHE, and starts a download
 * when a tile is tapped. The tap opens a dialog with a circular bar, runs DownloadFileBorder2 on
 * the entry's source link, and writes the entry's size and padding file and its icon bitmap into
 * the border folder. When the dialog is dismissed, an unfinished download is cancelled and its
 * files are deleted. A finished one refreshes this adapter, whose list DownloadFileBorder2 has
 * already trimmed.
 */
package com.pelveno.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelveno.AppUtil;
import com.pelveno.DialogMessageDown;
import com.pelveno.LOADERCACHE;
import com.pelveno.MenuActivity;
import com.pelveno.R;
import com.pelveno.lib.Util;
import com.pelveno.libbarcirle.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;

public class LazyAdapterBoder extends BaseAdapter {
	private Context activity;
	private ArrayList<InforBorder> listData;
	/**
	 * The field is static, so each new adapter replaces the inflater that every instance uses.
	 */
	private static LayoutInflater inflater = null;
	int sizex, sizey;

	public LazyAdapterBoder(Context a, ArrayList<InforBorder> listData, int sizex, int sizey) {
		activity = a;
		this.listData = listData;
		this.sizex = sizex;
		this.sizey = sizey;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return listData.size();
	}

	/**
	 * Returns the position itself, not the InforBorder.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int index, View convertView, ViewGroup parent) {

		// Builds a fresh item view on every call, sized to sizex by sizey.
		View vi = inflater.inflate(R.layout.item_frame1, null);
		FrameLayout layout_item = (FrameLayout) vi.findViewById(R.id.layout_item);
		layout_item.getLayoutParams().width = sizex;
		layout_item.getLayoutParams().height = sizey;

		final ImageView image = new ImageView(activity);
		// A centered square at 85% of sizex: for sizex 200 it is 170 by 170. Its red background
		// shows until the icon loads.
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams((int) (sizex * 0.85),
				(int) (sizex * 0.85));
		lp1.gravity = Gravity.CENTER;

		image.setLayoutParams(lp1);
		image.setBackgroundColor(Color.RED);
		layout_item.addView(image);

		final String url_img = AppUtil.getURL_SEVER_ICON_THEME(listData.get(index).icon_link);
		LOADERCACHE.getInstance(activity).DisplayImage(url_img, image,sizex);

		layout_item.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				CircularProgressBar bar = new CircularProgressBar(activity);
				// The dialog is 90% of the screen width wide with a 3:4.5 height ratio: for a
				// width of 1,000 it is 900 by 600.
				final Dialog dialog = DialogMessageDown.createDialogDownload(activity, bar,
						(int) (MenuActivity.witdhScreen * 0.9), (int) (MenuActivity.witdhScreen * 0.9 * 3 / 4.5));
				dialog.show();
				bar.setProgress(0);

				final String url_theme = AppUtil.getURL_SEVER_DATA_THEME(listData.get(index).source_link);
				// The source link doubles as the file name, so the download lands at
				// AppUtil.get_Path_Border_Theme(source_link).
				final DownloadFileBorder2 downloader = new DownloadFileBorder2(activity, listData, index, dialog, bar,
						url_theme, listData.get(index).source_link);

				downloader.execute();

				// Save the theme's size and padding info and its icon
				String path_themlast = listData.get(index).icon_link.replace(".png", "_tst");
				String infoTheme = listData.get(index).SIZE_W + ":" + listData.get(index).SIZE_H + ":"
						+ listData.get(index).PAD_X + ":" + listData.get(index).PAD_Y;
				Util.deleteDir(new File(AppUtil.get_Path_Border_Theme(path_themlast)));
				Util.writeToFile(activity, AppUtil.get_Path_Border_Theme(path_themlast), infoTheme);
				// Saves whatever the tile's image view holds at tap time, under the icon's name.
				Util.savePhotoBitmapFullPaht(Util.getBitmapFromView(image), AppUtil.get_Path_Border_Theme(),
						listData.get(index).icon_link);

				// Every close of the dialog lands here. Until isFinish turns true, closing counts
				// as a cancel and the icon file is deleted.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						if (!downloader.isFinish()) {
							downloader.cancelDow();
							Toast.makeText(activity, "Download is canceled", Toast.LENGTH_SHORT).show();
							Util.deleteDir(new File(url_theme));
							Util.deleteDir(
									new File(AppUtil.get_Path_Border_Theme(listData.get(index).icon_link)));
						} else {
							notifyDataSetChanged();
						}
					}
				});

			}
		});

		return vi;
	}
}
