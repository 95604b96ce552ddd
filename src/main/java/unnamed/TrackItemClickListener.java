/*
 * Handles a tap on a track row by giving the shared playback service the adapter's whole song list
 * and playing from the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.fragment_track;

final class TrackItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final TrackLoadTask task;

	TrackItemClickListener(TrackLoadTask task)
	{
		this.task = task;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		MDService service = MDService.get(task.trackFragment.getActivity());
		service.setAllSongs(fragment_track.getAdapter(task.trackFragment).getSongs());
		// The position indexes the adapter's list handed over just above.
		service.playFile(position, true);
	}
}
