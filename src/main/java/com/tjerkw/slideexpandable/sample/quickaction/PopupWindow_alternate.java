package com.tjerkw.slideexpandable.sample.quickaction;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import unnamed.AlternatePopupTouchListener;

/**
 * Popup tied to an anchor view. Subclasses build their content in onCreate, which runs each time
 * the popup is shown.
 */
public abstract class PopupWindow_alternate {
	public final View anchor;
	private final PopupWindow window;
	private View root;

	public PopupWindow_alternate(View anchor) {
		this.anchor = anchor;
		window = new PopupWindow(anchor.getContext());
		window.setTouchInterceptor(new AlternatePopupTouchListener(this));
	}

	protected abstract void onCreate();

	public void setContentView(View root) {
		this.root = root;
		window.setContentView(root);
	}

	/**
	 * Shows the popup centred across the screen, above the anchor, or below it when there is no
	 * room above; the offsets are added to that place.
	 */
	public void showLikeQuickAction(int xOffset, int yOffset) {
		// onCreate runs first, because root must be set through setContentView before it is
		// measured below.
		onCreate();
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);

		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Measured with no limits, so the popup's own size is known before it is on screen.
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		root.measure(unspecified, unspecified);
		// Centred on the root view. With a root 1080 wide and a popup 400 wide, x = 340 + xOffset.
		int x = (anchor.getRootView().getWidth() - root.getMeasuredWidth()) / 2 + xOffset;
		int y = location[1] - root.getMeasuredHeight() + yOffset;
		// If the popup is taller than the anchor's top y, it goes below the anchor. With top 100
		// and a popup 300 high, y = 100 + anchor height + yOffset.
		if (root.getMeasuredHeight() > location[1]) {
			y = location[1] + anchor.getHeight() + yOffset;
		}
		window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
	}

	public void dismiss() {
		window.dismiss();
	}

	public static PopupWindow getWindow(PopupWindow_alternate popup) {
		return popup.window;
	}
}
