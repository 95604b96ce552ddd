package unnamed;

import android.os.AsyncTask;

import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.adapters.adapter_album;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.audio.album_obj;
import com.tjerkw.slideexpandable.sample.fragment_album;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Groups MainActivity.files by album on a worker thread and fills the album grid. The progress bar
 * is shown before and hidden after.
 */
public final class AlbumLoadTask extends AsyncTask {
    final fragment_album fragment;
    ArrayList<album_obj> albums;

    public AlbumLoadTask(fragment_album fragment, byte dummy) {
        this.fragment = fragment;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        fragment_album.getProgressBar(fragment).setVisibility(0);
        albums = new ArrayList<>();

    }

    protected Object doInBackground(Object[] arg0) {
        // First pass collects distinct non-null album names in first-seen order. Songs without an
        // album are skipped.
        ArrayList<String> al_albums = new ArrayList<>();
        for (AudioFile song : MainActivity.files) {
            // Cancellation is checked on every step, so a cancelled load stops early and returns
            // null.
            if (isCancelled()) {
                return null;
            }
            if ((song.getAlbum() != null) && (!al_albums.contains(song.getAlbum()))) {
                al_albums.add(song.getAlbum());
            }
        }
        for (String currentAlbum : al_albums) {
            if (isCancelled()) {
                return null;
            }
            ArrayList<AudioFile> ser_al_medios = new ArrayList<>();
            // Rescans all files for each album, so the cost is albums times files.
            for (AudioFile song : MainActivity.files) {
                if ((song.getAlbum() != null) && (currentAlbum.equals(song.getAlbum()))) {
                    ser_al_medios.add(song);
                }
            }
            album_obj album = new album_obj(currentAlbum, ser_al_medios);
            albums.add(album);
            if (albums.size() > 0) {
                // Sorts after each add, so the list is always ordered case-insensitively by name.
                Collections.sort(albums, new AlbumNameComparator(this));
            }

        }

        return null;
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (!isCancelled()) {
            // With no albums, the grid keeps its previous adapter, and the progress bar is still
            // hidden (8 is View.GONE).
            if ((albums != null) && (albums.size() > 0)) {
                fragment_album.setAdapter(fragment,
                        new adapter_album(fragment.getActivity(), albums));
                fragment_album.getGridView(fragment).setAdapter(
                        fragment_album.getAdapter(fragment));
                fragment_album.getGridView(fragment).setOnItemClickListener(
                        new AlbumItemClickListener(this));
            }
            fragment_album.getProgressBar(fragment).setVisibility(8);
        }
    }
}
