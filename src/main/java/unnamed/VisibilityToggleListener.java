/*
 * Toggles the search field between shown and gone on each click and swaps the icon to match: the
 * show icon while the field is hidden, the hide icon while it is shown.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.fusion.fusionmaker;

public final class VisibilityToggleListener implements View.OnClickListener {
    final fusionmaker activity;
	private final ImageView icon;

	public VisibilityToggleListener(fusionmaker activity, ImageView icon) {
		this.activity = activity;
		this.icon = icon;
	}

	@Override
	public final void onClick(View v) {
		// Any state other than VISIBLE, including INVISIBLE, counts as hidden and is switched to
		// visible.
		if (fusionmaker.getEditText(activity).getVisibility()==View.VISIBLE) {
			fusionmaker.getEditText(activity).setVisibility(View.GONE);
			icon.setImageResource(R.drawable.search_show_icon);
		} else {
			fusionmaker.getEditText(activity).setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.search_hide_icon);
		}
	}
}
