package com.tjerkw.slideexpandable.sample.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: the top is the maximum. A touch sets the progress with
 * setProgress, which still tells the listener.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The parent is handed width and height swapped, so it lays its track out along the view's
        // height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The parent measured with swapped specs, so its result is swapped back to make the bar
        // stand upright.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    protected void onDraw(Canvas c) {
        // Turning the canvas by -90 degrees makes the track run upward, with progress 0 at the
        // bottom.
        c.rotate(-90);
        // After the turn the drawing lies above the view; moving it by the height brings it back
        // into the view.
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The top edge gives the maximum and the bottom gives 0; with max 100 and height
                // 200, a touch at y 50 gives 100 - 25 = 75.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                // The thumb is placed for the unrotated size; this moves it with the progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }
        return true;
    }
}
