/*
 * Clears the second song's label and its static path, so a later merge click gets the
 * select-two-songs message until a new second song is picked.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.fusion.fusionmaker;

public final class ClearSong2Listener implements View.OnClickListener {
    final fusionmaker activity;

	public ClearSong2Listener(fusionmaker activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        fusionmaker.txt_song2.setText("");
		fusionmaker.songpath2="";
	}
}
