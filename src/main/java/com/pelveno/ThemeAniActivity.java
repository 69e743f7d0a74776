/*
 * Lists the server's animated themes in a two-column grid whose cells load their icons through
 * LOADERCACHE. LoadFrameThread fills listItem and refreshes the static adapter set here. A tap
 * opens the download dialog and starts DownloadFileBorder3 for the theme's zip, named after the
 * entry's source_link without .png.
 */
package com.pelveno;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelveno.fragment.DownloadFileBorder3;
import com.pelveno.fragment.InforBorder;
import com.pelveno.libbarcirle.CircularProgressBar;

import java.util.ArrayList;

/**
 * The server's animated themes, two a row; a tap downloads a theme's zip and unzips it into the
 * animated theme folder.
 */
public class ThemeAniActivity extends Activity {
	public static BaseAdapter adapter;
	ArrayList<InforBorder> listItem = new ArrayList<InforBorder>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final int width = getWindowManager().getDefaultDisplay().getWidth();
		GridView gridView = new GridView(this);
		gridView.setNumColumns(2);
		adapter = new BaseAdapter() {
			public int getCount() {
				return listItem.size();
			}

			public Object getItem(int position) {
				return listItem.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// A new ImageView is built for every cell and convertView isn't used, so each bind
				// starts a LOADERCACHE load. Icons already cached skip the download.
				ImageView image = new ImageView(ThemeAniActivity.this);
				image.setLayoutParams(new AbsListView.LayoutParams(width / 2, width / 2));
				LOADERCACHE.getInstance(ThemeAniActivity.this)
						.DisplayImage(AppUtil.getURL_SEVER_ICON_THEME(listItem.get(position).icon_link), image, width / 2);
				return image;
			}
		};
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener((parent, view, position, id) -> {
			CircularProgressBar bar = new CircularProgressBar(this);
			// The dialog is 90% of the screen width and 3/4.5 of that high. For example, a width
			// of 1080 gives 972 by 648.
			Dialog dialog = DialogMessageDown.createDialogDownload(this, bar, (int) (width * 0.9), (int) (width * 0.9 * 3 / 4.5));
			// For example, a source_link of "rain.png" gives the name "rain" and the server
			// address data/rain.zip.
			String name = listItem.get(position).source_link.replace(".png", "");
			new DownloadFileBorder3(this, listItem, position, dialog, bar, AppUtil.getURL_SEVER_DATA_THEME(name + ".zip"),
					name).execute();
		});
		setContentView(gridView);
		new LoadFrameThread(this, listItem).execute();
	}
}
