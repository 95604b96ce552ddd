package com.tjerkw.slideexpandable.sample.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A knob turned by touch over 300 degrees, from -150 (0 percent) to 150 (100 percent) from
 * straight up. Its image is a rotate drawable, whose level shows the position.
 */
public class roundbutton extends ImageView {

    public interface RoundKnobButtonListener {
        void onStateChange(boolean touched);

        void onRotate(int percentage);
    }

    private RoundKnobButtonListener listener;

    /**
     * Rotation is measured clockwise from straight up, so -150 degrees is 0 percent and 150
     * degrees is 100 percent.
     */
    public roundbutton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's knobs share one rotate drawable state unless each knob mutates its own
        if (getDrawable() != null) {
            getDrawable().mutate();
        }
    }

    public void setListener(RoundKnobButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the knob at a position (0..100) without telling the listener.
     */
    public void setRotorPercentage(int percentage) {
        // A drawable's level runs from 0 to 10000, so 100 percent gives 10000 and the rotate
        // drawable shows its end angle.
        setImageLevel(percentage * 100);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The listener is called without a null check, so setListener must come before the
            // first touch.
            listener.onStateChange(false);
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            listener.onStateChange(true);
        }
        // Angle of the touch from straight up, clockwise, -180..180
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        // Angles past ±150 stick at the ends, and each percent is 3 degrees; a touch straight to
        // the right (90) gives (90 + 150) / 3 = 80.
        int percentage = (int) Math.round((Math.max(-150, Math.min(150, angle)) + 150) / 3);
        setRotorPercentage(percentage);
        listener.onRotate(percentage);
        return true;
    }
}
