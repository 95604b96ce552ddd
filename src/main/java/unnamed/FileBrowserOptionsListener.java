/*
 * Acts on the menu choice for one file in the browser's shown list mObjects_forfilter_filebrowser.
 * Every branch uses the one MDService fetched at the start of the click. Choices 0 and 1 stop any
 * playback and store the file's path in adapter.query, then play the file alone or play the media
 * store songs in its folder, starting from it. Choices 2 and 3 look the file up in the media store
 * to queue it or add its id to another playlist. Choice 4 opens AudioEditor for an existing MP3
 * and choice 5 shares the file. Choices 6 and 7 open confirmation dialogs handled by
 * FileDeleteConfirmListener and FileBrowserRingtoneListener.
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
import com.tjerkw.slideexpandable.sample.adapters.adapter_filebrowser;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.common_class;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

import java.io.File;
import java.util.ArrayList;

/**
 * Handles file browser menu choices; `deleteTitle` is used for the delete dialog and `ringtoneTitle`
 * for the ringtone dialog.
 */
final class FileBrowserOptionsListener implements DialogInterface.OnClickListener {
	final FileBrowserClickListener parent;
	private final int position;
	private final String deleteTitle;
	private final String ringtoneTitle;

	FileBrowserOptionsListener(FileBrowserClickListener parent, int position,
			String deleteTitle, String ringtoneTitle) {
		this.parent = parent;
		this.position = position;
		this.deleteTitle = deleteTitle;
		this.ringtoneTitle = ringtoneTitle;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		MDService service = MDService.get(adapter_filebrowser
				.getActivity(parent.adapter));

		switch (which) {
		case 0:
		{

			try {
				if (service.isPlaying()) {
					service.stop();
					
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			// query keeps the chosen path on the adapter, and case 1 compares each folder song
			// against it to find the start index.
			parent.adapter.query = parent.adapter.mObjects_forfilter_filebrowser
					.get(position).getAbsolutePath();

			// When this lookup returns null, nothing new is played after the stop above.
			AudioFile file = common_class.getAudioFileByPath(
					adapter_filebrowser.getActivity(parent.adapter),
					parent.adapter.mObjects_forfilter_filebrowser.get(position)
							.getAbsolutePath());

			// If there is such song, play it on its own
			if (file != null) {
			
				// SingleSongList holds only this file, so index 0 is that song.
				service.setAllSongs(new SingleSongList(this, file));
				service.playFile(0,true);
				
			}
		}
			break;

		case 1:
		{

			dialog.cancel();

			try {
				if (service.isPlaying()) {
					service.stop();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			parent.adapter.query = parent.adapter.mObjects_forfilter_filebrowser
					.get(position).getAbsolutePath();

			// getParent() gives the folder path with no trailing separator, and that string is
			// compared exactly in the loop.
			String folderPath = parent.adapter.mObjects_forfilter_filebrowser
					.get(position).getParent();
			ArrayList<AudioFile> siblings = new ArrayList<AudioFile>();

			Log.d("filebrowser", "Loading file " + folderPath);
			Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

			Log.d("filebrowser", "videosUri = " + audioUri.toString());
			String[] proj = { MediaStore.Audio.Media._ID,
					MediaStore.Audio.Media.ARTIST,
					MediaStore.Audio.Media.ALBUM,
					MediaStore.Audio.Media.ALBUM_ID,
					MediaStore.Audio.Media.TRACK,
					MediaStore.Audio.Media.TITLE,
					MediaStore.Audio.Media.DURATION,
					MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.YEAR
			};

			// The pattern folderPath + '%' also matches subfolders and sibling folders whose names
			// start with the same text, for example /music/a also matches /music/ab/x.mp3. The
			// getParent check in the loop drops those rows. Sorting by _data fixes the play order
			// as path order.
			Cursor cursor = adapter_filebrowser
					.getActivity(parent.adapter)
					.getContentResolver()
					.query(audioUri, proj, "_data LIKE ?",
							new String[] { folderPath + '%' }, "_data");

			// Starts at the folder's first song unless the chosen file is found below.
			adapter_filebrowser.play_position = 0;
			if (cursor.moveToFirst()) {
				// Create a list of files in the current folder
				int count = 0;
				do {
					// Column 7 is DATA, the file path. Every index passed to the cursor getters
					// below must follow the order of proj.
					String dataPath = cursor.getString(7);
					File file = new File(dataPath);
					// continue in a do-while still reaches moveToNext, so skipped rows don't end
					// the loop. count isn't raised for them, so it stays equal to the next index
					// in siblings. For example, with rows a, sub/b and c, c gets index 1.
					if (!file.getParent().equals(folderPath)) {
						continue;
					}
					// count equals siblings.size() before the add, so this is the index the chosen
					// song will have in the list.
					if (parent.adapter.query.equals(file.getAbsolutePath()))
						adapter_filebrowser.play_position = count;

					final long id = cursor.getLong(0);
					final String artist = cursor.getString(1);
					final String album = cursor.getString(2);
					final long albumId = cursor.getLong(3);
					int track = cursor.getInt(4);

					final String title = cursor.getString(5);
					final long duration = cursor.getLong(6);
					final String data = cursor.getString(7);
					final int year = cursor.getInt(8);
					AudioFile info = new AudioFile(id, artist, album, albumId,
							track, title, duration, data, year);

					siblings.add(info);

					count++;

				} while (cursor.moveToNext());
			}

			cursor.close();

			// If there are any files, do something with them
			if (siblings.size() > 0) {
				service.setAllSongs(siblings);
				service.playFile(adapter_filebrowser.play_position, true);
				

			}

			return;
		}
		case 2:
			dialog.cancel();

			AudioFile file = common_class.getAudioFileByPath(
					adapter_filebrowser.getActivity(parent.adapter),
					parent.adapter.mObjects_forfilter_filebrowser.get(position)
							.getAbsolutePath());

			// saveSongs is called whether or not a song was added.
			if (file != null)
				service.addSongPlaylist(file); 
			
			service.saveSongs(); 

			break;

		case 3:
			file = common_class.getAudioFileByPath(adapter_filebrowser
					.getActivity(parent.adapter),
					parent.adapter.mObjects_forfilter_filebrowser.get(position)
							.getAbsolutePath());
			// Files with no media store entry are skipped without notice, since there is no id to
			// add.
			if (file != null) {
				int[] ids = new int[1];
				ids[0] = Integer.valueOf(file.getId());
				common_class.add_to_plylst(
						adapter_filebrowser.getActivity(parent.adapter), ids);
				break;
			}

			break;

		case 4:

			// The MP3 check comes before the existence check, so a missing non-MP3 file gets the
			// "works only" toast.
			if (!common_class.isMp3(
					parent.adapter.mObjects_forfilter_filebrowser.get(position)
							.getAbsolutePath()))
				Toast.makeText(
						adapter_filebrowser.getActivity(parent.adapter),
						adapter_filebrowser.getActivity(parent.adapter)
								.getResources()
								.getString(R.string.audio_editor_works_only),
						Toast.LENGTH_LONG).show();
			else if (!new File(
					parent.adapter.mObjects_forfilter_filebrowser.get(position)
							.getAbsolutePath()).exists())
				Toast.makeText(
						adapter_filebrowser.getActivity(parent.adapter),
						adapter_filebrowser.getActivity(parent.adapter)
								.getResources()
								.getString(R.string.editor_file_doesnot_exist),
						Toast.LENGTH_LONG).show();
			else {
				// A playing track is paused before the editor opens. The boolean result of
				// playPause() decides between clearNotification and update_notification.
				if (service.isPlaying()) {
					if (!service.playPause()) {
						service.clearNotification();
					} else {
						service.update_notification();

					}
				}
				Bundle bundle = new Bundle();
				// The path reaches AudioEditor as the "url" string extra.
				bundle.putString(
						"url",
						parent.adapter.mObjects_forfilter_filebrowser.get(position)
								.getAbsolutePath());
				Intent intent = new Intent(
						adapter_filebrowser.getActivity(parent.adapter),
						AudioEditor.class);
				intent.putExtras(bundle);
				adapter_filebrowser.getActivity(parent.adapter).startActivity(
						intent);
			}

			break;

		case 5:
			Intent shareIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			File sharedFile = new File(
					parent.adapter.mObjects_forfilter_filebrowser.get(position)
							.getAbsolutePath());
			shareIntent.setType("audio/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(sharedFile));

			adapter_filebrowser.getActivity(parent.adapter).startActivity(
					Intent.createChooser(shareIntent, adapter_filebrowser
							.getActivity(parent.adapter).getResources()
							.getString(R.string.share)));

			break;

		case 6:

			dialog.cancel();
			AlertDialog.Builder builder = new AlertDialog.Builder(
					adapter_filebrowser.getActivity(parent.adapter));
			builder.setTitle(deleteTitle);
			// The message shows only the file name, not its path, followed by the localized delete
			// warning.
			builder.setMessage(
							parent.adapter.mObjects_forfilter_filebrowser.get(
									position).getName()
									+ " "
									+ adapter_filebrowser.getActivity(
											parent.adapter).getResources()
											.getString(
													R.string.media_library_delete))
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok,
							new FileDeleteConfirmListener(this, position))
					.setNegativeButton(R.string.cancel,
							new FileCancelListener(this));

			AlertDialog deleteDialog = builder.create();
			deleteDialog.show();

			break;

		case 7:

			AlertDialog.Builder ringtoneBuilder = new AlertDialog.Builder(
					adapter_filebrowser.getActivity(parent.adapter));
			ringtoneBuilder.setTitle(ringtoneTitle);
			// setCancelable(false) stops back and outside touches from closing this dialog, so
			// only OK or cancel close it.
			ringtoneBuilder
					.setMessage(
							parent.adapter.mObjects_forfilter_filebrowser.get(
									position).getName())
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok,
							new FileBrowserRingtoneListener(this, position))
					.setNegativeButton(R.string.cancel,
							new FileBrowserCancelListener(this));

			AlertDialog ringtoneDialog = ringtoneBuilder
					.create();
			ringtoneDialog.show();
			break;

		default:
			break;
		}
	}

}
