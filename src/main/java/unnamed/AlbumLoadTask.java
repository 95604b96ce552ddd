/*
 * Builds the album grid for a fragment off the UI thread. onPreExecute shows the progress bar and
 * creates a fresh album list. doInBackground groups the shared song list by album name into that
 * list and keeps it sorted case-insensitively. onPostExecute installs a grid adapter and click
 * handler when albums were found, then hides the bar. The albums list is written by the worker and
 * read on the UI thread, and AsyncTask runs those steps in that order.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.adapters.adapter_album;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.audio.album_obj;
import com.tjerkw.slideexpandable.sample.fragment_album;

import java.util.ArrayList;
import java.util.Collections;

public final class AlbumLoadTask extends AsyncTask {
    final fragment_album fragment;
    ArrayList<album_obj> albums;

    /**
     * The byte argument is not read; only the fragment is kept.
     */
    public AlbumLoadTask(fragment_album fragment, byte dummy) {
        this.fragment = fragment;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        fragment_album.getProgressBar(fragment).setVisibility(View.VISIBLE);
        // A new list is created on each run, so results from an earlier execution are never mixed
        // in.
        albums = new ArrayList<>();

    }

    /**
     * Two passes are made. The first collects distinct non-null album names in first-seen order;
     * the second gathers each name's songs. For example, albums b, A, null, b give the names [b,
     * A] and the final order A, b.
     */
    protected Object doInBackground(Object[] params) {
        ArrayList<String> albumNames = new ArrayList<>();
        for (AudioFile song : MainActivity.files) {
            // Cancellation is checked once per song and once per album, and the method returns
            // early with whatever was built so far.
            if (isCancelled()) {
                return null;
            }
            if ((song.getAlbum() != null) && (!albumNames.contains(song.getAlbum()))) {
                albumNames.add(song.getAlbum());
            }
        }
        for (String currentAlbum : albumNames) {
            if (isCancelled()) {
                return null;
            }
            ArrayList<AudioFile> albumSongs = new ArrayList<>();
            for (AudioFile song : MainActivity.files) {
                if ((song.getAlbum() != null) && (currentAlbum.equals(song.getAlbum()))) {
                    albumSongs.add(song);
                }
            }
            albums.add(new album_obj(currentAlbum, albumSongs));
            // The list is re-sorted after every add, so it stays ordered even if the loop stops
            // partway.
            if (albums.size() > 0) {
                Collections.sort(albums, new AlbumNameComparator(this));
            }

        }

        return null;
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (!isCancelled()) {
            // With no albums, the grid keeps its previous adapter, and the progress bar is still
            // hidden.
            if ((albums != null) && (albums.size() > 0)) {
                fragment_album.setAdapter(fragment,
                        new adapter_album(fragment.getActivity(), albums));
                fragment_album.getGridView(fragment).setAdapter(
                        fragment_album.getAdapter(fragment));
                fragment_album.getGridView(fragment).setOnItemClickListener(
                        new AlbumItemClickListener(this));
            }
            fragment_album.getProgressBar(fragment).setVisibility(View.GONE);
        }
    }
}
