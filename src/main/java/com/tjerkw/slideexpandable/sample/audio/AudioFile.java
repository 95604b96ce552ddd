/*
 * Holds one audio track's media-store data and builds content URIs for the track and its album
 * art. The constructor splits the packed disc-and-track number. getTitle, getArtist and getAlbum
 * return "" in place of null, so callers can call string methods on them directly. The two bitmap
 * methods open the album art through the ContentResolver and decode it in two passes, first for
 * size and then for pixels, differing in target size and in what they return on failure.
 */
package com.tjerkw.slideexpandable.sample.audio;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.tjerkw.slideexpandable.sample.common_class;

import java.io.FileDescriptor;

public class AudioFile {

	private final long mediaId;

	private String title, artist, album;

	private int track;
	private final int disc;

	private final long albumId;
	private final long duration;

	private final String dataPath;

	private int year;
	

	public AudioFile(long mediaId, String artist, String album, long albumId,
			int discTrack, String title, long duration, String dataPath,
			int year) {
		this.mediaId = mediaId;
		this.artist = artist;
		this.album = album;
		this.albumId = albumId;

		// The actual disc and track numbers are packed int one column.
		// The disc number encoded as
		// (disc number)*1000, e.g. track 21 on disc 4 == 4021
		disc = discTrack / 1000;
		// A value under 1000, such as 7, gives disc 0 and track 7.
		track = discTrack % 1000;

		this.title = title;
		this.duration = duration;

		this.dataPath = dataPath;

		this.year = year;

	}

	/**
	 * albumId is appended as the last path segment of the album art URI.
	 */
	public Uri getImageUri() {
		Uri artworkUri = Uri
				.parse("content://media/external/audio/albumart");
		return ContentUris.withAppendedId(artworkUri, albumId);
	}

	public Uri getUri() {
		return ContentUris.withAppendedId(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId);
	}
	
	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public String getArtist() {
		// Null is turned into "" here and in getTitle and getAlbum.
		return null == artist ? "" : artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getId() {
		return String.valueOf(mediaId);
	}

	public long getAlbumId() {
		return albumId;
	}

	public String getAlbum() {
		return null == album ? "" : album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public int getDisc() {
		return disc;
	}

	public String getData() {
		return dataPath;
	}

	public int getTrack() {
		return track;
	}

	public void setTrack(int track) {
		this.track = track;
	}

	public String getTitle() {
		return null == title ? "" : title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getDuration() {
		return duration;
	}

	@Override
	public String toString() {
		return artist + "\n" + title + " (" + formatDuration(duration) + ")";
	}

	public static String formatDuration(final long duration) {
		// Whole seconds are rounded down and then 1 is added, so 61500 ms gives 62 s, printed
		// "1:02", and 0 ms prints "0:01".
		long seconds = (duration / 1000) + 1;

		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}
	
	/**
	 * Reports whether the album art can be decoded. A bounds-only pass fills options with the
	 * image size, calculateInSampleSize sets the sample size for a 10x10 target, and a second
	 * decode builds the bitmap. A missing descriptor, an exception or a failed decode leaves
	 * bitmap null and gives false.
	 */
	public Boolean isArtAvail(Context context) {

		Bitmap bitmap = null;
		Uri artworkUri = Uri
				.parse("content://media/external/audio/albumart");
		Uri albumArtUri = ContentUris.withAppendedId(artworkUri, albumId);

		ContentResolver resolver = context.getContentResolver();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Makes the first decode read only the image dimensions into options, without allocating
		// pixels.
		options.inJustDecodeBounds = true;

		try {
			ParcelFileDescriptor pfd = resolver.openFileDescriptor(albumArtUri, "r");
			if (pfd != null) {
				FileDescriptor fileDescriptor = pfd.getFileDescriptor();
				BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

				options.inSampleSize = common_class
						.calculateInSampleSize(options, 10, 10);
				// Turned off so the second decode on the same descriptor returns real pixels.
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null,
	                    options);
				pfd.close();
			}

		 } catch (Exception e) {
		}
		return (null == bitmap) ? false : true;

	}
	
	/**
	 * Decodes album art in RGB_565, sampled toward the requested width and height. When nothing
	 * decodes, including after an exception, it returns generateDefaultimage at the same size
	 * instead of null.
	 */
	public Bitmap getBitmapFromAlbumId(Context context, int albumartWidth, int albumartHeight) {

		Bitmap bitmap = null;
		Uri artworkUri = Uri
				.parse("content://media/external/audio/albumart");
		Uri albumArtUri = ContentUris.withAppendedId(artworkUri, albumId);

		ContentResolver resolver = context.getContentResolver();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inJustDecodeBounds = true;

		try {
			ParcelFileDescriptor pfd = resolver.openFileDescriptor(albumArtUri, "r");
			if (pfd != null) {
				FileDescriptor fileDescriptor = pfd.getFileDescriptor();
				// A bounds-only decode returns null; bitmap is assigned again below.
				bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

				options.inSampleSize = common_class
						.calculateInSampleSize(options, albumartWidth, albumartHeight);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null,
	                    options);
				pfd.close();
			}

		 } catch (Exception e) {
		}
		return (null == bitmap) ? common_class.generateDefaultimage(context, albumartWidth, albumartHeight)
				: bitmap;

	}
	

}
