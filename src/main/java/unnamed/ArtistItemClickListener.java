/*
 * Handles a tap on an artist row by building a details adapter over that artist's songs and
 * handing it to the main activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.adapters.adapter_list_details;
import com.tjerkw.slideexpandable.sample.fragment_artist;

final class ArtistItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final ArtistLoadTask task;

	ArtistItemClickListener(ArtistLoadTask artistloadtask)
	{
		task = artistloadtask;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// A position outside the adapter's current list is ignored, so get(position) below cannot
		// go out of range.
		if(position >= 0 && position < fragment_artist.getAdapter(task.fragment).getList().size())
		{
			adapter_list_details detailsAdapter = new adapter_list_details(task.fragment.getActivity(), fragment_artist.getAdapter(task.fragment).getList().get(position).get_songs());
			((MainActivity)task.fragment.getActivity()).setListadapter(detailsAdapter);
		}
	}
}
