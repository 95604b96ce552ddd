package com.tjerkw.slideexpandable.sample.extras;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Drops cached album art, so the art embedded in the files is read again.
 */
public class artworkmethods {

	/** Deletes the media store's cached art of this album. */
	public static void deleteArtwork(Context context, int albumId) {
		// The album id is appended to the album art uri, so only that album's cached row is
		// deleted.
		Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
		context.getContentResolver().delete(uri, null, null);
	}

	/** Empties the image loader's memory cache. */
	public static void clearAlbumArtCache() {
		// Only memory is cleared; images already on screen keep showing.
		ImageLoader.getInstance().clearMemoryCache();
	}
}
