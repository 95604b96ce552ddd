package com.tjerkw.slideexpandable.sample.extras;

import android.graphics.Bitmap;

/**
 * New tags for one song file, as common_class.updateMusicMetadata writes them. SongID holds the
 * album id (its art cache is dropped when Album_Art is set).
 */
public class MusicMetaData {

	public String SongPath, New_Title, New_Artist_Name, New_Album_Name;
	public int year, track, SongID;
	public Bitmap Album_Art;

	public MusicMetaData(String artist, String album, String title, Bitmap albumArt, String songPath,
			int songId, int track, int year) {
		New_Artist_Name = artist;
		New_Album_Name = album;
		New_Title = title;
		Album_Art = albumArt;
		SongPath = songPath;
		SongID = songId;
		this.track = track;
		this.year = year;
	}
}
