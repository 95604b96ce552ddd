package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tjerkw.slideexpandable.sample.fusion.fragment_all_songs;

/**
 * Records the tapped position as the selected song and opens the action popup at it.
 */
final class AllSongsItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final AllSongsLoadTask task;

	AllSongsItemClickListener(AllSongsLoadTask allsongsloadtask)
	{
		task = allsongsloadtask;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		fragment_all_songs.setSongIndex(i);
		SongActionsPopup songactionspopup = new SongActionsPopup(view);
		// Always 30; this is passed as the second offset of the popup.
		byte byte0 = (byte)(30 + 0);
		songactionspopup.showLikeQuickAction(0, byte0);
	}
}
