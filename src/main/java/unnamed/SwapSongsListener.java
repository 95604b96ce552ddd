/*
 * Swaps the two selected songs, exchanging both their labels and their static paths so each label
 * stays paired with its path.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.fusion.fusionmaker;

public final class SwapSongsListener implements View.OnClickListener {
    final fusionmaker activity;

	public SwapSongsListener(fusionmaker activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final String tempName=fusionmaker.txt_song1.getText().toString();
		fusionmaker.txt_song1.setText(fusionmaker.txt_song2.getText().toString());
		fusionmaker.txt_song2.setText(tempName);
		// Swapping the paths reverses the merge order, because the first path's bytes are written
		// first.
		final String tempPath=fusionmaker.songpath1;
		fusionmaker.songpath1 = fusionmaker.songpath2;
		fusionmaker.songpath2 = tempPath;
	}
}
