// Stand-in for the DynamicGrid library's adapter (not served here): keeps its own copy of the items
// and moves one item when DynamicGridView reorders them.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<Object> items = new ArrayList<Object>();

	protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
		this.context = context;
		this.items.addAll(items);
	}

	public Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public void reorderItems(int originalPosition, int newPosition) {
		items.add(newPosition, items.remove(originalPosition));
		notifyDataSetChanged();
	}
}
