/*
 * Carries out the option picked in an all-songs row's menu. `which` is the option's index in the
 * list built by AllSongsMenuClickListener, and position is the tapped song's index in the
 * adapter's filtered list. The play options give the player service a new song list. The add
 * options hand songs to the player's playlist or to common_class. Cut, share, delete and ringtone
 * work on the song's file path. Delete and ringtone open a second dialog whose handlers keep this
 * object, so they can reach the adapter and findTrackByPath.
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
import com.tjerkw.slideexpandable.sample.adapters.adapterfusion_allsongs;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.common_class;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

import java.io.File;
import java.util.ArrayList;

final class AllSongsMenuActionListener implements DialogInterface.OnClickListener {
	final AllSongsMenuClickListener parent;
	private final int position;
	private final String deleteLabel;
	private final String ringtoneLabel;
	AllSongsMenuActionListener(AllSongsMenuClickListener parent, int position, String deleteLabel, String ringtoneLabel) {
		this.parent = parent;
		this.position = position;
		this.deleteLabel = deleteLabel;
		this.ringtoneLabel = ringtoneLabel;
	}


	public final void onClick(DialogInterface dialog, int which) {
		MDService player = MDService.get(adapterfusion_allsongs.getActivity(parent.adapter));
		// Each case number must match an option's place in the options array; any other index
		// returns without doing anything.
		switch (which) {
		default:
			return;
		// Index 0 plays the tapped song alone. Any exception from checking or stopping the player
		// is printed and ignored, so the new list still starts.
		case 0:
			try{
				if(player.isPlaying()){
					player.stop();
				}
			} catch(Exception e){
				e.printStackTrace();
			}
			// The one-item list holds the media store record found for the song's path, so
			// playFile with index 0 starts that song.
			ArrayList<AudioFile> playlist = new AllSongsPlaylist(this, findTrackByPath(adapterfusion_allsongs.getFilteredFiles(parent.adapter).get(position).getData()));	

			player.setAllSongs(playlist);
			player.playFile(0, true);
			break;
		// Index 1 plays the whole filtered list from the tapped row, so a search narrows what
		// plays and position indexes the same list the player gets.
		case 1:
			dialog.cancel();
			try{
				if(player.isPlaying()){
					player.stop();
				}
			} catch(Exception e){
				e.printStackTrace();
			}
			player.setAllSongs(adapterfusion_allsongs.getFilteredFiles(parent.adapter));
			player.playFile(position, true);
			break;
		// Index 2 adds the song's media store record to the player's playlist and then calls
		// saveSongs; a path with no row adds nothing.
		case 2:
			dialog.cancel();
			AudioFile track = findTrackByPath(adapterfusion_allsongs.getFilteredFiles(parent.adapter).get(position).getData());
			if(track!=null){
				player.addSongPlaylist(track);
				player.saveSongs();
			}
			break;
		// Index 3 hands over the entire filtered list, not just the tapped song.
		case 3:
			player.addSongPlaylist(adapterfusion_allsongs.getFilteredFiles(parent.adapter));	
			break;
		// Index 4 passes the song's media store id, in a one-element array, to
		// common_class.add_to_plylst; nothing happens when the path has no row.
		case 4:
			AudioFile selected = findTrackByPath(adapterfusion_allsongs.getFilteredFiles(parent.adapter).get(position).getData());
			if (selected != null) {
				int[] playlistIds = { Integer.valueOf(selected.getId()) };
				common_class.add_to_plylst(adapterfusion_allsongs.getActivity(parent.adapter), playlistIds);
			}
			break;
		// Index 5 opens the editor only for a file that isMp3 accepts and that exists on disk;
		// otherwise a long toast reports which check failed.
		case 5:
			MDService player2 = MDService.get(adapterfusion_allsongs.getActivity(parent.adapter));
			if (!common_class.isMp3(adapterfusion_allsongs.getFilteredFiles(parent.adapter).get(position).getData())) {
				Toast.makeText(adapterfusion_allsongs.getActivity(parent.adapter), adapterfusion_allsongs.getActivity(parent.adapter).getResources().getString(R.string.invalideditformat), Toast.LENGTH_LONG).show();
			}
			else if (!new File(adapterfusion_allsongs.getFilteredFiles(parent.adapter).get(position).getData()).exists()) {
				Toast.makeText(adapterfusion_allsongs.getActivity(parent.adapter), adapterfusion_allsongs.getActivity(parent.adapter).getResources().getString(R.string.editorerrorfilenoexist), Toast.LENGTH_LONG).show();
			} else {
				// When something is playing, playPause is called before the editor opens, and its
				// result picks between clearing and refreshing the notification.
				if (player2.isPlaying()) {
					if (!player2.playPause()) {
						player2.clearNotification();
					} else {
						player2.update_notification();
					}
				}
				Bundle extras = new Bundle();
				extras.putString("url", adapterfusion_allsongs.getFilteredFiles(parent.adapter).get(position).getData());
				adapterfusion_allsongs.getActivity(parent.adapter).startActivity(new Intent(adapterfusion_allsongs.getActivity(parent.adapter), AudioEditor.class).putExtras(extras));
			}
			break;
		case 6:
			Intent shareIntent = new Intent("android.intent.action.SEND");
			File shareFile = new File(adapterfusion_allsongs.getFilteredFiles(parent.adapter).get(position).getData());
			shareIntent.setType("audio/*");
			shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(shareFile));
			adapterfusion_allsongs.getActivity(parent.adapter).startActivity(Intent.createChooser(shareIntent, adapterfusion_allsongs.getActivity(parent.adapter).getResources().getString(R.string.context_share)));
			break;
		// Index 7 closes the menu and asks for confirmation. Back cannot dismiss that dialog, so
		// OK or Cancel must be pressed, and OK deletes the song at this same position.
		case 7:
			dialog.cancel();
			AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(adapterfusion_allsongs.getActivity(parent.adapter));
			deleteBuilder.setTitle(this.deleteLabel);
			deleteBuilder.setMessage(adapterfusion_allsongs.getActivity(parent.adapter).getResources().getString(R.string.suredelete) + " " + adapterfusion_allsongs.getFilteredFiles(parent.adapter).get(position).getTitle() + " " + adapterfusion_allsongs.getActivity(parent.adapter).getResources().getString(R.string.questioncontinue)).setCancelable(false).setPositiveButton(android.R.string.ok, new AllSongsDeleteListener(this, this.position)).setNegativeButton(R.string.cancel, new AllSongsCancelListener(this));
			deleteBuilder.create().show();
			break;
		// Index 8 shows the song title with OK and Cancel; OK goes to RingtoneSetClickListener
		// with the same position.
		case 8:
			AlertDialog.Builder ringtoneBuilder = new AlertDialog.Builder(adapterfusion_allsongs.getActivity(parent.adapter));
			ringtoneBuilder.setTitle(this.ringtoneLabel);
			ringtoneBuilder.setMessage(adapterfusion_allsongs.getFilteredFiles(parent.adapter).get(position).getTitle()).setCancelable(false).setPositiveButton(android.R.string.ok, new RingtoneSetClickListener(this, this.position)).setNegativeButton(R.string.cancel, new CancelClickListener(this));
			ringtoneBuilder.create().show();
			break;
		}
	}


	// Looks up the media store entry whose path is the given path.
	final AudioFile findTrackByPath(String path ){
		String[] projection = { "_id", "artist", "album", "album_id", "track",
				"title", "duration", "_data", "year" };

		// Matches rows on the exact _data path. Only the first row becomes an AudioFile, and null
		// means external audio has no entry for that path.
		Cursor cursor = adapterfusion_allsongs.getActivity(parent.adapter).getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

				, projection, "_data" + " = ?", new String[] { path }, "_data");

		// The getters read by index, so they must keep the order of projection.
		AudioFile track = cursor.moveToFirst()? new AudioFile(cursor.getLong(0),
				cursor.getString(1),
				cursor.getString(2), 
				cursor.getLong(3),
				cursor.getInt(4),
				cursor.getString(5), 
				cursor.getLong(6),
				cursor.getString(7), 
				cursor.getInt(8)):null;
		cursor.close();
		return track;
	}
}
