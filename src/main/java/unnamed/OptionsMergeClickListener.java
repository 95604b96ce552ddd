/*
 * Click handler that starts fusionmaker from AudioOptions and forwards the given extras bundle
 * unchanged, so the merge screen receives the same keys, such as "Uri".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tjerkw.slideexpandable.sample.fusion.fusionmaker;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioOptions;

/**
 * Opens the merge screen with AudioOptions' file ("Uri") as its first song.
 */
public final class OptionsMergeClickListener implements View.OnClickListener {
    private final Bundle extras;
    final AudioOptions activity;

    public OptionsMergeClickListener(AudioOptions activity, Bundle extras) {
        this.activity = activity;
        // The bundle is kept by reference, so anything put into it before a click is forwarded
        // too.
        this.extras = extras;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, fusionmaker.class).putExtras(extras));
    }
}
