package com.tjerkw.slideexpandable.sample.audio;

import java.util.ArrayList;

public class album_obj {

	/**
	 * Holds the tracks grouped under albumName; the list is stored as given, not copied.
	 */
	ArrayList<AudioFile> albums;
	String albumName;

	public album_obj(String albumname, ArrayList<AudioFile> album) {

		this.albumName = albumname;
		this.albums = album;

	}

	public ArrayList<AudioFile> get_albums() {
		return albums;
	}

	public String album_name() {
		return albumName;
	}

}
