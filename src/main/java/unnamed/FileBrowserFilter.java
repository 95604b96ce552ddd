package unnamed;

import android.widget.Filter;

import com.tjerkw.slideexpandable.sample.adapters.adapter_filebrowser;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Case-insensitive substring filter on file names over the adapter's full browser list.
 */
public final class FileBrowserFilter extends Filter {
	final adapter_filebrowser adapter;

	/**
	 * Instantiates a new file browser filter.
	 *
	 * @param adapter the adapter_filebrowser
	 */
	private FileBrowserFilter(adapter_filebrowser adapter) {
		this.adapter = adapter;
	}

	// Accessor constructor used by the adapter; the byte argument is ignored.
	public FileBrowserFilter(adapter_filebrowser adapter, byte unused) {
		this(adapter);
	}

	/**
	 * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
	 */
	@Override
	protected final FilterResults performFiltering(final CharSequence constraint) {
		FilterResults results = new FilterResults();
		// Lower-casing uses the default locale on both sides, so the match follows the device
		// language.
		String filter = constraint.toString().toLowerCase(Locale.getDefault());

		// if there's nothing to filter on, return the original data for your
		// list
		// An empty query yields a copy of the full list, never the list itself, so later changes
		// stay separate.
		if ((filter == null) || (filter.length() == 0)) {
			ArrayList<File> list = new ArrayList<File>(adapter.total_filebrowser);
			results.values = list;
			results.count = list.size();
		} else {
			ArrayList<File> matches = new ArrayList<File>();

			int i = 0;

			// Original order is preserved; for example "ab" keeps "Abc.mp3" and "tab.mp3" but
			// drops "a_b.mp3".
			for (i = 0; i < adapter.total_filebrowser.size(); i++) {
				File audioFile = adapter.total_filebrowser.get(i);
				if (audioFile.getName()
						.toLowerCase(Locale.getDefault()).contains(filter)) {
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
	protected final void publishResults(final CharSequence constraint,
			final FilterResults results) {
		// Replaces the visible list that other listeners index by position.
		adapter.mObjects_forfilter_filebrowser = (ArrayList<File>) results.values;
		adapter.notifyDataSetChanged();
	}

}
