/*
 * Clears the first song's label and its static path, so a later merge click gets the
 * select-two-songs message until a new first song is picked.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.fusion.fusionmaker;

public final class ClearSong1Listener implements View.OnClickListener {
    final fusionmaker activity;

	public ClearSong1Listener(fusionmaker activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
        fusionmaker.txt_song1.setText("");
		fusionmaker.songpath1="";
	}
}
