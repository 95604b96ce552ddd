/*
 * Carries out the choice tapped in an album's options dialog on the album at a fixed row of
 * mObjects_forfilter_album. Index 0 stops any playback, loads the album's songs into the service
 * and calls playFile(0, true). Index 1 appends each song to the service's queue, then saves it.
 * Index 2 collects the songs' ids for common_class.add_to_plylst. Index 3 opens a confirmation
 * dialog that sends OK to AlbumDeleteConfirmListener and cancel to AlbumCancelListener. The row is
 * read again at each use, so the album must still sit at position when the choice is tapped.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_album;
import com.tjerkw.slideexpandable.sample.common_class;

final class AlbumOptionsListener implements DialogInterface.OnClickListener {
	private final int position;
	private final String title;
	final AlbumClickListener parent;

	AlbumOptionsListener(AlbumClickListener albumclicklistener, int position, String title) {
		parent = albumclicklistener;
		this.position = position;
		this.title = title;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		MDService music_player;

		switch (which) {
		case 0:

			dialog.cancel();

			music_player = MDService.get(adapter_album.getActivity(parent.adapter));

			// An error while checking or stopping playback is only printed, so the new song list
			// is still loaded.
			try {
				if (music_player.isPlaying()) {
					music_player.stop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			music_player.setAllSongs(parent.adapter.mObjects_forfilter_album
					.get(position).get_songs());
			music_player.playFile(0, true);

			break;

		case 1:

			dialog.cancel();

			music_player = MDService.get(adapter_album.getActivity(parent.adapter));

			int[] songIds;

			for (int i = 0; i < parent.adapter.mObjects_forfilter_album
					.get(position).get_songs().size(); i++) {

				music_player.addSongPlaylist(parent.adapter.mObjects_forfilter_album
						.get(position).get_songs().get(i));
			}

			music_player.saveSongs();

			break;

		case 2:

			// One slot per song, filled in the same order as the album's song list.
			songIds = new int[parent.adapter.mObjects_forfilter_album.get(
					position).get_songs().size()];
			for (int i = 0; i < parent.adapter.mObjects_forfilter_album
					.get(position).get_songs().size(); i++) {
				songIds[i] = Integer.valueOf(parent.adapter.mObjects_forfilter_album
						.get(position).get_songs()
						.get(i).getId());
			}

			common_class.add_to_plylst(adapter_album.getActivity(parent.adapter), songIds);

			break;

		case 3:

			dialog.cancel();

			AlertDialog.Builder builder = new AlertDialog.Builder(adapter_album.getActivity(parent.adapter));
			builder.setTitle(title);
			// The message joins the localized prefix, the album name and the localized suffix with
			// single spaces. setCancelable(false) means back and outside touches don't close it,
			// so only OK or cancel do.
			builder.setMessage(
							adapter_album.getActivity(parent.adapter).getResources()
									.getString(R.string.this_item_will_be)
									+ " "
									+ parent.adapter.mObjects_forfilter_album.get(
											position).album_name()
									+ " "
									+ adapter_album.getActivity(parent.adapter)
											.getResources()
											.getString(
													R.string.media_library_delete))
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok,
							new AlbumDeleteConfirmListener(this, position))
					.setNegativeButton(R.string.cancel,
							new AlbumCancelListener(this));
			builder.create().show();
			break;

		default:
			break;
		}

	}

	
}
