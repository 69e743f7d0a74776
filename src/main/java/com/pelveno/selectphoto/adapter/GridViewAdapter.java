package com.pelveno.selectphoto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.pelveno.MenuActivity;
import com.pelveno.lib.Util;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

import java.util.ArrayList;

/**
 * Square photo cells, a column's width each. A reorder also moves the photo in the list it was
 * handed, so that list stays in grid order.
 */
public class GridViewAdapter extends BaseDynamicGridAdapter {
	private final ArrayList<String> listPhoto;
	private final int sizeCell;

	public GridViewAdapter(Context context, ArrayList<String> listPhoto, int columnCount) {
		super(context, listPhoto, columnCount);
		this.listPhoto = listPhoto;
		sizeCell = MenuActivity.witdhScreen / columnCount;
	}

	@Override
	public void reorderItems(int originalPosition, int newPosition) {
		listPhoto.add(newPosition, listPhoto.remove(originalPosition));
		super.reorderItems(originalPosition, newPosition);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(getContext());
		imageView.setLayoutParams(new AbsListView.LayoutParams(sizeCell, sizeCell));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(Util.getBitmapGallery((String) getItem(position), sizeCell));
		return imageView;
	}
}
