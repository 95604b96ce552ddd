/*
 * Starts playback when a song row in a details list is tapped. The adapter's songs become the
 * service queue, the tapped index is played, and the playback panel is shown.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.adapters.adapter_list_details;

public final class AlbumSongClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;
	private final adapter_list_details adapter;

	public AlbumSongClickListener(MainActivity activity, adapter_list_details adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MDService service = MDService.get(activity);
		// position indexes adapter.getSongs(), so the queue must be that same list in the same
		// order.
		service.setAllSongs(adapter.getSongs());
		service.playFile(position, true);
		// The panel is made visible only when the empty view is already gone; otherwise panel
		// visibility is left as it was.
		if (MainActivity.getEmptyView(activity).getVisibility() == View.GONE)
			MainActivity.getPlaybackPanel(activity).setVisibility(View.VISIBLE);

	}
}
