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

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		ButtonGridPopup buttongridpopup = new ButtonGridPopup(view);
		// Always 30, the same offset as the all-songs popup.
		byte byte0 = (byte)(30 + 0);
		buttongridpopup.showLikeQuickAction(0, byte0);
	}
}
