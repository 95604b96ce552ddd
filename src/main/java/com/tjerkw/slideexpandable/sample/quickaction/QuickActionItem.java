package com.tjerkw.slideexpandable.sample.quickaction;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickActionPopup: the id handed to the item listener, a title and an icon.
 */
public class QuickActionItem {
	private final int actionId;
	private final String title;
	private final Drawable icon;
	/**
	 * A sticky item leaves the popup open after a click.
	 */
	private boolean sticky;

	/**
	 * actionId need not be unique or match the position, because the listener gets both the index
	 * and the id.
	 */
	public QuickActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public boolean isSticky() {
		return sticky;
	}
}
