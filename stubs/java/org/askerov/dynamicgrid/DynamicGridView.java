// Stand-in for the DynamicGrid library's grid (not served here): a GridView whose edit mode lets a
// drag move the item under the finger to the cell under the finger, through the adapter.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;

public class DynamicGridView extends GridView {
	private boolean editMode;
	private int dragPosition = INVALID_POSITION;

	public DynamicGridView(Context context) {
		super(context);
	}

	public void startEditMode(int position) {
		editMode = true;
		dragPosition = position;
	}

	public void stopEditMode() {
		editMode = false;
		dragPosition = INVALID_POSITION;
	}

	public boolean isEditMode() {
		return editMode;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!editMode) {
			return super.onTouchEvent(event);
		}
		int position = pointToPosition((int) event.getX(), (int) event.getY());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragPosition = position;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragPosition != INVALID_POSITION && position != INVALID_POSITION && position != dragPosition) {
				((BaseDynamicGridAdapter) getAdapter()).reorderItems(dragPosition, position);
				dragPosition = position;
			}
			break;
		default:
			dragPosition = INVALID_POSITION;
		}
		return true;
	}
}
