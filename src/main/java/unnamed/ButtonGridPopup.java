package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.quickaction.PopupWindow_alternate;

/**
 * Popup that shows the label of the tapped button as a toast.
 */
public final class ButtonGridPopup extends PopupWindow_alternate
	implements android.view.View.OnClickListener
{

	public ButtonGridPopup(View view)
	{
		super(view);
	}

	protected final void onCreate()
	{
		LayoutInflater layoutinflater = (LayoutInflater)anchor.getContext().getSystemService("layout_inflater");
		ViewGroup viewgroup = (ViewGroup)layoutinflater.inflate(R.layout.dialog_actions, null);
		// Only buttons directly inside TableRow children of the root are wired; buttons nested any
		// deeper get no listener.
		int i = viewgroup.getChildCount();
		for(int j = 0; j < i; j++)
		{
			View view = viewgroup.getChildAt(j);
			if(view instanceof TableRow)
			{
				TableRow tablerow = (TableRow)view;
				int k = tablerow.getChildCount();
				for(int l = 0; l < k; l++)
				{
					View view1 = tablerow.getChildAt(l);
					if(view1 instanceof Button)
						((Button)view1).setOnClickListener(this);
				}

			}
		}

		setContentView(viewgroup);
	}

	public final void onClick(View view)
	{
		Button button = (Button)view;
		// Every button reacts the same way; its label is the only thing that differs.
		Toast.makeText(anchor.getContext(), button.getText(), 0).show();
		dismiss();
	}
}
