/*
 * Click listener for trimmed items whose click does nothing; it only stores the adapter it was
 * given.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AdapterTrimmed;

public final class TrimmedClickListener implements View.OnClickListener {
    final AdapterTrimmed adapter;

	public TrimmedClickListener(AdapterTrimmed adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View v) {
	}
}
