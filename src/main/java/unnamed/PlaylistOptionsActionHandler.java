/*
 * Carries out the action picked from a playlist's options dialog. The item index selects play, add
 * to now playing, rename, open or delete, in the order the click listener builds its labels. Each
 * action reads the playlist at the stored position of the adapter's list and works with the media
 * service, the media store or the adapter.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_playlist;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.common_class;
import com.tjerkw.slideexpandable.sample.createPlaylistDiag;
import com.tjerkw.slideexpandable.sample.extras.PlaylistUtil;

import java.util.ArrayList;

final class PlaylistOptionsActionHandler implements
		DialogInterface.OnClickListener {

	final PlaylistOptionsClickListener owner;
	PlaylistOptionsActionHandler(final PlaylistOptionsClickListener owner,
			final int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		adapter_playlist adapter = owner.adapter;
		String name = null;
		long id = 0;
		// The case numbers must stay in step with the label array in PlaylistOptionsClickListener:
		// index 0 is play and 4 is delete.
		switch (which) {
		case 0:
			// play selected playlist
			dialog.cancel();
			
			MDService service = MDService.get(adapter_playlist.getActivity(adapter));
			// A failure while stopping is printed and ignored, so the playlist can still be
			// loaded.
			try {
				if (service.isPlaying()) service.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// getting songs from playlist
			final ArrayList<AudioFile> allsongsList = common_class
					.allSongsByPlayList(adapter_playlist.getActivity(adapter), adapter_playlist.getPlaylists(adapter)
							.get(position).getId());
			// Starts at the first song of the playlist; an empty playlist leaves the queue as it
			// was and shows a message instead.
			if (allsongsList.size() > 0) {
				service.setAllSongs(allsongsList);
				service.playFile(0, true);
			} else {
				Toast.makeText(adapter_playlist.getActivity(adapter), R.string.no_media_file_found, Toast.LENGTH_LONG).show();
			}

			break;
		case 1:
			// add selected playlist to now playing
			dialog.cancel();
			final MDService service2 = MDService.get(adapter_playlist.getActivity(adapter));
			final ArrayList<AudioFile> plsongs = common_class
						.allSongsByPlayList(adapter_playlist.getActivity(adapter), adapter_playlist
								.getPlaylists(adapter).get(position).getId());
			
			// Songs are appended one at a time, and the queue is saved once after the loop.
			for (AudioFile s : plsongs)
				service2.addSongPlaylist(s);
			
			service2.saveSongs();
			
			break;
		case 2:
			// rename selected playlist
			dialog.cancel();
			createPlaylistDiag renameDialog = new createPlaylistDiag(adapter_playlist.getActivity(adapter), null,
					R.string.rename_playlist_title, adapter_playlist.getActivity(adapter).getIntent());

			// The position is handed to the dismiss listener, which runs when the rename dialog
			// closes.
			renameDialog.setOnDismissListener(new PlaylistRenameListener(this, renameDialog, position));

			renameDialog.show();

			break;
		case 3:
			// expand selected playlist in list_details
			name = adapter_playlist.getPlaylists(adapter).get(position).getName();
			id = adapter_playlist.getPlaylists(adapter).get(position).getId();
			adapter_playlist.openPlaylist(adapter, id, name);

			break;

		case 4:
			// delete selected playlist
			id = adapter_playlist.getPlaylists(adapter).get(position).getId();
			// The playlist is removed from the media store by id first, then from the adapter's
			// list at the same position, before the view is refreshed.
			PlaylistUtil.deletePlaylist(adapter_playlist.getActivity(adapter).getContentResolver(),
					id);
			adapter_playlist.getPlaylists(adapter).remove(position);
			
			adapter.notifyDataSetChanged();

		}
	}

	/** The list position. */
	private final int position;

}
