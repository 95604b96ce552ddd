/*
 * Handles the OK button of the delete confirmation for one song. It looks up the media store row
 * for the song at a stored position of the adapter's filtered list through the owning handler. It
 * then removes that row and the file on disk, drops the entry from the filtered list and refreshes
 * the view.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_list_details;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.io.File;

	/**
	 * Class for deleting selected song
	 */
	final class DeleteSongListener implements DialogInterface.OnClickListener {
		final SongOptionsActionHandler owner;
		DeleteSongListener(final SongOptionsActionHandler owner, final int position) {
			this.owner = owner;
			this.position = position;
			
		}

		@Override
		public final void onClick(final DialogInterface dialog,
				final int which) {
	//finding the selected song by its path
			final AudioFile song = owner.findSongByPath(adapter_list_details.getFilteredFiles(owner.listener.adapter).get(position).getData());
	//getting uri
			final Uri uri = song.getUri();
			//deleting from content resolver
			adapter_list_details.getActivity(owner.listener.adapter).getContentResolver().delete(uri, null,
					null);
			boolean fileDeleted = true;
	//deleting from file system
			final File file = new File(song.getData());
			fileDeleted = file.delete();
			if (!fileDeleted) {
				Toast.makeText(
						adapter_list_details.getActivity(owner.listener.adapter),
						adapter_list_details.getActivity(owner.listener.adapter).getResources().getString(R.string.error_deleting),
								Toast.LENGTH_SHORT).show();
			}
			// The entry is removed from the filtered list whether or not the file delete
			// succeeded, so the row disappears even after the error toast.
			adapter_list_details.getFilteredFiles(owner.listener.adapter).remove(position);
			owner.listener.adapter.notifyDataSetChanged();
		}

		 private final int position;
	}
