/*
 * Starts a merge of the two selected songs when its view is clicked, storing the new task in the
 * activity's task slot.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.fusion.fusionmaker;

public final class MergeClickListener implements View.OnClickListener {
    final fusionmaker activity;

	public MergeClickListener(fusionmaker activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// A new task is made only when none exists or the last one has finished; a click while one
		// is pending or running does nothing, since an AsyncTask runs only once.
		if (fusionmaker.getMergeTask(activity)==null || fusionmaker.getMergeTask(activity).getStatus()==AsyncTask.Status.FINISHED) {
			// Both static paths must be non-empty; an unpicked or cleared song leaves an empty
			// path and gets the select-two-songs toast.
			if (fusionmaker.songpath1.length()>0 && fusionmaker.songpath2.length()>0) {
				fusionmaker.setMergeTask(activity, new MergeTask(activity, (byte) 0));
				fusionmaker.getMergeTask(activity).execute();
			}
			else {
				Toast.makeText(activity,activity.getResources().getString(R.string.select_two_songs),Toast.LENGTH_LONG).show();
			}
		}
	}
}
