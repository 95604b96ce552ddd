/*
 * Progress listener that ignores progress and always answers true; the save thread uses it when
 * reopening a freshly written file.
 */
package unnamed;

import mp3player.mp3studio.fusion.AudioAnalizer.ProgressListener;

final class NullProgressListener implements ProgressListener {
	final SaveThread task;

	NullProgressListener(SaveThread task) {
		this.task = task;
	}

	@Override
	public final boolean reportProgress(double frac) {
		return true;
	}
}
