/*
 * Handles a tap on a row of the all-songs list by opening the song-actions popup below that row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tjerkw.slideexpandable.sample.fusion.fragment_all_songs;

final class AllSongsItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final AllSongsLoadTask task;

	AllSongsItemClickListener(AllSongsLoadTask allsongsloadtask)
	{
		task = allsongsloadtask;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Set first: the popup's actions look up the song at this index in the adapter's list.
		fragment_all_songs.setSongIndex(position);
		SongActionsPopup popup = new SongActionsPopup(view);
		// The vertical offset of 30 moves the popup 30 pixels down.
		popup.showLikeQuickAction(0, 30);
	}
}
