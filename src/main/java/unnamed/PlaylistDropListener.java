/*
 * Drag-and-drop handler for the playlist reorder screen. It moves the dragged song inside
 * playlistReorder's song list, keeps the stored current position on the same song, then redraws
 * the list.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.extras.draglist;
import com.tjerkw.slideexpandable.sample.playlistReorder;

public final class PlaylistDropListener implements draglist.DropListener {

    final playlistReorder reorder;

    public PlaylistDropListener(playlistReorder reorder) {
        this.reorder=reorder;
    }

    /**
     * Reorder the items in the playlist
     * Then notify adapter of the change
     * @param from source position
     * @param to   destination position
     */
    @Override
    public final void drop(final int from, final int to) {
        // Lists with zero or one song are left untouched, since nothing can move.
        if ((playlistReorder.getSongs(reorder) != null) && playlistReorder.getSongs(reorder).size() > 1) {

            final AudioFile item = playlistReorder.getSongs(reorder).get(from);
            playlistReorder.getSongs(reorder).remove(from);
            // The item is removed before it is added, so to is an index into the shortened list.
            playlistReorder.getSongs(reorder).add(to, item);
            // keep the tapped position pointing at the same song
            final int current = playlistReorder.getCurrentPosition(reorder);
            // Example with current 2: dragging 0 to 3 shifts songs up, so current becomes 1;
            // dragging 4 to 1 shifts them down, so current becomes 3. Moves wholly above or below
            // leave it unchanged. A current of -1 matches no case, so it stays -1.
            if (current == from) {
                playlistReorder.setCurrentPosition(reorder, to);
            } else if (from < current && to >= current) {
                playlistReorder.setCurrentPosition(reorder, current - 1);
            } else if (from > current && to <= current) {
                playlistReorder.setCurrentPosition(reorder, current + 1);
            }

            ((BaseAdapter) playlistReorder.getDragList(reorder).getAdapter()).notifyDataSetChanged();

            // Besides the adapter notice, every visible row is redrawn.
            playlistReorder.getDragList(reorder).invalidateViews();
        }
    }
}
