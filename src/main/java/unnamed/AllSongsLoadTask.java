/*
 * Loads the device's MP3 songs from the media store on a background thread and shows them in the
 * all-songs list. onPreExecute shows the progress bar, doInBackground fills the fragment's shared
 * all-songs list in place, and onPostExecute builds an adapter over that same list, binds it and
 * the row-tap listener, then hides the progress bar. The list is reached through static accessors,
 * so the adapter and later song actions work on the same objects.
 */
package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapterfusion_allsongs;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.audio.album_obj;
import com.tjerkw.slideexpandable.sample.fusion.fragment_all_songs;

import java.util.ArrayList;
import java.util.Locale;

public final class AllSongsLoadTask extends AsyncTask
{

	ArrayList<album_obj> albums;
	final fragment_all_songs songsFragment;

	private AllSongsLoadTask(fragment_all_songs fragment)
	{
		songsFragment = fragment;
	}

	public AllSongsLoadTask(fragment_all_songs fragment, byte ignored)
	{
		this(fragment);
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		fragment_all_songs.getProgressBar(songsFragment).setVisibility(View.VISIBLE);
		albums = new ArrayList<album_obj>();
	}

	protected final Object doInBackground(Object params[])
	{
		String projection[] = {
			"_id", "artist", "album", "album_id", "track", "title", "duration", "_data", "year"
		};
		// The projection order fixes the column indexes read below (0 is _id, 7 is _data, 8 is
		// year), and the rows come back sorted by title.
		Cursor cursor = songsFragment.getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "IS_MUSIC", null, "Title");
		if(cursor != null)
		{
			// Cleared only when a cursor came back, so a failed query keeps the previous songs.
			fragment_all_songs.getAllSongs().clear();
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
				String path = cursor.getString(7).toLowerCase(Locale.getDefault());
				// The check uses the lowercased path, so "Song.MP3" passes, while the AudioFile
				// keeps the path in its original case.
				if(path.endsWith(".mp3"))
					fragment_all_songs.getAllSongs().add(new AudioFile(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.getInt(4), cursor.getString(5), cursor.getLong(6), cursor.getString(7), cursor.getInt(8)));
			} while(true);
			cursor.close();
		}
		return null;
	}

	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		// With no songs the progress bar is hidden and no adapter is set.
		if(!isCancelled() && fragment_all_songs.getAllSongs().size() == 0)
			fragment_all_songs.getProgressBar(songsFragment).setVisibility(View.GONE);
		if(isCancelled() || fragment_all_songs.getAllSongs().size() == 0)
			return;
		ListView listView = (ListView)songsFragment.view.findViewById(R.id.listallsongs);
		fragment_all_songs.setAdapter(new adapterfusion_allsongs(songsFragment.getActivity(), fragment_all_songs.getAllSongs()));
		listView.setAdapter(fragment_all_songs.getAdapter());
		listView.setOnItemClickListener(new AllSongsItemClickListener(this));
		fragment_all_songs.getProgressBar(songsFragment).setVisibility(View.GONE);
	}
}
