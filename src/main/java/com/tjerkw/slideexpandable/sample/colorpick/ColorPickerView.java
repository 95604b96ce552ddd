package com.tjerkw.slideexpandable.sample.colorpick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A palette: hues across, from light to dark down, greys in the last column, and a bar at the
 * bottom showing the current colour. Touching a cell chooses its colour.
 */
public class ColorPickerView extends View {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	private static final int COLUMNS = 12;
	private static final int ROWS = 6;

	private final Paint paint = new Paint();
	private int color = Color.WHITE;
	private OnColorChangedListener listener;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	/** With callback true the listener hears of the new colour at once. */
	public void setColor(int color, boolean callback) {
		this.color = color;
		invalidate();
		// The listener may still be unset.
		if (callback && listener != null)
			listener.onColorChanged(color);
	}

	/**
	 * The last column is grey, value 1 - row/5: row 0 is white and row 5 black. Other columns have
	 * hue column*360/11 (0° to about 327°) and value 1 - row/6, so their darkest row is 1/6, never
	 * black.
	 */
	static int cellColor(int column, int row) {
		if (column == COLUMNS - 1)
			return Color.HSVToColor(new float[] { 0f, 0f, 1f - row / (float) (ROWS - 1) });
		return Color.HSVToColor(new float[] { column * 360f / (COLUMNS - 1), 1f, 1f - row / (float) ROWS });
	}

	/** The cells fill all but the bottom row height, which is the current colour's bar. */
	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() / (float) COLUMNS;
		// Height is split into ROWS+1 bands; the bottom band is the current-colour bar.
		float h = getHeight() / (float) (ROWS + 1);
		for (int column = 0; column < COLUMNS; column++) {
			for (int row = 0; row < ROWS; row++) {
				paint.setColor(cellColor(column, row));
				canvas.drawRect(column * w, row * h, (column + 1) * w, (row + 1) * h, paint);
			}
		}
		paint.setColor(color);
		canvas.drawRect(0, ROWS * h, getWidth(), getHeight(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Same grid as onDraw. For example, width 600 and x 310 give 310*12/600 = 6.2, so column
		// 6.
		int column = (int) (event.getX() * COLUMNS / getWidth());
		int row = (int) (event.getY() * (ROWS + 1) / getHeight());
		// Touches on the bar (row == ROWS) or outside the view change nothing.
		if (column >= 0 && column < COLUMNS && row >= 0 && row < ROWS)
			setColor(cellColor(column, row), true);
		// Always consumes the event, so the move events of the gesture keep arriving and dragging
		// keeps picking.
		return true;
	}
}
