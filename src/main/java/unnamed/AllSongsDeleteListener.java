package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapterfusion_allsongs;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.fusion.fragment_all_songs;

import java.io.File;

/**
 * Deletes the track at the given position from the media store, the disk and the filtered list, in
 * that order.
 */
final class AllSongsDeleteListener implements DialogInterface.OnClickListener {
	final AllSongsMenuActionListener owner;
	private final int position;
	
	AllSongsDeleteListener(AllSongsMenuActionListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// A path with no media store row is still deleted from the disk and the list.
		AudioFile shown = adapterfusion_allsongs.getFilteredFiles(this.owner.parent.adapter).get(this.position);
		AudioFile track = this.owner.findTrackByPath(shown.getData());
		if (track != null) {
			Uri trackUri = track.getUri();
			adapterfusion_allsongs.getActivity(this.owner.parent.adapter).getContentResolver().delete(trackUri, null, null);  //removes the track from the media store
		}
		Boolean.valueOf(true);
		// A failed file delete only shows a toast; the row is still removed from the list.
		if (!Boolean.valueOf(new File(shown.getData()).delete()).booleanValue()) {
			Toast.makeText(adapterfusion_allsongs.getActivity(this.owner.parent.adapter),
					adapterfusion_allsongs.getActivity(this.owner.parent.adapter).getResources().getString(R.string.cannotdeletefile), Toast.LENGTH_SHORT).show();
		}
		// Removing by index shifts every later item down by one; the song also leaves the full list,
		// which differs from the shown one after a search.
		adapterfusion_allsongs.getFilteredFiles(this.owner.parent.adapter).remove(this.position);
		fragment_all_songs.getAllSongs().remove(shown);
		this.owner.parent.adapter.notifyDataSetChanged();
	}
}
