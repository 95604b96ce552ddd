/*
 * Closes the playlist screen: any click on the bound view finishes the PlaylistActivity given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.PlaylistActivity;

	public final class ClosePlaylistClickListener implements View.OnClickListener {

		final PlaylistActivity activity;
		
		public ClosePlaylistClickListener(PlaylistActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			activity.finish();
		}
	}
