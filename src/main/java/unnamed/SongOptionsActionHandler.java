/*
 * Carries out the action picked from a song's options dialog, for the song at a stored position of
 * the adapter's filtered list. The item index selects play the song, play its folder, queue it,
 * queue all songs, add to a playlist, edit, share, delete or set as ringtone, matching the label
 * order in SongOptionsClickListener. Songs are looked up in the external media store by path, and
 * the folder action writes the start index into the adapter's play_position. Delete and ringtone
 * open a second confirmation dialog whose listeners call back into this handler.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_list_details;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.common_class;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

import java.io.File;
import java.util.ArrayList;

final class SongOptionsActionHandler implements
		DialogInterface.OnClickListener {
	final SongOptionsClickListener listener;

	/**
	 * delete_text and set_ringtone_text are labels already loaded by the click listener; they are
	 * reused as the confirmation dialog titles.
	 */
	SongOptionsActionHandler(final SongOptionsClickListener listener,
			final int position, final String delete_text,
			final String set_ringtone_text) {
		this.listener = listener;
		this.position = position;
		this.delete_text = delete_text;
		this.set_ringtone_text = set_ringtone_text;
	}


	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content
	 *      .DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {

		// The selected path is stored in the adapter's query field before the switch, because
		// loadSongsInFolder compares each row against it to find where playback starts.
		listener.adapter.query = adapter_list_details.getFilteredFiles(listener.adapter).get(position).getData();
		File file = new File(listener.adapter.query);
		MDService service = MDService.get(adapter_list_details.getActivity(listener.adapter));
		switch (which) {
		case 0:
			// Play selected song only
			try {
				// Stop errors are printed and ignored, so the new queue is still set.
				if (service.isPlaying()) service.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the media store has no row for the path, song is null and the one-item list holds
			// null.
			AudioFile song = findSongByPath(
					adapter_list_details.getFilteredFiles(listener.adapter).get(position).getData());
			
			// Create a list containing only the selected song.
			ArrayList<AudioFile> audioFiles = new SongOptionsSingleSongList(this, song);
		
			// Start song.
			service.setAllSongs(audioFiles);
			
			// The queue holds one song, so index 0 starts it.
			service.playFile(0, true);
			
			break;
		case 1:
			// Play entire folder, starting with this song.
			dialog.cancel();
			try {
				if (service.isPlaying()) service.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// store the folder's files and play them! ;]
			ArrayList<AudioFile> songs = loadSongsInFolder(file.getParent());
			// The folder's songs replace the queue, and play_position, set during the load to the
			// selected song's index, picks where to start; if the selected path is not among them,
			// play_position keeps its earlier value.
			service.setAllSongs(songs);
			
			service.playFile(listener.adapter.play_position, true);
			break;
		case 2:
			// Add this song to currently playing song list.
			dialog.cancel();
			final AudioFile selected = findSongByPath(
					adapter_list_details.getFilteredFiles(listener.adapter).get(position).getData());
			// A path with no media store row is skipped, but the queue is saved either way.
			if (selected != null)
				service.addSongPlaylist(selected);
			
			service.saveSongs();
			break;
		// Queues the adapter's full song list, not the filtered one, and does not save the queue
		// afterwards.
		case 3:
			// Add all songs on the current list to now playing.
			service.addSongPlaylist(adapter_list_details.getAudioFiles(listener.adapter));
			break;
		case 4:
			// Add this song to a playlist.
			final AudioFile songToAdd = findSongByPath(
					adapter_list_details.getFilteredFiles(listener.adapter).get(position).getData());
			if (songToAdd != null) {
				// The playlist chooser takes an array of song ids; here it holds only this song's
				// id.
				final int[] ids = new int[] { Integer.valueOf(songToAdd.getId()) };
				common_class.add_to_plylst(adapter_list_details.getActivity(listener.adapter), ids);
			}
			break;
		// Editing needs an mp3 file that still exists on disk; each failed check shows a toast and
		// leaves the switch.
		case 5:
			// Edit (mute_song_text) Song.
			if (!common_class.isMp3(adapter_list_details.getFilteredFiles(listener.adapter).get(
					position).getData())) {
				Toast.makeText(
						adapter_list_details.getActivity(listener.adapter),
						adapter_list_details.getActivity(listener.adapter)
								.getResources()
								.getString(R.string.not_mp3_edit),
						Toast.LENGTH_LONG).show();
				break;
			}
			if (!new File(adapter_list_details.getFilteredFiles(listener.adapter).get(position).getData()).exists()) {
				Toast.makeText(
						adapter_list_details.getActivity(listener.adapter),
						adapter_list_details.getActivity(listener.adapter)
								.getResources()
								.getString(R.string.file_not_exists),
						Toast.LENGTH_LONG).show();
				break;
			}
			// When something is playing, playPause is called; a false result clears the
			// notification and a true result updates it.
			if (service.isPlaying()) {
				if (!service.playPause()) {
					service.clearNotification();

				} else {
					service.update_notification();
				}
			}
			// launch activity for song editing.
			final Bundle bundle = new Bundle();
			// The file path is passed to the editor activity under the key "url".
			bundle.putString("url", adapter_list_details.getFilteredFiles(listener.adapter).get(
					position).getData());
			adapter_list_details.getActivity(listener.adapter).startActivity(
					new Intent(adapter_list_details.getActivity(listener.adapter),
							AudioEditor.class).putExtras(bundle));
			break;
		case 6:
			// Share a track w/others.
			final Intent sharingIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			final File shareFile = new File(adapter_list_details.getFilteredFiles(listener.adapter).get(
					position).getData());
			// The file is shared as a file URI with a generic audio MIME type, and the chooser
			// title comes from the share label.
			sharingIntent.setType("audio/*");
			sharingIntent.putExtra(
					android.content.Intent.EXTRA_STREAM,
					Uri.fromFile(shareFile));
			adapter_list_details.getActivity(listener.adapter).startActivity(
					Intent.createChooser(
							sharingIntent,
							adapter_list_details.getActivity(listener.adapter)
									.getResources().getString(R.string.share_name)));
			break;
		case 7:
			// Delete a track.
			dialog.cancel();
			// Deletion is offered only while the file exists; otherwise a toast is shown and no
			// confirmation opens.
			if (!new File(adapter_list_details.getFilteredFiles(listener.adapter).get(position).getData()).exists()) {
				Toast.makeText(adapter_list_details.getActivity(listener.adapter),
						adapter_list_details.getActivity(listener.adapter).getResources()
								.getString(R.string.file_not_exists),
						Toast.LENGTH_LONG).show();
				break;
			}
			final AlertDialog.Builder builder = new AlertDialog.Builder(adapter_list_details.getActivity(listener.adapter));

			builder.setTitle(delete_text);

			// The confirmation cannot be dismissed with Back; OK runs DeleteSongListener for this
			// position and Cancel only closes the dialog.
			builder.setMessage(
					adapter_list_details.getActivity(listener.adapter).getResources()
							.getString(R.string.sure_want_to_delete) + " "
							+ adapter_list_details.getFilteredFiles(listener.adapter).get(position).getTitle()
					+ " "
					+ adapter_list_details.getActivity(listener.adapter).getResources()
							.getString(R.string.from_device))
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok,

					new DeleteSongListener(this, position)).setNegativeButton(R.string.cancel,
							new DeleteConfirmCancelListener(this));
			final AlertDialog alert = builder.create();
		
			alert.show();
			break;
		case 8:
			// Set (set_ringtone_text)

			final AlertDialog.Builder builder_ringtone = new AlertDialog.Builder(adapter_list_details.getActivity(listener.adapter));

			// As with delete, the ringtone confirmation must be answered with OK, which runs
			// SongRingtoneListener, or Cancel.
			builder_ringtone.setTitle(set_ringtone_text);

			builder_ringtone
					.setMessage(adapter_list_details.getFilteredFiles(listener.adapter).get(
							position).getTitle())
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok,

					new SongRingtoneListener(this, position)).setNegativeButton(R.string.cancel,
							new SongRingtoneCancelListener(this));
			final AlertDialog alert_ringtone = builder_ringtone.create();
			alert_ringtone.show();

			break;
		}
	}

	/**
	 * Loads the songs from the media store that lie directly in the given directory.
	 * @param parent the directory path
	 * @return the songs found
	 */
	private ArrayList<AudioFile> loadSongsInFolder(final String parent) {
		
		ArrayList<AudioFile> songs = new ArrayList<AudioFile>();
		Log.d("folder_songs", "Loading file " + parent);
		Uri contentUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		Log.d("folder_songs", "videosUri = " + contentUri.toString());

		final String[] cols = new String[] {
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.TRACK,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.YEAR
				};

		
		// The LIKE pattern parent + '%' also matches subfolders and sibling folders that share the
		// prefix, such as /m/ab for parent /m/a; the exact parent check in the loop drops those
		// rows. Sorting by DATA orders the songs by path.
		final Cursor cursor = adapter_list_details.getActivity(listener.adapter).getContentResolver().query(contentUri,
				cols, MediaStore.Audio.Media.DATA + " LIKE ?", new String[] { parent + '%' },
				MediaStore.Audio.Media.DATA);

		// Sorted by path, so index is the index within the filtered folder list, not within the
		// cursor.
		if (cursor.moveToFirst()) {
			// continue jumps to the moveToNext condition without advancing index, so index counts
			// only kept songs and equals the song's position in the returned list. For rows
			// /m/a/1.mp3, /m/a/sub/2.mp3 and /m/a/3.mp3 with parent /m/a, 3.mp3 gets index 1.
			int index = 0;
			do {
				// Column 7 is DATA in the cols array, and the other indexes below follow the same
				// order.
				File song = new File(cursor.getString(7));
				// filtering: only add if the file is in the requested folder
				if (!song.getParent().equals(parent))
					continue;

				// Is selected song?
				if (listener.adapter.query.equals(song.getAbsolutePath())) {
					listener.adapter.play_position = index;
				}
				
				// Add song to list. [Id, Artist, Album, AlbumId, Track, Title, Duration, Data, Year]
				songs.add(new AudioFile(cursor.getLong(0), cursor.getString(1), cursor.getString(2), 
						cursor.getLong(3), cursor.getInt(4), cursor.getString(5), cursor.getLong(6), cursor.getString(7), cursor.getInt(8)));
				++index;
			} while (cursor.moveToNext());
		}
		cursor.close();
		return songs;
	}	
	
	/**
	 * Returns the media row whose path is the given path, or null if there is none.
	 */
	final AudioFile findSongByPath(final String path) {
		final Uri songUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		final String[] cols = new String[] {
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.TRACK,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.YEAR
				};

		// Only the external media table is queried, so a path stored only in the internal table
		// returns null.
		final Cursor cursor = adapter_list_details.getActivity(listener.adapter).getContentResolver().query(songUri,
				cols, MediaStore.Audio.Media.DATA + " = ?", new String[] { path },
				MediaStore.Audio.Media.DATA);
		final AudioFile audio;
		if (cursor.moveToFirst())
			audio = new AudioFile(cursor.getLong(0), cursor
					.getString(1), cursor.getString(2), cursor
					.getLong(3), cursor.getInt(4), cursor
					.getString(5), cursor.getLong(6), cursor
					.getString(7), cursor.getInt(8));
		else {
			audio = null;
		}
		cursor.close();
		return audio;
	}

	/** The list position. */
	private final int position;

	/** The delete_text. */
	private final String delete_text;

	/** The set_ringtone_text. */
	private final String set_ringtone_text;

}
