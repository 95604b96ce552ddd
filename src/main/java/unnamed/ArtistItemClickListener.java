package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.adapters.adapter_list_details;
import com.tjerkw.slideexpandable.sample.audio.album_obj;
import com.tjerkw.slideexpandable.sample.fragment_artist;

/**
 * Opens the album list of the tapped artist as the activity's list adapter.
 */
final class ArtistItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final ArtistLoadTask holder;

	ArtistItemClickListener(ArtistLoadTask artistloadtask)
	{
		holder = artistloadtask;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// Positions outside the artist list are ignored, so a stale tap after the list shrinks
		// does nothing.
		if(i >= 0 && i < fragment_artist.getAdapter(holder.fragment).getList().size())
		{
			adapter_list_details adapter_list_details1 = new adapter_list_details(holder.fragment.getActivity(), ((album_obj)fragment_artist.getAdapter(holder.fragment).getList().get(i)).get_albums());
			((MainActivity)holder.fragment.getActivity()).setListadapter(adapter_list_details1);
		}
	}
}
