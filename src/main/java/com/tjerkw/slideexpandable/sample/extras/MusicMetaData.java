package com.tjerkw.slideexpandable.sample.extras;

import android.graphics.Bitmap;

/**
 * New tags for one song file, as common_class.updateMusicMetadata writes them.
 * AlbumID is the song's album id; its art cache is dropped when Album_Art is set.
 */
public class MusicMetaData {

	public String SongPath, New_Title, New_Artist_Name, New_Album_Name;
	public int year, track, AlbumID;
	public Bitmap Album_Art;

	/**
	 * Argument order differs from field order. Note that track comes before year.
	 */
	public MusicMetaData(String artist, String album, String title, Bitmap albumArt, String songPath,
			int albumId, int track, int year) {
		New_Artist_Name = artist;
		New_Album_Name = album;
		New_Title = title;
		Album_Art = albumArt;
		SongPath = songPath;
		AlbumID = albumId;
		this.track = track;
		this.year = year;
	}
}
