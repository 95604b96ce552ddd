package com.tjerkw.slideexpandable.sample.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * Playlist list: rows are dragged by their grip only while editable, and each drop is handed to
 * the adapter when it is a DropListener. Rows are removed through the context menu, not by fling.
 */
public class listviewDrag extends draglist {

	private boolean editable;

	public listviewDrag(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without the detector a fling does not remove a row.
		flingDetector = null;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	protected boolean canDrag() {
		// A drag needs both editing switched on and a drop listener; editing starts switched off.
		return editable && super.canDrag();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Any other adapter leaves the current drop listener in place.
		if (adapter instanceof DropListener)
			setDropListener((DropListener) adapter);
	}
}
