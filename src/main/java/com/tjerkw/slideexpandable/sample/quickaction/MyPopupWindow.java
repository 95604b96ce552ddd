package com.tjerkw.slideexpandable.sample.quickaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import unnamed.PopupDismissTouchListener;

/**
 * Base of the quick-action popup: owns the PopupWindow, which closes on a touch outside it.
 */
public class MyPopupWindow {
	protected final Context context;
	public PopupWindow mWindow;

	public MyPopupWindow(Context context) {
		this.context = context;
		mWindow = new PopupWindow(context);
		// Every touch on the window passes through this listener first.
		mWindow.setTouchInterceptor(new PopupDismissTouchListener(this));
	}

	public void setContentView(View root) {
		mWindow.setContentView(root);
	}

	/**
	 * Sizes the window to its content and lets it take focus and see outside touches.
	 */
	protected void preShow() {
		// Call before each show. Outside touches reach the interceptor only with outside-touchable
		// set.
		mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mWindow.setTouchable(true);
		mWindow.setFocusable(true);
		mWindow.setOutsideTouchable(true);
	}

	public void dismiss() {
		mWindow.dismiss();
	}
}
