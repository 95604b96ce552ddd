/*
 * A popup that shows the actions layout and, when one of its registered buttons is tapped, shows
 * that button's text as a short toast and closes itself.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.quickaction.PopupWindow_alternate;

public final class ButtonGridPopup extends PopupWindow_alternate
	implements android.view.View.OnClickListener
{

	public ButtonGridPopup(View view)
	{
		super(view);
	}

	protected final void onCreate()
	{
		LayoutInflater inflater = (LayoutInflater)anchor.getContext().getSystemService("layout_inflater");
		ViewGroup root = (ViewGroup)inflater.inflate(R.layout.dialog_actions, null);
		// Only buttons that are direct children of a TableRow directly under the root get this
		// popup as click listener; buttons nested deeper or outside a row get none.
		int rowCount = root.getChildCount();
		for(int rowIndex = 0; rowIndex < rowCount; rowIndex++)
		{
			View child = root.getChildAt(rowIndex);
			if(child instanceof TableRow)
			{
				TableRow row = (TableRow)child;
				int cellCount = row.getChildCount();
				for(int cellIndex = 0; cellIndex < cellCount; cellIndex++)
				{
					View cell = row.getChildAt(cellIndex);
					if(cell instanceof Button)
						((Button)cell).setOnClickListener(this);
				}

			}
		}

		setContentView(root);
	}

	public final void onClick(View view)
	{
		// The cast holds because only buttons are registered.
		Button button = (Button)view;
		Toast.makeText(anchor.getContext(), button.getText(), Toast.LENGTH_SHORT).show();
		dismiss();
	}
}
