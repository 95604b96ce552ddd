/*
 * Click handler that opens AudioEditor on the file whose URI string AudioOptions holds under "Uri"
 * in its extras.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioOptions;

/**
 * Opens the editor on AudioOptions' file; the editor takes a plain path under "url".
 */
public final class TrimClickListener implements View.OnClickListener {
    private final Bundle extras;
    final AudioOptions activity;

    public TrimClickListener(AudioOptions activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, AudioEditor.class).putExtra("url", Uri.parse(extras.getString("Uri")).getPath()));
    }
}
