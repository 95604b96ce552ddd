/*
 * Finishes the new-playlist path started by PlaylistChoiceClickListener. When the name dialog
 * closes, it creates a playlist with the typed name and adds the selected song ids to it.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.tjerkw.slideexpandable.sample.createPlaylistDiag;
import com.tjerkw.slideexpandable.sample.extras.PlaylistUtil;

final class CreatePlaylistDismissListener implements DialogInterface.OnDismissListener {
    final PlaylistChoiceClickListener owner;
    private final createPlaylistDiag diag;
    private final Activity activity;
    private final int[] selectedIds;

    CreatePlaylistDismissListener(PlaylistChoiceClickListener owner, createPlaylistDiag diag,
                                  Activity activity, int[] selectedIds) {
        this.owner = owner;
        this.diag = diag;
        this.activity = activity;
        this.selectedIds = selectedIds;
    }

    public final void onDismiss(DialogInterface dialog) {
        // Dismiss fires on every close, including a cancel, so isAccepted separates a confirmed
        // name from a cancel; after a cancel nothing is written.
        if (diag.isAccepted()) {
            long playlistId = PlaylistUtil.createPlaylist(activity.getContentResolver(), diag.getText());
            // The new playlist's id from createPlaylist is boxed and used as the target for the
            // selected ids.
            PlaylistUtil.addToPlaylist(activity.getContentResolver(),
                    selectedIds, Long.valueOf(playlistId));
        }
    }
}
