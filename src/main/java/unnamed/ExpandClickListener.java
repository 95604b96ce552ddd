/*
 * Reveals the row's container from the view holder it was built with when clicked. Nothing here
 * hides it again, and the adapter is only stored.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AdapterTrimmed;

public final class ExpandClickListener implements View.OnClickListener {
    final AdapterTrimmed adapter;
	private final TrimmedViewHolder holder;

	public ExpandClickListener(AdapterTrimmed adapter, TrimmedViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		holder.container.setVisibility(View.VISIBLE);
	}
}
