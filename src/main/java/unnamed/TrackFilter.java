/*
 * Filters the track adapter's list by search text. performFiltering lowercases the query with the
 * default locale and keeps each original file whose title, artist or album contains it. An empty
 * query yields a full copy of the original list. publishResults installs the result as the
 * adapter's filtered list and redraws it.
 */
package unnamed;

import android.widget.Filter;

import com.tjerkw.slideexpandable.sample.adapters.adapter_track;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.ArrayList;
import java.util.Locale;

public final class TrackFilter extends Filter {
	final adapter_track adapter;
	
	private TrackFilter(adapter_track adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	public TrackFilter(adapter_track adapter, byte unused) {
		this(adapter);
	}
	
	protected final Filter.FilterResults performFiltering(CharSequence constraint) {
		Filter.FilterResults results = new Filter.FilterResults();
		String query = constraint.toString().toLowerCase(Locale.getDefault());
		if ((query == null) || (query.length() == 0)) {
			ArrayList<AudioFile> allFiles = new ArrayList<AudioFile>(adapter_track.getOriginalFiles(this.adapter));  //copy of the original files
			results.values = allFiles;
			results.count = allFiles.size();
		} else {
			ArrayList<AudioFile> matches = new ArrayList<AudioFile>();
			for (int i = 0; i < adapter_track.getOriginalFiles(this.adapter).size(); i++)
			{
				AudioFile file = adapter_track.getOriginalFiles(this.adapter).get(i);
				String title = file.getTitle().toLowerCase(Locale.getDefault());
				// The continue after each match adds a file once even when several fields match.
				// For the query "beat", a title "Beat It" matches here, and artist and album are
				// never checked.
				boolean matched = title.contains(query);
				if (matched) {
					matches.add(file);
					continue;
				}
				String artist = file.getArtist().toLowerCase(Locale.getDefault());
				matched = artist.contains(query);
				if (matched) {
					matches.add(file);
					continue;
				}
				String album = file.getAlbum().toLowerCase(Locale.getDefault());
				matched = album.contains(query);
				if (matched) {
					matches.add(file);
				}
			}
			results.values = matches;
			results.count = matches.size();
		}

		return results;
	}

	protected final void publishResults(CharSequence constraint, Filter.FilterResults results) {
		adapter_track.setFilteredFiles(adapter, (ArrayList<AudioFile>) results.values);
		adapter.notifyDataSetChanged();
	}
}
