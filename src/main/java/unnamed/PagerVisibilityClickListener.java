package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.MainActivity;

public final class PagerVisibilityClickListener implements android.view.View.OnClickListener {

	final MainActivity activity;
	
	public PagerVisibilityClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Every click calls setPagerVisible with true; no state is kept here.
		activity.setPagerVisible(true);
	}


}
