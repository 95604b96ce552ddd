/*
 * Filters the all-songs adapter by song title. performFiltering builds the matching subset of the
 * adapter's original files, and publishResults installs it as the filtered list and refreshes the
 * view. Filter runs performFiltering on a worker thread and publishResults on the UI thread.
 */
package unnamed;

import android.widget.Filter;

import com.tjerkw.slideexpandable.sample.adapters.adapterfusion_allsongs;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.ArrayList;
import java.util.Locale;

public final class SongTitleFilter extends Filter {
    final adapterfusion_allsongs adapter;

    private SongTitleFilter(adapterfusion_allsongs adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte parameter only selects this public constructor over the private one.
     */
    public SongTitleFilter(adapterfusion_allsongs adapter, byte dummy) {
        this(adapter);
    }

    protected final Filter.FilterResults performFiltering(CharSequence constraint) {
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // Matching is a case-insensitive substring test in the default locale; for example, lo
        // matches Hello.
        constraint = constraint.toString().toLowerCase(Locale.getDefault());
        if ((constraint != null) && (constraint.length() != 0)) {
            ArrayList<AudioFile> matches = new ArrayList<>();
            for (int i = 0; i < adapterfusion_allsongs.getOriginalFiles(adapter).size(); i++) {
                AudioFile audioFile = adapterfusion_allsongs.getOriginalFiles(adapter).get(i);
                if (audioFile.getTitle().toLowerCase(Locale.getDefault()).contains(constraint)) {
                    matches.add(audioFile);
                }
            }
            // The count is kept equal to the list size, as FilterResults expects.
            filterResults.values = matches;
            filterResults.count = matches.size();
            return filterResults;
        }
        // An empty constraint yields a new copy of the full list, so the filtered list is never
        // the original list object.
        ArrayList<AudioFile> allFiles = new ArrayList<>(
                adapterfusion_allsongs.getOriginalFiles(adapter));
        filterResults.values = allFiles;
        filterResults.count = allFiles.size();
        return filterResults;
    }

    @SuppressWarnings("unchecked")
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // The cast relies on performFiltering always storing an ArrayList of AudioFile in values.
        adapterfusion_allsongs.setFilteredFiles(adapter,
                (ArrayList<AudioFile>) results.values);
        adapter.notifyDataSetChanged();
    }
}
