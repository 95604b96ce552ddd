package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.MyFragmentPagerAdapter;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.ArrayList;

// The background class querying the media store for songs
public final class SongLoadTask extends AsyncTask<Object, Object, Object> {

	final MainActivity activity;
	
	private SongLoadTask(MainActivity activity){
		this.activity = activity;
	}

	public SongLoadTask(MainActivity activity, byte marker) {
		this(activity);
	}
	
	@Override
	protected final void onPreExecute() {
		// this is called before starting the thread

		super.onPreExecute();
	}

	/**
	 * Runs off the UI thread and touches only the content resolver; an empty result or a cancel
	 * returns null.
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		// this runs on the background thread
		// get the songs

		ArrayList<AudioFile> files = new ArrayList<AudioFile>();
		// content resolver to retrieve content from our devices' media store
		ContentResolver cr = activity.getContentResolver();

		// here using id as one of the values, as sometimes duplicate songs may
		// be present only differing by their file path
		String[] proj = new String[] { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.TRACK,
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.YEAR // year column
		};
		// Keeps only rows flagged as music, leaving out other audio such as ringtones.
		String where = "IS_MUSIC=1";
		Cursor cur = cr.query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				proj, // Array
				where, null, null);

		// A null cursor leaves the list empty, which returns null.
		if (cur != null)
		{
			while (cur.moveToNext())
			{
				// check if the task is cancelled or not
				if (isCancelled())
				{
					// The cursor is closed on both the cancel path and the normal path.
					cur.close();
					return null;
				}
				System.out.println("ids are " + cur.getLong(0));

				// Column indexes follow the proj array order; reordering proj means changing these
				// getters.
				AudioFile song = new AudioFile(
						cur.getLong(0), // ID
						cur.getString(1), // artist
						cur.getString(2), // album name
						cur.getLong(3), // albumid
						cur.getInt(4), // track number
						cur.getString(5), // Title
						cur.getLong(6), // duration
						cur.getString(7), // path
						cur.getInt(8)); // year

				files.add(song);
			}
			cur.close();
		}

		// no songs found gives null
		return files.size() > 0 ? files : null;
	}

	@Override
	protected final void onPostExecute(Object tracks) {
		// this is called after task is done, should run on UI threads

			super.onPostExecute(tracks);

			// Null covers both an empty library and a cancelled load; either shows the no-songs
			// toast.
			if (!isCancelled() && tracks != null)
			{
				{
					// Unchecked cast; doInBackground returns only an ArrayList<AudioFile> or null.
					MainActivity.files = (ArrayList<AudioFile>) tracks;
					if (MainActivity.getViewPager(activity) != null)
						MainActivity.setViewPager(activity, null);

					// find the pager and set it up
					MainActivity.setViewPager(activity, (ViewPager) activity.findViewById(R.id.pager));
					// Keeps one page on each side of the current one alive.
					MainActivity.getViewPager(activity).setOffscreenPageLimit(1);

					// get the fragment manager
					FragmentManager fm = activity.getSupportFragmentManager();
					MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(
							activity, fm);
					MainActivity.getViewPager(activity).setAdapter(pagerAdapter);

					//////////// search songs
					MainActivity.setSearchBox(activity, (EditText) activity.findViewById(R.id.searchbox));

					// The watcher reaches the activity through this task.
					MainActivity.getSearchBox(activity).addTextChangedListener(new LibrarySearchTextWatcher(this));

				}
			}
			else
			{

				// show a toaster that makes the user realize that no songs are
				// found
				loadError();

			}
		
	}

	private void loadError() {
		Toast.makeText(activity,
				activity.getResources().getString(R.string.no_songs_found),
				Toast.LENGTH_LONG).show();


	}
}
