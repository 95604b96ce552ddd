package unnamed;

import com.tjerkw.slideexpandable.sample.R;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioOptions;

/**
 * Sends AudioOptions' file through the share chooser.
 */
public final class ShareClickListener implements View.OnClickListener {
    private final Uri uri;
    final AudioOptions activity;

    public ShareClickListener(AudioOptions activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Through the chooser, the target app is picked on each share instead of going to a
        // remembered default.
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.context_share)));
    }
}
