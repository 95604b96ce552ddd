/*
 * Shows the main activity's song list on the track screen, sorted by title. onPreExecute shows the
 * progress bar, doInBackground sorts MainActivity.files in place with TrackTitleComparator, and
 * onPostExecute binds a track adapter over it with a listener that plays the tapped song.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.adapters.adapter_track;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.fragment_track;

import java.util.ArrayList;
import java.util.Collections;

public final class TrackLoadTask extends AsyncTask
{

	ArrayList<AudioFile> songs;
	final fragment_track trackFragment;

	private TrackLoadTask(fragment_track trackFragment)
	{
		this.trackFragment = trackFragment;
	}

	public TrackLoadTask(fragment_track trackFragment, byte unused)
	{
		this(trackFragment);
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		fragment_track.getProgressBar(trackFragment).setVisibility(View.VISIBLE);
		songs = new ArrayList<AudioFile>();
	}

	protected final Object doInBackground(Object params[])
	{
		if(!isCancelled())
		{
			// songs now refers to the shared MainActivity.files list itself, so sorting reorders
			// that list for every holder of it.
			songs = MainActivity.files;
			if(songs.size() > 0)
				Collections.sort(songs, new TrackTitleComparator(this));
		}
		return null;
	}

	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		// When cancelled, the progress bar stays shown.
		if(!isCancelled())
		{
			fragment_track.setAdapter(trackFragment, new adapter_track(trackFragment.getActivity(), songs));
			fragment_track.getListView(trackFragment).setAdapter(fragment_track.getAdapter(trackFragment));
			fragment_track.getListView(trackFragment).setOnItemClickListener(new TrackItemClickListener(this));
			fragment_track.getProgressBar(trackFragment).setVisibility(View.GONE);
		}
	}
}
