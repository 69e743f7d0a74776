/*
 * Adapter for a list of files that shows each entry's name and, for directories only, a folder
 * icon sized from ScanMusicActivity.width. getView inflates layout_item_scan only when no recycled
 * row is given, caches its two views in a ViewHolder stored as the row's tag, and rebinds the text
 * and icon on every call. getItemId returns 0 for every row.
 */
package com.pelveno;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class CustomGridScan extends BaseAdapter {
    /**
     * Reassigned at the start of every getView call, so it only carries the current row's holder
     * within that call.
     */
    ViewHolder holder;
    private final ArrayList<File> imageLink;
    private LayoutInflater mInflater;
    private Context mContext;
    boolean change = false;
    AssetManager manager;

    public CustomGridScan(Context c, ArrayList<File> imageLink, boolean change) {
        mContext = c;
        this.change = change;
        this.imageLink = imageLink;
        manager = mContext.getAssets();
        mInflater = LayoutInflater.from(mContext);

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        holder = null;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);

            convertView = layoutInflater.inflate(R.layout.layout_item_scan, parent, false);
            holder = new ViewHolder();
            holder.textGrid = (TextView) convertView.findViewById(R.id.name_folder);
            holder.icon_folder = (ImageView) convertView.findViewById(R.id.icon_folder);
            holder.textGrid.setText(imageLink.get(position).getName());
            convertView.setTag(holder);

        } else {
            // Recycled row: the cached holder saves repeating the findViewById lookups.
            holder = (ViewHolder) convertView.getTag();
            holder.textGrid.setText(imageLink.get(position).getName());

        }
        // Every row's icon is resized to a tenth of ScanMusicActivity.width.
        holder.icon_folder.getLayoutParams().width = ScanMusicActivity.width/10;

        holder.icon_folder.getLayoutParams().height = ScanMusicActivity.width/10;

        if (imageLink.get(position).isDirectory()) {
            holder.icon_folder.setBackgroundResource(R.drawable.icon_folder);

        } else {
            // Clearing the background matters for recycled rows, which may still show the folder
            // icon from a directory they displayed earlier.
            holder.icon_folder.setBackgroundResource(0);


        }


        return convertView;

    }

    /**
     * Tints the view's current drawable light grey with SRC_ATOP, which colors only its
     * non-transparent pixels, then sets that same drawable as the background. The view must
     * already hold a drawable.
     */
    public void changeColor(ImageView im, Bitmap image) {

        Drawable d = im.getDrawable().getCurrent();
        int color = Color.parseColor("#d3d3d3");
        d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        im.setBackgroundDrawable(d);
    }

    protected class ViewHolder {

        public TextView textGrid;

        public ImageView icon_folder;
    }


    @Override
    public int getCount() {
        return imageLink.size();
    }

    @Override
    public Object getItem(int arg0) {
        return imageLink.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }
}
