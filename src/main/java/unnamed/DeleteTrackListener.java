/*
 * Runs when OK is pressed in the track delete confirmation. It looks up the song at position in
 * the adapter's filtered list by its path and deletes its media store row by Uri. It then deletes
 * the file at the record's path, removes the item from the filtered list by index and redraws the
 * list.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_track;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.io.File;

final class DeleteTrackListener implements DialogInterface.OnClickListener {
	final TrackMenuActionListener owner;
	private final int position;
	
	DeleteTrackListener(TrackMenuActionListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		AudioFile track = this.owner.findTrackByPath(adapter_track.getFilteredFiles(this.owner.parent.adapter).get(this.position).getData());
		Uri trackUri = track.getUri();
		adapter_track.getActivity(this.owner.parent.adapter).getContentResolver().delete(trackUri, null, null);  //removes the track from the media store
		// A failed file delete only shows a short toast; the item is still dropped from the list
		// below.
		if (!new File(track.getData()).delete()) {
			Toast.makeText(adapter_track.getActivity(this.owner.parent.adapter), adapter_track.getActivity(this.owner.parent.adapter).getResources().getString(R.string.cannotdeletefile), Toast.LENGTH_SHORT).show();
		}
		adapter_track.getFilteredFiles(this.owner.parent.adapter).remove(this.position);
		this.owner.parent.adapter.notifyDataSetChanged();
	}
}
