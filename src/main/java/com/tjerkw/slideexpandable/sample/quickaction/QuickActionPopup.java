package com.tjerkw.slideexpandable.sample.quickaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.R;

import java.util.ArrayList;

import unnamed.QuickActionClickListener;

/**
 * Popup list of action items (icon and title), shown under its anchor. A click on an item is
 * reported to the OnActionItemClickListener with the item's index and action id.
 */
public class QuickActionPopup extends MyPopupWindow {
	private final LinearLayout itemContainer;
	private final ArrayList<QuickActionItem> items = new ArrayList<QuickActionItem>();
	private OnActionItemClickListener itemClickListener;
	/**
	 * Set when an item click closes the popup.
	 */
	private boolean actionTaken;

	public interface OnActionItemClickListener {
		void onItemClick(QuickActionPopup source, int pos, int actionId);
	}

	/**
	 * orientation is a LinearLayout orientation: 1 stacks the items vertically.
	 */
	public QuickActionPopup(Context context, int orientation) {
		super(context);
		// There is no parent, because the popup window hosts the root. This means the layout
		// root's own layout params are not applied.
		View root = LayoutInflater.from(context).inflate(R.layout.quickaction_popup, null);
		itemContainer = (LinearLayout) root.findViewById(R.id.quickaction_tracks);
		itemContainer.setOrientation(orientation);
		setContentView(root);
	}

	public void addActionItem(QuickActionItem item) {
		// The index is taken before the add, so it equals the item's position in both items and
		// itemContainer. Items are only ever appended, so it stays valid for getActionItem.
		int index = items.size();
		items.add(item);
		// The container supplies layout params here, and the view is added explicitly below.
		View view = LayoutInflater.from(context).inflate(R.layout.quickaction_item, itemContainer, false);
		((ImageView) view.findViewById(R.id.quickaction_icon)).setImageDrawable(item.getIcon());
		((TextView) view.findViewById(R.id.quickaction_title)).setText(item.getTitle());
		view.setOnClickListener(new QuickActionClickListener(this, index, item.getActionId()));
		itemContainer.addView(view);
	}

	public QuickActionItem getActionItem(int index) {
		return items.get(index);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		itemClickListener = listener;
	}

	public void show(View anchor) {
		// This is reset on every show, so a click from an earlier showing does not carry over.
		actionTaken = false;
		preShow();
		mWindow.showAsDropDown(anchor);
	}

	/**
	 * Static accessors for the listener classes in another package.
	 */
	public static OnActionItemClickListener getItemClickListener(QuickActionPopup popup) {
		return popup.itemClickListener;
	}

	public static void markActionTaken(QuickActionPopup popup) {
		popup.actionTaken = true;
	}
}
