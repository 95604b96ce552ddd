package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.common_class;

/**
 * Syncs the playback panel and empty view with the service's current song; they always end in
 * opposite visibility.
 */
public final class SongStateUpdateRunnable implements Runnable {

	final MainActivity activity;

	public SongStateUpdateRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		// Defaults to hidden, so a missing service or a paused activity shows the empty view.
		boolean displayPlaybackPanel = false;
		// Check if the service is running
		if (MDService.hasInstance() && !MainActivity.isPaused(activity))
			// if the service is running and not paused
		{
			// get the current song of the service; if there is one, the
			// quick controls are shown instead of the empty view
			AudioFile currentSong = MDService.get(activity)
					.get_currentsong();

			// A forced refresh runs onSongChange even with a null song, and can then show the
			// panel with no current song.
			if (currentSong != null
					|| common_class.refreshneededforlib)
				// if we got a current song or a forced refresh is needed
			{
				// set refresh to false, as we don't need to refresh anymore
				common_class.refreshneededforlib = false;

				// main method to update UI elements and focus to the current
				// song,
				// giving the reference to the current song
				activity.onSongChange(currentSong);

				// Any search text keeps the panel hidden, even when a song is current.
				if (MainActivity.getSearchBox(activity) != null
						&& MainActivity.getSearchBox(activity).getText()
								.length() > 0)
					// if search text in the search textfield, then there is
					// something
					// being searched
					displayPlaybackPanel = false;
				else
				// no search in progress
				{
					// set the empty view to gone
					// and display the quick controls
					displayPlaybackPanel = true;
				}
			}
			else if (MainActivity.getAlbumArtView(activity) != null)
			{
				// no song to show, hide the now playing view
				MainActivity.getAlbumArtView(activity).setVisibility(View.GONE);
			}
		}

		// if all the requirements to display the quick controls are satisfied
		if (displayPlaybackPanel)
		{
			MainActivity.getEmptyView(activity).setVisibility(View.GONE);
			MainActivity.getPlaybackPanel(activity).setVisibility(View.VISIBLE);
		}
		else
		{
			MainActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
			MainActivity.getPlaybackPanel(activity).setVisibility(View.GONE);
		}
	}

}
