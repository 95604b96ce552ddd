/*
 * Carries out the option picked in a track row's menu. `which` is the option's index in the list
 * built by TrackMenuClickListener, and position indexes the adapter's filtered list. The play
 * options stop the player service and give it a new list. The add options go to the player's
 * playlist or to common_class. Cut, share, delete and ringtone work on the song's path. The delete
 * and ringtone confirmations get handlers that keep this object, so they can reach the adapter and
 * findTrackByPath.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_track;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.common_class;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

import java.io.File;

final class TrackMenuActionListener implements DialogInterface.OnClickListener {
	final TrackMenuClickListener parent;
	private final int position;
	private final String deleteTitle;
	private final String ringtoneTitle;
	TrackMenuActionListener(TrackMenuClickListener parent, int position, String deleteTitle, String ringtoneTitle) {
		this.parent = parent;
		this.position = position;
		this.deleteTitle = deleteTitle;
		this.ringtoneTitle = ringtoneTitle;
	}


	public final void onClick(DialogInterface dialog, int which) {
		MDService player = MDService.get(adapter_track.getActivity(parent.adapter));
		// Case numbers follow the option order in TrackMenuClickListener; any other index returns
		// at once.
		switch (which) {
		default:
			return;
		// Index 0 plays the tapped song alone. An exception while stopping is printed and ignored,
		// so playback can still start.
		case 0:
			try{
				if(player.isPlaying()){
					player.stop();
				}
			} catch(Exception e){
				e.printStackTrace();
			}
			AudioFile selected = findTrackByPath(adapter_track.getFilteredFiles(parent.adapter).get(position).getData());

			// With no media store row for the path, nothing is played.
			if (selected != null) {
				player.setAllSongs(new SingleTrackPlaylist(this, selected));
				player.playFile(0, true);
			}

			break;
		// Index 1 plays the filtered list from the tapped row, so position indexes the list the
		// player receives.
		case 1:
			dialog.cancel();
			try{
				if(player.isPlaying()){
					player.stop();
				}
			} catch(Exception e){
				e.printStackTrace();
			}
			// An empty filtered list leaves the player stopped.
			if(adapter_track.getFilteredFiles(parent.adapter).size()>0){
				player.setAllSongs(adapter_track.getFilteredFiles(parent.adapter));
				player.playFile(position, true);
			}
			break;
		// Index 2 adds the song's media store record to the player's playlist and saves it; a path
		// with no row adds nothing.
		case 2:
			dialog.cancel();
			AudioFile track = findTrackByPath(adapter_track.getFilteredFiles(parent.adapter).get(position).getData());
			if(track!=null){
				player.addSongPlaylist(track);
				player.saveSongs();
			}
			break;
		// Index 3 hands over every filtered song.
		case 3:
			player.addSongPlaylist(adapter_track.getFilteredFiles(parent.adapter));	
			break;
		// Index 4 sends the record's id, in a one-element array, to common_class.add_to_plylst
		// when the path has a row.
		case 4:
			AudioFile playlistTrack = findTrackByPath(adapter_track.getFilteredFiles(parent.adapter).get(position).getData());
			if (playlistTrack != null) {
				int[] playlistIds = { Integer.valueOf(playlistTrack.getId()) };
				common_class.add_to_plylst(adapter_track.getActivity(parent.adapter), playlistIds);
			}
			break;
		// Index 5 opens the editor only for an existing file that isMp3 accepts; otherwise a long
		// toast says which check failed.
		case 5:
			MDService playerService = MDService.get(adapter_track.getActivity(parent.adapter));
			if (!common_class.isMp3(adapter_track.getFilteredFiles(parent.adapter).get(position).getData())) {
				Toast.makeText(adapter_track.getActivity(parent.adapter), adapter_track.getActivity(parent.adapter).getResources().getString(R.string.invalideditformat), Toast.LENGTH_LONG).show();
			}
			else if (!new File(adapter_track.getFilteredFiles(parent.adapter).get(position).getData()).exists()) {
				Toast.makeText(adapter_track.getActivity(parent.adapter), adapter_track.getActivity(parent.adapter).getResources().getString(R.string.editorerrorfilenoexist), Toast.LENGTH_LONG).show();
			} else {
				// If playback is running, playPause is called, and its result picks between
				// clearing and refreshing the notification.
				if (playerService.isPlaying()) {
					if (!playerService.playPause()) {
						playerService.clearNotification();
					} else {
						playerService.update_notification();
					}
				}
				Bundle extras = new Bundle();
				extras.putString("url", adapter_track.getFilteredFiles(parent.adapter).get(position).getData());
				adapter_track.getActivity(parent.adapter).startActivity(new Intent(adapter_track.getActivity(parent.adapter), AudioEditor.class).putExtras(extras));
			}
			break;
		case 6:
			Intent shareIntent = new Intent("android.intent.action.SEND");
			File shareFile = new File(adapter_track.getFilteredFiles(parent.adapter).get(position).getData());
			shareIntent.setType("audio/*");
			shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(shareFile));
			adapter_track.getActivity(parent.adapter).startActivity(Intent.createChooser(shareIntent, adapter_track.getActivity(parent.adapter).getResources().getString(R.string.context_share)));
			break;
		// Index 7 closes the menu and shows a confirmation that back cannot dismiss. OK deletes
		// the song at the same position through DeleteTrackListener.
		case 7:
			dialog.cancel();
			AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(adapter_track.getActivity(parent.adapter));
			deleteBuilder.setTitle(this.deleteTitle);
			deleteBuilder.setMessage(adapter_track.getActivity(parent.adapter).getResources().getString(R.string.suredelete) + " " + adapter_track.getFilteredFiles(parent.adapter).get(position).getTitle() + " " + adapter_track.getActivity(parent.adapter).getResources().getString(R.string.questioncontinue)).setCancelable(false).setPositiveButton(android.R.string.ok, new DeleteTrackListener(this, this.position)).setNegativeButton(R.string.cancel, new CancelDeleteDialogListener(this));
			AlertDialog deleteDialog = deleteBuilder.create();
			deleteDialog.show();
			break;
		// Index 8 shows the song title; OK sets it as ringtone through SetRingtoneListener.
		case 8:
			AlertDialog.Builder ringtoneBuilder = new AlertDialog.Builder(adapter_track.getActivity(parent.adapter));
			ringtoneBuilder.setTitle(this.ringtoneTitle);
			ringtoneBuilder.setMessage(adapter_track.getFilteredFiles(parent.adapter).get(position).getTitle()).setCancelable(false).setPositiveButton(android.R.string.ok, new SetRingtoneListener(this, this.position)).setNegativeButton(R.string.cancel, new CancelRingtoneDialogListener(this));
			AlertDialog ringtoneDialog = ringtoneBuilder.create();
			ringtoneDialog.show();
		}       
	}

	// Looks up the media store entry whose path is the given path.
	final AudioFile findTrackByPath(String path ){
		String[] cursor_cols = { "_id", "artist", "album", "album_id", "track", "title", "duration", "_data", "year" };

		Cursor cursor = adapter_track.getActivity(parent.adapter).getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

				, cursor_cols, "_data" + " = ?", new String[] { path }, "_data");
		// Only the first row with this exact path is used; the cursor is closed on both branches,
		// and null means no row.
		if(cursor.moveToFirst()){
			AudioFile track = new AudioFile(cursor.getLong(0),
					cursor.getString(1),
					cursor.getString(2), 
					cursor.getLong(3),
					cursor.getInt(4),
					cursor.getString(5), 
					cursor.getLong(6),
					cursor.getString(7), 
					cursor.getInt(8));
			cursor.close();
			return track;
		} else {
			cursor.close();
			return null;
		}
	}
}
