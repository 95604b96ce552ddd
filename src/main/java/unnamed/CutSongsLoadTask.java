/*
 * Shows a list of songs passed in through execute in the cut-songs list. onPreExecute shows the
 * progress bar, doInBackground passes its first argument straight through, and onPostExecute wraps
 * it in a track adapter, binds that adapter and the row-tap listener, then hides the progress bar.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_track;
import com.tjerkw.slideexpandable.sample.audio.album_obj;
import com.tjerkw.slideexpandable.sample.fusion.fragment_cut_songs;

import java.util.ArrayList;

public final class CutSongsLoadTask extends AsyncTask
{

	ArrayList<album_obj> albums;
	final fragment_cut_songs cutSongsFragment;

	private CutSongsLoadTask(fragment_cut_songs fragment)
	{
		cutSongsFragment = fragment;
	}

	public CutSongsLoadTask(fragment_cut_songs fragment, byte ignored)
	{
		this(fragment);
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		fragment_cut_songs.getProgressBar().setVisibility(View.VISIBLE);
		albums = new ArrayList<album_obj>();
	}

	protected final Object doInBackground(Object params[])
	{
		// The list passed to execute is handed to onPostExecute; without one the result is null.
		return params.length > 0 ? params[0] : null;
	}

	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		// On cancel or with no list the method returns early, leaving the progress bar shown and
		// the list view unchanged.
		if(isCancelled() || result == null)
			return;
		ListView listView = (ListView)cutSongsFragment.view.findViewById(R.id.listallsongs);
		// The result must be an ArrayList, or this cast throws.
		fragment_cut_songs.setAdapter(new adapter_track(cutSongsFragment.getActivity(), (ArrayList)result));
		listView.setAdapter(fragment_cut_songs.getAdapter());
		listView.setOnItemClickListener(new CutSongsItemClickListener(this));
		fragment_cut_songs.getProgressBar().setVisibility(View.GONE);
	}
}
