/*
 * Runnable that, when run, calls MainActivity.resetBackPressed for the activity given at
 * construction.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.MainActivity;

public final class MainActivityRefreshRunnable implements Runnable {

	final MainActivity activity;
	
	public MainActivityRefreshRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.resetBackPressed(activity);

	}

}
