package unnamed;

import android.content.DialogInterface;

import com.tjerkw.slideexpandable.sample.fusion.fusionmaker;

import java.io.File;

/**
 * Closes the dialog and deletes the temporary merged file; the song selections are kept.
 */
final class MergeCancelListener implements DialogInterface.OnClickListener {
	final MergeTask task;

	MergeCancelListener(MergeTask task) {
		this.task = task;
	}

	/** calls when we cancel the operation */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The delete result is ignored, so a missing or undeletable temporary file goes
		// unreported.
		new File(fusionmaker.str_temp_mergedURL).delete();
		dialog.cancel();
	}
}
