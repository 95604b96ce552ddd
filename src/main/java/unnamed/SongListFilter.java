/*
 * Filters the adapter's full song list by title for search. performFiltering builds a new list of
 * songs whose lowercased title contains the lowercased query, or a copy of the whole list for an
 * empty query. publishResults stores that list as the adapter's filtered list and refreshes the
 * view.
 */
package unnamed;

import android.widget.Filter;

import com.tjerkw.slideexpandable.sample.adapters.adapter_list_details;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The Class SongListFilter.
 * 
 */
public final class SongListFilter extends Filter {
	final adapter_list_details adapter;

	private SongListFilter(final adapter_list_details adapter) {
		this.adapter = adapter;
	}

	// Accessor constructor used by the adapter; the byte argument is ignored.
	public SongListFilter(final adapter_list_details adapter, final byte unused) {
		this(adapter);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.Filter#performFiltering(java.lang.CharSequence)
	 */
	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		// Title and query are both lowercased with the default locale, so the query "Rock" matches
		// the title "Hard rock".
		String filter = constraint.toString().toLowerCase(Locale.getDefault());

		// if there's nothing to filter on, return the original data for
		// your list
		if (filter == null || filter.length() == 0) {
			// An empty query yields a copy of the full list, so later removals from the filtered
			// list leave the full list unchanged.
			ArrayList<AudioFile> list = new ArrayList<AudioFile>(adapter_list_details.getAudioFiles(adapter));

			results.values = list;
			results.count = list.size();
		} else {
			ArrayList<AudioFile> matches = new ArrayList<AudioFile>();

			int i = 0;

			for (i = 0; i < adapter_list_details.getAudioFiles(adapter).size(); i++) {
				AudioFile audioFile = adapter_list_details.getAudioFiles(adapter).get(i);
				if (audioFile.getTitle().toLowerCase(Locale.getDefault())
						.contains(filter)) {
					matches.add(audioFile);
				}
			}

			results.values = matches;
			results.count = matches.size();
		}
		return results;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.Filter#publishResults(java.lang.CharSequence,
	 * android.widget.Filter.FilterResults)
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected final void publishResults(CharSequence constraint,
			FilterResults results) {

		// Replacing the filtered list changes which song each position refers to in the options
		// handlers created afterwards.
		adapter_list_details.setFilteredFiles(adapter, (ArrayList<AudioFile>) results.values);
		adapter.notifyDataSetChanged();

	}
}
