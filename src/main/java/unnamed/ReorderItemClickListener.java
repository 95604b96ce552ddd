package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.playlistReorder;

/**
 * Plays a tapped song from the reordered list, and first hands the whole list to the service.
 */
public final class ReorderItemClickListener implements AdapterView.OnItemClickListener {
    final playlistReorder reorder;

    public ReorderItemClickListener(playlistReorder reorder) {
        this.reorder=reorder;
    }

    /**
     * When list item is clicked the player gets the reordered list,
     * the clicked position is stored and that song is played
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The service is looked up through the activity at tap time rather than kept from
        // construction.
        final MDService service = MDService.get(reorder);
        // The service gets the list before playFile so the position indexes the reordered order.
        service.setAllSongs(playlistReorder.getAdapter(reorder).getPlaylist());
        // The activity stores the tapped position too, so its index agrees with the one the
        // service plays.
        playlistReorder.setCurrentPosition(reorder, position);
        service.playFile(position, true);
    }
}
