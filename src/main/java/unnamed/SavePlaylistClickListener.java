package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.playlistReorder;

/**
 * Saves the reordered list to the service and closes the screen.
 */
public final class SavePlaylistClickListener implements View.OnClickListener {
    final playlistReorder reorder;

    public SavePlaylistClickListener(playlistReorder reorder) {
        this.reorder=reorder;
    }

    /**
     * Replace the current player playlist with the this new playlist (if size>1)
     */
    @Override
    public final void onClick(final View v) {
        // Only lists of more than one song replace the service playlist; the screen closes in
        // every case.
        if ((playlistReorder.getSongs(reorder) != null) && playlistReorder.getSongs(reorder).size() > 1) {
            final MDService service = MDService.get(reorder);
            service.setAllSongs(playlistReorder.getSongs(reorder));
            // -1 means no song was chosen on this screen, so the playing song's place in the
            // edited list becomes the service's position (kept as it is if that song was removed).
            if (playlistReorder.getCurrentPosition(reorder) != -1) {
                service.setCurrentPos(playlistReorder.getCurrentPosition(reorder));
            } else {
                for (int i = 0; i < playlistReorder.getSongs(reorder).size(); i++) {
                    if (playlistReorder.getSongs(reorder).get(i).getId().equals(playlistReorder.getCurrentSongId(reorder))) {
                        service.setCurrentPos(i);
                        break;
                    }
                }
            }
        }
        reorder.finish();
        reorder.overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }
}
