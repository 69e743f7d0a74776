/*
 * Adapter for ListFrameActivity's frame grid, sharing listData with that screen. getView checks in
 * order for a downloaded frame, then a bundled one, and treats anything else as a server frame.
 * Only server frames get the Download badge and a click handler. The handler starts
 * DownloadFileBorder behind a progress dialog and writes the frame's values and icon into the
 * border folder. When the dialog closes, the grid is rebuilt, so a frame whose file has arrived is
 * then drawn as downloaded.
 */
package com.pelveno.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveno.AppUtil;
import com.pelveno.DialogMessageDown;
import com.pelveno.LOADERCACHE;
import com.pelveno.MenuActivity;
import com.pelveno.R;
import com.pelveno.lib.Util;
import com.pelveno.libbarcirle.CircularProgressBar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * ListFrameActivity's cells. A bundled frame shows its icon from the assets, a downloaded one from
 * the border folder, and a server frame through LOADERCACHE with a download badge; tapping a
 * server frame downloads it.
 */
public class AdapterFrame extends BaseAdapter {
	private Context context;
	private ArrayList<InforBorder> listData;
	int sizex, sizey;

	public AdapterFrame(Context context, ArrayList<InforBorder> listData, int sizex, int sizey) {
		this.context = context;
		this.listData = listData;
		this.sizex = sizex;
		this.sizey = sizey;
	}

	public int getCount() {
		return listData.size();
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int index, View convertView, ViewGroup parent) {
		// A new cell is inflated each time and convertView is ignored, so a cell never keeps
		// another item's badge or click handler.
		View vi = LayoutInflater.from(context).inflate(R.layout.item_frame1, null);
		FrameLayout layout_item = (FrameLayout) vi.findViewById(R.id.layout_item);
		layout_item.getLayoutParams().width = sizex;
		layout_item.getLayoutParams().height = sizey;
		final ImageView image = new ImageView(context);
		// The icon is square, centred and 85% of the cell width. For example, a sizex of 300 gives
		// 255 pixels.
		layout_item.addView(image, new FrameLayout.LayoutParams((int) (sizex * 0.85), (int) (sizex * 0.85), Gravity.CENTER));

		final InforBorder item = listData.get(index);
		// A frame counts as downloaded when its source file exists in the border folder. Its icon
		// then comes from the copy the click handler saved there.
		if (new File(AppUtil.get_Path_Border_Theme(item.source_link)).exists()) {
			image.setImageBitmap(Util.getBitmapGallery(AppUtil.get_Path_Border_Theme(item.icon_link), sizex));
			return vi;
		}
		// open throws IOException for a name that isn't bundled, which sends the item on to the
		// server case below.
		try (InputStream in = context.getAssets().open(item.icon_link)) {
			image.setImageBitmap(BitmapFactory.decodeStream(in));
			return vi;
		} catch (IOException e) {
			// not bundled: a frame of the server
		}
		LOADERCACHE.getInstance(context).DisplayImage(AppUtil.getURL_SEVER_ICON_THEME(item.icon_link), image, sizex);
		final TextView badge = new TextView(context);
		badge.setText("Download");
		badge.setTextColor(Color.WHITE);
		badge.setBackgroundColor(Color.parseColor("#069bad"));
		layout_item.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

		layout_item.setOnClickListener(v -> {
			CircularProgressBar bar = new CircularProgressBar(context);
			Dialog dialog = DialogMessageDown.createDialogDownload(context, bar, (int) (MenuActivity.witdhScreen * 0.9),
					(int) (MenuActivity.witdhScreen * 0.9 * 3 / 4.5));
			DownloadFileBorder downloader = new DownloadFileBorder(context, listData, index, badge, dialog, bar,
					AppUtil.getURL_SEVER_DATA_THEME(item.source_link), item.source_link);
			downloader.execute();

			// keep the frame's size and padding and its icon, as the theme screen does
			String path_themlast = item.icon_link.replace(".png", "_tst");
			// The file is named after the icon with .png replaced by _tst, and it holds the four
			// values separated by colons. For example, icon f1.png writes to border/f1_tst.
			Util.writeToFile(context, AppUtil.get_Path_Border_Theme(path_themlast),
					item.SIZE_W + ":" + item.SIZE_H + ":" + item.PAD_X + ":" + item.PAD_Y);
			// Captures the icon view as it is drawn at this moment, at its laid-out size. The
			// capture is saved under the icon's name in the border folder, as a PNG when that name
			// ends with .png.
			Util.savePhotoBitmapFullPaht(Util.getBitmapFromView(image), AppUtil.get_Path_Border_Theme(), item.icon_link);

			// Runs on any dismissal, including Cancel. An unfinished download is cancelled, and
			// notifyDataSetChanged rebuilds the cells so their state is checked again.
			dialog.setOnDismissListener(d -> {
				if (!downloader.isFinish()) {
					downloader.cancelDow();
				}
				notifyDataSetChanged();
			});
		});
		return vi;
	}
}
