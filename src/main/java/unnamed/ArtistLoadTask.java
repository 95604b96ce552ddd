/*
 * Builds the artist list for a fragment off the UI thread. onPreExecute shows the progress bar and
 * starts a fresh list. doInBackground groups the shared song list by artist, wraps each group in
 * an album_obj holding the artist name, and keeps the list sorted case-insensitively.
 * onPostExecute installs the list adapter and item click handler and then hides the bar.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.adapters.adapter_artist;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.audio.album_obj;
import com.tjerkw.slideexpandable.sample.fragment_artist;

import java.util.ArrayList;
import java.util.Collections;

public final class ArtistLoadTask extends AsyncTask {
    final fragment_artist fragment;
    ArrayList<album_obj> artists;

    /**
     * Only the fragment is stored; the byte argument is not read.
     */
    public ArtistLoadTask(fragment_artist fragment, byte dummy) {
        this.fragment = fragment;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        fragment_artist.getProgressBar(fragment).setVisibility(View.VISIBLE);
        artists = new ArrayList<>();

    }

    /**
     * The first pass collects distinct non-null artist names in first-seen order, and the second
     * gathers each artist's songs. Songs with no artist are left out of every group.
     */
    protected Object doInBackground(Object[] params) {
        ArrayList<String> artistNames = new ArrayList<>();
        for (AudioFile song : MainActivity.files) {
            // Cancellation is checked per song and per artist, and an early return leaves a
            // partial list.
            if (isCancelled()) {
                return null;
            }
            if ((song.getArtist() != null) && (!artistNames.contains(song.getArtist()))) {
                artistNames.add(song.getArtist());
            }
        }

        for (String currentArtist : artistNames) {
            if (isCancelled()) {
                return null;
            }
            ArrayList<AudioFile> artistSongs = new ArrayList<>();
            for (AudioFile song : MainActivity.files) {
                if ((song.getArtist() != null) && (currentArtist.equals(song.getArtist()))) {
                    artistSongs.add(song);
                }
            }
            artists.add(new album_obj(currentArtist, artistSongs));
            // The list is sorted after each add, so any prefix built before a cancel is already in
            // order.
            if (artists.size() > 0) {
                Collections.sort(artists, new ArtistNameComparator(this));
            }
        }

        return null;
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Unlike the album load, the adapter is set even when the list is empty, replacing any
        // earlier one.
        if (!isCancelled()) {
            fragment_artist.setAdapter(fragment, new adapter_artist(fragment
                    .getActivity(), artists));
            fragment_artist.getListView(fragment).setAdapter(fragment_artist.getAdapter(fragment));
            fragment_artist.getListView(fragment).setOnItemClickListener(
                    new ArtistItemClickListener(this));
            fragment_artist.getProgressBar(fragment).setVisibility(View.GONE);
        }
    }
}
