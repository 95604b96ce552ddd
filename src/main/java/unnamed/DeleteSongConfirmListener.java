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

/**
 * Removes the selected song from the media store, from disk and from the in-memory list.
 */
final class DeleteSongConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	final SongActionsPopup popup;

	DeleteSongConfirmListener(SongActionsPopup songactionspopup)
	{
		popup = songactionspopup;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		AudioFile shown = (AudioFile)fragment_all_songs.getAdapter().getAlbums().get(fragment_all_songs.getSongIndex());
		String s = shown.getData();
		Cursor cursor = popup.anchor.getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {
			"_id", "artist", "album", "album_id", "track", "title", "duration", "_data", "year"
		}, "_data = ?", new String[] { s }, "_data");
		AudioFile album_obj1;
		// With no row album_obj1 is null; the file is then still deleted from the disk and the lists.
		if(cursor.moveToFirst())
			album_obj1 = new AudioFile(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.getInt(4), cursor.getString(5), cursor.getLong(6), cursor.getString(7), cursor.getInt(8));
		else
			album_obj1 = null;
		cursor.close();
		if(album_obj1 != null) {
			Uri uri = album_obj1.getUri();
			popup.anchor.getContext().getContentResolver().delete(uri, null, null);
		}
		boolean flag = true;
		File file = new File(s);	
		// A failed file delete only shows a message; the media row and the list entry are still
		// removed.
		if(!Boolean.valueOf(file.delete()))
			Toast.makeText(popup.anchor.getContext(), popup.anchor.getContext().getResources().getString(R.string.msg_cannot_delete_songs), 0).show();
	
		// The song leaves both the shown (perhaps filtered) list and the full list.
		fragment_all_songs.getAdapter().getAlbums().remove(shown);
		fragment_all_songs.getAllSongs().remove(shown);
		if(fragment_all_songs.getAdapter() != null)
			fragment_all_songs.getAdapter().notifyDataSetChanged();
	}
}
