/*
 * Opens the song list of a tapped album: the grid position picks an album from the fragment's
 * adapter, and that album's songs go into a new details adapter that the hosting MainActivity
 * shows.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.adapters.adapter_list_details;
import com.tjerkw.slideexpandable.sample.fragment_album;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumLoadTask task;

     AlbumItemClickListener(AlbumLoadTask albumLoadTask) {
        task = albumLoadTask;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the adapter's list are ignored, so a tap that no longer matches an
        // entry does nothing.
        if ((position >= 0)
                && (position < fragment_album.getAdapter(task.fragment).getList().size())) {
            adapter_list_details detailsAdapter = new adapter_list_details(task.fragment
                    .getActivity(), fragment_album.getAdapter(task.fragment)
                    .getList().get(position).get_songs());
            ((MainActivity) task.fragment.getActivity()).setListadapter(detailsAdapter);
        }
    }
}
