/*
 * Pairs an album name with its tracks, keeping and returning the same list reference that was
 * passed in.
 */
package com.tjerkw.slideexpandable.sample.audio;

import java.util.ArrayList;

public class album_obj {

	ArrayList<AudioFile> tracks;
	String albumName;

	public album_obj(String albumName, ArrayList<AudioFile> tracks) {

		this.albumName = albumName;
		this.tracks = tracks;

	}

	public ArrayList<AudioFile> get_songs() {
		return tracks;
	}

	public String album_name() {
		return albumName;
	}

}
