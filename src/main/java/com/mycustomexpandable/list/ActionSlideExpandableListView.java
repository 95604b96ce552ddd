/*
 * Wraps whatever adapter is set so that every row can show or hide its action area, with at most
 * one row open at a time. Each row must contain views with ids expandable and
 * expandable_toggle_button. The open row is kept as a position in openPosition. Tapping a toggle
 * updates openPosition and redraws all rows, so the row that was open before collapses. Taps on
 * the registered action buttons go to the listener with the row's position, and nothing happens
 * when no listener is set.
 */
package com.mycustomexpandable.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tjerkw.slideexpandable.sample.R;

/**
 * A list whose rows open and close an action area (id expandable) with their handle (id
 * expandable_toggle_button); clicks on the action buttons go to an OnActionClickListener.
 */
public class ActionSlideExpandableListView extends ListView {
	private OnActionClickListener listener;
	/**
	 * Starts empty, so only the toggle is wired until setItemActionListener supplies ids.
	 */
	private int[] buttonIds = new int[0];
	/**
	 * -1 means no row is open, because positions start at 0.
	 */
	private int openPosition = -1;

	public interface OnActionClickListener {
		void onClick(View listView, View buttonView, int position);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItemActionListener(OnActionClickListener listener, int... buttonIds) {
		this.listener = listener;
		this.buttonIds = buttonIds;
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		// Positions from an earlier adapter mean nothing for the new one, so every row starts
		// closed.
		openPosition = -1;
		super.setAdapter(new BaseAdapter() {
			public int getCount() {
				return adapter.getCount();
			}

			public Object getItem(int position) {
				return adapter.getItem(position);
			}

			public long getItemId(int position) {
				return adapter.getItemId(position);
			}

			public View getView(final int position, View convertView, ViewGroup parent) {
				// Rows may be recycled, so the visibility and listeners below are set again on
				// every bind, and each tap uses the current position.
				View row = adapter.getView(position, convertView, parent);
				final View area = row.findViewById(R.id.expandable);
				area.setVisibility(position == openPosition ? View.VISIBLE : View.GONE);
				row.findViewById(R.id.expandable_toggle_button).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Tapping the open row closes it, and tapping another row moves the
						// opening there; for example, with row 5 open, tapping row 3 gives 3, and
						// tapping row 3 again gives -1.
						openPosition = openPosition == position ? -1 : position;
						// This is the wrapper's own notify, which rebinds every visible row so the
						// visibility line above runs again for each of them.
						notifyDataSetChanged();
					}
				});
				for (int id : buttonIds) {
					row.findViewById(id).setOnClickListener(new OnClickListener() {
						public void onClick(View button) {
							if (listener != null) {
								listener.onClick(ActionSlideExpandableListView.this, button, position);
							}
						}
					});
				}
				return row;
			}
		});
	}
}
