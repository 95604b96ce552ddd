package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.R;

import org.apache.commons.io.FileUtils;

import java.io.File;

public final class RescanMediaClickListener implements View.OnClickListener {

	final MainActivity activity;

	public RescanMediaClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// rescan selected
		v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.pop_enter_out));


		// rescan code
		try
		{
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.rescanning), Toast.LENGTH_SHORT).show();
			// Detaching the adapter drops the old pages; the reload sets a new one only if songs
			// are found.
			if (MainActivity.getViewPager(activity) != null)
				MainActivity.getViewPager(activity).setAdapter(null);

			// rescan the library so it detects the new song added
			if (android.os.Build.VERSION.SDK_INT >= 19)
				// Kitkat and higher or above
			{
				// From API 19 apps may not send MEDIA_MOUNTED, so only the public music folder is
				// scanned via SCAN_FILE, which takes one file, so each file in its tree is sent.
				for (File song : FileUtils.listFiles(android.os.Environment
						.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC), null, true)) {
					Intent mediaScanIntent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					mediaScanIntent.setData(Uri.fromFile(song));
					activity.sendBroadcast(mediaScanIntent);
				}
			}
			else
				// Older versions
			{
				activity.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
								+ android.os.Environment
								.getExternalStorageDirectory())));
			}
		}
		catch (Exception e)
		{
			// Failures are only logged; the library reload below still runs.
			e.printStackTrace();
		}
		// cancel any instances of the load task if requested
		if (MainActivity.getLoadTask(activity) != null
				&& MainActivity.getLoadTask(activity).getStatus() != AsyncTask.Status.FINISHED)
		{
			// An unfinished load is cancelled so its results cannot replace the new task's.
			MainActivity.getLoadTask(activity).cancel(true);
		}
		// setup the intern library browser interface
		MainActivity.setLoadTask(activity, new SongLoadTask(activity,(byte)0)); //songs
		// A new task is created each time because an AsyncTask instance can execute only once.
		MainActivity.getLoadTask(activity).execute();
	}
}
