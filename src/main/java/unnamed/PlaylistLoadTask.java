package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import com.tjerkw.slideexpandable.sample.audio.playlistobj;
import com.tjerkw.slideexpandable.sample.extras.PlaylistUtil;
import com.tjerkw.slideexpandable.sample.fragment_playlist;

import java.util.ArrayList;

/**
 * Loads the device playlists in the background; onPostExecute puts them in the fragment's shared
 * list.
 */
public final class PlaylistLoadTask extends AsyncTask
{

	final fragment_playlist playlistFragment;

	private PlaylistLoadTask(fragment_playlist fragment)
	{
		playlistFragment = fragment;
	}

	/**
	 * The byte argument is not used and only selects this public constructor.
	 */
	public PlaylistLoadTask(fragment_playlist fragment, byte unused)
	{
		this(fragment);
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		// The progress bar is shown only on the first load, and the loaded flag stops it from
		// showing again.
		if(!fragment_playlist.getLoaded(playlistFragment))
		{
			fragment_playlist.getProgressBar(playlistFragment).setVisibility(View.VISIBLE);
			fragment_playlist.setLoaded(playlistFragment, Boolean.valueOf(true));
		}
	}

	protected final Object doInBackground(Object params[])
	{
		Cursor cursor = PlaylistUtil.queryPlaylists(playlistFragment.getActivity().getContentResolver());
		if(cursor != null)
		{
			// Filled here and handed to the adapter's list on the main thread in onPostExecute.
			ArrayList<playlistobj> loaded = new ArrayList<playlistobj>();
			do
			{
				if(!cursor.moveToNext())
					break;
				// Cancelling closes the cursor and returns.
				if(isCancelled())
				{
					cursor.close();
					return null;
				}
				// Column 0 is read as the id and column 1 as the name, so the query must return
				// them in this order.
				long id = cursor.getLong(0);
				String name = cursor.getString(1);
				playlistobj playlist = new playlistobj();
				playlist.setId(id);
				playlist.setname(name);
				loaded.add(playlist);
			} while(true);
			cursor.close();
			return loaded;
		}
		return null;
	}

	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		if(!isCancelled())
		{
			fragment_playlist.getProgressBar(playlistFragment).setVisibility(View.GONE);
			// The shared list is replaced, so a reload does not add duplicates, and the adapter is
			// refreshed even when no playlist is left.
			if(fragment_playlist.getPlaylists(playlistFragment) != null && result != null)
			{
				fragment_playlist.getPlaylists(playlistFragment).clear();
				fragment_playlist.getPlaylists(playlistFragment).addAll((ArrayList)result);
				fragment_playlist.getAdapter(playlistFragment).notifyDataSetChanged();
			}
		}
	}
}
