package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_track;
import com.tjerkw.slideexpandable.sample.audio.album_obj;
import com.tjerkw.slideexpandable.sample.fusion.fragment_cut_songs;

import java.util.ArrayList;

/**
 * Shows the list passed to execute in the fragment's list.
 */
public final class CutSongsLoadTask extends AsyncTask
{

	ArrayList<album_obj> albums;
	final fragment_cut_songs cutSongsFragment;

	private CutSongsLoadTask(fragment_cut_songs fragmentcutsongs)
	{
		cutSongsFragment = fragmentcutsongs;
	}

	public CutSongsLoadTask(fragment_cut_songs fragmentcutsongs, byte byte0)
	{
		this(fragmentcutsongs);
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		fragment_cut_songs.getProgressBar().setVisibility(View.VISIBLE);
		albums = new ArrayList<album_obj>();
	}

	protected final Object doInBackground(Object aobj[])
	{
		// The list passed to execute is handed to onPostExecute; without one the result is null.
		return aobj.length > 0 ? aobj[0] : null;
	}

	protected final void onPostExecute(Object obj)
	{
		super.onPostExecute(obj);
		// With no result the progress bar stays visible.
		if(isCancelled() || obj == null)
			return;
		ListView listview = (ListView)cutSongsFragment.view.findViewById(R.id.listallsongs);
		fragment_cut_songs.setAdapter(new adapter_track(cutSongsFragment.getActivity(), (ArrayList)obj));
		listview.setAdapter(fragment_cut_songs.getAdapter());
		listview.setOnItemClickListener(new CutSongsItemClickListener(this));
		fragment_cut_songs.getProgressBar().setVisibility(View.GONE);
	}
}
