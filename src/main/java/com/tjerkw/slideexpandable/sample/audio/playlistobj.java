package com.tjerkw.slideexpandable.sample.audio;

public class playlistobj {

	/**
	 * Boxed Long, so the id stays null until setId is called.
	 */
	Long playlistId;
	String playlistName;

	public void setname(String mplaylistName) {

		this.playlistName = mplaylistName;

	}

	public void setId(Long mplaylistId) {

		this.playlistId = mplaylistId;

	}

	public Long getId() {

		return this.playlistId;

	}
	
	public String getName() {

		return this.playlistName;

	}

}
