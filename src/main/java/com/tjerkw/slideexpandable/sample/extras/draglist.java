package com.tjerkw.slideexpandable.sample.extras;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

import unnamed.SongListAdapter;
import unnamed.SwipeFlingListener;

/**
 * List whose rows are dragged by their left quarter (the grip): dropping on another row calls the
 * DropListener with both positions (headers excluded); a fast fling to the right removes the row.
 */
public class draglist extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener dropListener;
	/** The row being dragged, or null when no drag is going on. */
	private View dragView;
	private int draggedItem = -1;
	private float downY;
	private final Rect scratchRect = new Rect();
	/** Feeds the swipe-to-remove gesture; null where rows are removed another way. */
	GestureDetector flingDetector;

	public draglist(Context context, AttributeSet attrs) {
		super(context, attrs);
		flingDetector = new GestureDetector(context, new SwipeFlingListener(this));
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	protected boolean canDrag() {
		return dropListener != null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A drag starts only on a press in the left quarter of a list that has a drop listener;
		// with width 400 that means x below 100.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && canDrag() && ev.getX() < getWidth() / 4) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			// INVALID_POSITION is -1, so it fails this test too.
			if (position >= getHeaderViewsCount()) {
				// getChildAt counts only the visible rows, so the first visible position is
				// subtracted.
				dragView = getChildAt(position - getFirstVisiblePosition());
				// draggedItem counts from the first row after the headers, as the DropListener
				// expects.
				draggedItem = position - getHeaderViewsCount();
				downY = ev.getY();
				// Returning true takes the gesture from the list, so its later events come to
				// onTouchEvent.
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no drag going on, the list scrolls and clicks as usual.
		if (dragView == null)
			return super.onTouchEvent(ev);
		// The fling detector sees every event of the drag, so a fast fling to the right can end it
		// early.
		if (flingDetector != null)
			flingDetector.onTouchEvent(ev);
		int action = ev.getAction();
		// The dragged row follows the finger.
		if (dragView != null && action == MotionEvent.ACTION_MOVE)
			dragView.setTranslationY(ev.getY() - downY);
		// A fling may already have removed the row and cleared the drag.
		if (dragView != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			View row = dragView;
			// The row's offset is reset before the drop point is looked up, so the moved row does
			// not answer for the spot it was dragged over.
			clearDragState(this);
			// Outside any row, or over a header, this is negative, and nothing is dropped.
			int to = pointToPosition((int) ev.getX(), (int) ev.getY()) - getHeaderViewsCount();
			// A cancel never drops or clicks.
			if (action == MotionEvent.ACTION_UP && to >= 0 && to != draggedItem)
				dropListener.drop(draggedItem, to);
			// Let go where it started: a plain tap on the row.
			else if (action == MotionEvent.ACTION_UP && to == draggedItem)
				performItemClick(row, to + getHeaderViewsCount(), getItemIdAtPosition(to + getHeaderViewsCount()));
		}
		// Every event of a started drag is consumed here.
		return true;
	}

	public static View getDragView(draglist list) {
		return list.dragView;
	}

	public static Rect getScratchRect(draglist list) {
		return list.scratchRect;
	}

	/**
	 * draggedItem is kept, so getDraggedItem still answers after a drop or a fling.
	 */
	public static void clearDragState(draglist list) {
		if (list.dragView != null)
			list.dragView.setTranslationY(0);
		list.dragView = null;
	}

	/** The reorder screen's song list, the same list its adapter shows. */
	public static List getItems(draglist list) {
		// The adapter must be a SongListAdapter, or this cast throws.
		return ((SongListAdapter) list.getAdapter()).getPlaylist();
	}

	public static int getDraggedItem(draglist list) {
		return list.draggedItem;
	}

	public static void notifyListChanged(draglist list) {
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
		// invalidateViews rebinds the visible rows at once.
		list.invalidateViews();
	}
}
