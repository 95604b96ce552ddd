/*
 * Holds a playlist's id and name, both null until their setters are called.
 */
package com.tjerkw.slideexpandable.sample.audio;

public class playlistobj {

	/**
	 * A boxed Long, so getId returns null before setId.
	 */
	Long playlistId;
	String playlistName;

	public void setname(String playlistName) {

		this.playlistName = playlistName;

	}

	public void setId(Long playlistId) {

		this.playlistId = playlistId;

	}

	public Long getId() {

		return this.playlistId;

	}
	
	public String getName() {

		return this.playlistName;

	}

}
