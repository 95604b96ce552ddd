/*
 * Carries out the choice tapped in an artist's options dialog on the entry at a fixed row of
 * mObjects_forfilter_artist. Index 0 stops any playback, loads the artist's songs into the service
 * and calls playFile(0, true). Index 1 appends each song to the service's queue, then saves it.
 * Index 2 collects their ids for common_class.add_to_plylst. Index 3 asks for confirmation, with
 * ArtistDeleteConfirmListener on OK and ArtistCancelListener on cancel. The row is looked up again
 * at each use, so it must still be at position when the choice is tapped.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_artist;
import com.tjerkw.slideexpandable.sample.common_class;

final class ArtistOptionsListener implements DialogInterface.OnClickListener {
	final ArtistClickListener parent;
	private final int position;
	private final String title;

	ArtistOptionsListener(ArtistClickListener artistclicklistener, int position, String title) {
		parent = artistclicklistener;
		this.position = position;
		this.title = title;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		MDService music_player;
		
		switch (which) {
		case 0:

			dialog.cancel();

			music_player = MDService.get(adapter_artist.getActivity(parent.adapter));
			// Errors from checking or stopping playback are printed and ignored, so loading the
			// new songs still goes ahead.
			try {
				if (music_player.isPlaying()) {
					music_player.stop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			music_player.setAllSongs(parent.adapter.mObjects_forfilter_artist
					.get(position).get_songs());
			music_player.playFile(0, true);

			break;

		case 1:

			dialog.cancel();

			music_player = MDService.get(adapter_artist.getActivity(parent.adapter));

			for (int i = 0; i < parent.adapter.mObjects_forfilter_artist
					.get(position).get_songs().size(); i++) {

				music_player.addSongPlaylist(parent.adapter.mObjects_forfilter_artist
						.get(position).get_songs().get(i));
			}

			music_player.saveSongs();

			break;

		case 2:

			// The id array has one slot per song, filled in the same order as the song list.
			int[] songIds = new int[parent.adapter.mObjects_forfilter_artist.get(
					position).get_songs().size()];
			for (int i = 0; i < parent.adapter.mObjects_forfilter_artist
					.get(position).get_songs().size(); i++) {
				songIds[i] = Integer.valueOf(parent.adapter.mObjects_forfilter_artist
						.get(position).get_songs()
						.get(i).getId());
			}
			common_class.add_to_plylst(adapter_artist.getActivity(parent.adapter), songIds);


			break;

		case 3:

			dialog.cancel();

			AlertDialog.Builder builder = new AlertDialog.Builder(adapter_artist.getActivity(parent.adapter));
			builder.setTitle(title);
			builder.setMessage(
							parent.adapter.mObjects_forfilter_artist.get(position)
											.album_name()
									+ " "
									+ adapter_artist.getActivity(
											parent.adapter).getResources()
											.getString(
													R.string.media_library_delete))
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok,
							new ArtistDeleteConfirmListener(this, position))
					.setNegativeButton(R.string.cancel,
							new ArtistCancelListener(this));
			builder.create().show();

			break;
		default:
			break;
		}
		
	}
}
