package com.tjerkw.slideexpandable.sample.mp3trimmer;

import android.content.SharedPreferences;

/**
 * The editor's seek check: whether MediaPlayer.seekTo can be trusted to start the cut at its start.
 */
public class ErrorTest {
	/** Returns the answer kept in the editor's preferences; with none kept, seeking is taken to be exact. */
	public static boolean runSeekTest(SharedPreferences prefs) {
		// A stored false is the only way to get false.
		return prefs.getBoolean("seek_test_result", true);
	}
}
