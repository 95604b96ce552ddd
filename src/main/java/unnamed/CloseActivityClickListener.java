/*
 * Closes the equalizer screen on click, using the transition pair passed to
 * overridePendingTransition.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.R;

import android.view.View;

import com.tjerkw.slideexpandable.sample.equalizer.EQActivity;

public final class CloseActivityClickListener implements View.OnClickListener {
    final EQActivity activity;

    public CloseActivityClickListener(EQActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
        // overridePendingTransition takes effect only when called right after finish, so these two
        // calls must stay in this order.
        activity.overridePendingTransition(R.anim.alpha_activity_anim, R.anim.anim_down);
    }
}
