/*
 * Handles a pick in the add-to-playlist list. Entry 0 opens a name dialog for a new playlist; any
 * other entry adds the selected song ids to an existing playlist.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.R;

import android.app.Activity;
import android.content.DialogInterface;

import com.tjerkw.slideexpandable.sample.common_class;
import com.tjerkw.slideexpandable.sample.createPlaylistDiag;
import com.tjerkw.slideexpandable.sample.extras.PlaylistUtil;

public final class PlaylistChoiceClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final int[] selectedIds;

    public PlaylistChoiceClickListener(Activity activity, int[] selectedIds) {
        this.activity = activity;
        this.selectedIds = selectedIds;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The first entry creates a new playlist, the others are existing playlists
        if (which == 0) {
            createPlaylistDiag nameDialog = new createPlaylistDiag(activity, null,
                    R.string.create_playlist, activity.getIntent());
            // Creating and filling the playlist is left to the dismiss listener, so nothing is
            // written until the name dialog closes.
            nameDialog.setOnDismissListener(new CreatePlaylistDismissListener(this, nameDialog,
                    activity, selectedIds));
            nameDialog.show();
        } else {
            // playlistIds is indexed by the same position as the list entry, so its slot 0 is not
            // read here.
            PlaylistUtil.addToPlaylist(activity.getContentResolver(),
                    selectedIds, common_class.playlistIds[which]);
        }
    }
}
