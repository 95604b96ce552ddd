package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the button grid popup at the tapped row, whichever row it is.
 */
final class CutSongsItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final CutSongsLoadTask task;

	CutSongsItemClickListener(CutSongsLoadTask cutsongsloadtask)
	{
		task = cutsongsloadtask;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		ButtonGridPopup popup = new ButtonGridPopup(view);
		// The vertical offset of 30 is the same as the all-songs popup's.
		popup.showLikeQuickAction(0, 30);
	}
}
