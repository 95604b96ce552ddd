/*
 * Runs when the delete dialog is confirmed: finds the chosen song's media-store row by its file
 * path, deletes that row if found, deletes the file, and removes the song from the shown and full
 * lists before refreshing the adapter.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.fusion.fragment_all_songs;

import java.io.File;

final class DeleteSongConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	final SongActionsPopup popup;

	DeleteSongConfirmListener(SongActionsPopup popup)
	{
		this.popup = popup;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		// The song comes from the adapter's list at the index stored by the row tap.
		AudioFile shown = fragment_all_songs.getAdapter().getSongs().get(fragment_all_songs.getSongIndex());
		String path = shown.getData();
		// The path is matched exactly through a bound argument, so characters in the path need no
		// escaping.
		Cursor cursor = popup.anchor.getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {
			"_id", "artist", "album", "album_id", "track", "title", "duration", "_data", "year"
		}, "_data = ?", new String[] { path }, "_data");
		AudioFile song;
		// With no row song is null; the file is then still deleted from the disk and the lists.
		if(cursor.moveToFirst())
			song = new AudioFile(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.getInt(4), cursor.getString(5), cursor.getLong(6), cursor.getString(7), cursor.getInt(8));
		else
			song = null;
		cursor.close();
		if(song != null) {
			Uri uri = song.getUri();
			popup.anchor.getContext().getContentResolver().delete(uri, null, null);
		}
		File file = new File(path);	
		// A failed file delete only shows a toast; the media-store row, if one was found, is
		// already gone and the song still leaves the lists.
		if(!file.delete())
			Toast.makeText(popup.anchor.getContext(), popup.anchor.getContext().getResources().getString(R.string.msg_cannot_delete_songs), Toast.LENGTH_SHORT).show();
	
		// The song leaves both the shown (perhaps filtered) list and the full list.
		fragment_all_songs.getAdapter().getSongs().remove(shown);
		fragment_all_songs.getAllSongs().remove(shown);
		if(fragment_all_songs.getAdapter() != null)
			fragment_all_songs.getAdapter().notifyDataSetChanged();
	}
}
