package com.tjerkw.slideexpandable.sample.extras;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Audio.Playlists;

/**
 * Media-store playlists: every playlist and its members live in MediaStore.Audio.Playlists.
 */
public class PlaylistUtil {

	/** Column 0 is the playlist id and column 1 its name, sorted by name. The caller closes it. */
	public static Cursor queryPlaylists(ContentResolver resolver) {
		String[] projection = { Playlists._ID, Playlists.NAME };
		// Sorted by name.
		return resolver.query(Playlists.EXTERNAL_CONTENT_URI, projection, null, null, Playlists.NAME);
	}

	/**
	 * Members of one playlist in play order. Column 0 is the member row id, column 3 the audio id.
	 * A non-null filter keeps the titles that contain it.
	 */
	public static Cursor buildPlaylistQuery(ContentResolver resolver, long playlistId, String filter) {
		String[] projection = { Playlists.Members._ID, Playlists.Members.TITLE, Playlists.Members.ARTIST,
				Playlists.Members.AUDIO_ID, Playlists.Members.PLAY_ORDER };
		// The filter is wrapped in % and passed as a bound argument. "love" matches "Lovely", and
		// any % or _ in the filter acts as a wildcard.
		String selection = filter == null ? null : Playlists.Members.TITLE + " LIKE ?";
		String[] args = filter == null ? null : new String[] { "%" + filter + "%" };
		return resolver.query(Playlists.Members.getContentUri("external", playlistId), projection, selection,
				args, Playlists.Members.PLAY_ORDER);
	}

	/** The id of the playlist with this name, or -1 when there is none. */
	public static long getPlaylist(ContentResolver resolver, String name) {
		// Stays -1 when the query returns null or no row.
		long id = -1;
		Cursor cursor = resolver.query(Playlists.EXTERNAL_CONTENT_URI, new String[] { Playlists._ID },
				Playlists.NAME + "=?", new String[] { name }, null);
		if (cursor != null) {
			// If several playlists share the name, the first row wins.
			if (cursor.moveToFirst())
				id = cursor.getLong(0);
			cursor.close();
		}
		return id;
	}

	/** Creates the playlist, or returns the existing one of that name, so adding to it merges. */
	public static long createPlaylist(ContentResolver resolver, String name) {
		long id = getPlaylist(resolver, name);
		if (id == -1) {
			ContentValues values = new ContentValues(1);
			values.put(Playlists.NAME, name);
			Uri uri = resolver.insert(Playlists.EXTERNAL_CONTENT_URI, values);
			id = ContentUris.parseId(uri);
		}
		return id;
	}

	/** Appends the songs after the playlist's highest play order. */
	public static void addToPlaylist(ContentResolver resolver, int[] audioIds, long playlistId) {
		Uri uri = Playlists.Members.getContentUri("external", playlistId);
		// An empty playlist starts at 0. With orders 0..4, base is 5 and three songs get 5, 6 and
		// 7.
		int base = 0;
		Cursor cursor = resolver.query(uri, new String[] { Playlists.Members.PLAY_ORDER }, null, null,
				Playlists.Members.PLAY_ORDER + " DESC");
		if (cursor != null) {
			if (cursor.moveToFirst())
				base = cursor.getInt(0) + 1;
			cursor.close();
		}
		ContentValues[] values = new ContentValues[audioIds.length];
		for (int i = 0; i < audioIds.length; i++) {
			values[i] = new ContentValues(2);
			values[i].put(Playlists.Members.AUDIO_ID, audioIds[i]);
			values[i].put(Playlists.Members.PLAY_ORDER, base + i);
		}
		// One call inserts all the rows; an empty array inserts nothing.
		resolver.bulkInsert(uri, values);
	}

	public static void renamePlaylist(ContentResolver resolver, long id, String newName) {
		ContentValues values = new ContentValues(1);
		values.put(Playlists.NAME, newName);
		// Matches by id, so other playlists with the same name are untouched.
		resolver.update(Playlists.EXTERNAL_CONTENT_URI, values, Playlists._ID + "=?",
				new String[] { String.valueOf(id) });
	}

	public static void deletePlaylist(ContentResolver resolver, long id) {
		resolver.delete(Playlists.EXTERNAL_CONTENT_URI, Playlists._ID + "=?", new String[] { String.valueOf(id) });
	}
}
