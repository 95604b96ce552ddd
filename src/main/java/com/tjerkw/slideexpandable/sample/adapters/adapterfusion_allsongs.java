/*
 * Turns a list of AudioFile songs into list rows of title, artist and a menu icon, with
 * SongTitleFilter as its Filter and a first-letter section index for fast scrolling. The
 * constructor sets originalFiles and filteredFiles to the same list and indexes it. Every read
 * path (getCount, getItem, getView, getSongs) uses filteredFiles, and setFilteredFiles swaps that
 * list and its index together, so the rows and the sections describe the same songs.
 */
package com.tjerkw.slideexpandable.sample.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import unnamed.AllSongsMenuClickListener;
import unnamed.SongTitleFilter;
import unnamed.AllSongsViewHolder;

@SuppressLint({ "InflateParams", "DefaultLocale", "ViewHolder" })
public class adapterfusion_allsongs extends ArrayAdapter<AudioFile> implements Filterable, SectionIndexer {

	// Only the constructor assigns this, so it keeps the list the adapter was created with.
	private ArrayList<AudioFile> originalFiles;
	private ArrayList<AudioFile> filteredFiles;
	private final Activity activity;

	private Filter filter;

	private HashMap<String, Integer> index;
	private String[] sectionList;

	// Accessors used by the filter and the click listener.
	public static Activity getActivity(adapterfusion_allsongs adapter) {
		return adapter.activity;
	}

	public static ArrayList<AudioFile> getOriginalFiles(adapterfusion_allsongs adapter) {
		return adapter.originalFiles;
	}

	public static void setFilteredFiles(adapterfusion_allsongs adapter, ArrayList<AudioFile> files) {
		adapter.filteredFiles = files;
		// The section index is rebuilt for the shown list, the way the constructor builds it.
		adapterfusion_allsongs shown = new adapterfusion_allsongs(adapter.activity, files);
		// Just the rebuilt index and sectionList are taken from the temporary adapter; the rest of
		// it is discarded.
		adapter.index = shown.index;
		adapter.sectionList = shown.sectionList;
	}

	public static ArrayList<AudioFile> getFilteredFiles(adapterfusion_allsongs adapter) {
		return adapter.filteredFiles;
	}

	public adapterfusion_allsongs(Activity activity, ArrayList<AudioFile> files) {
		// The superclass gets this list too, but getCount and getItem are overridden to use
		// filteredFiles, so the superclass storage does not decide what is shown.
		super(activity, R.layout.listitem_track, files);

		this.activity = activity;
		this.originalFiles = files;
		this.filteredFiles = files;

		// build the indexer
		index = new HashMap<String, Integer>();
		// Maps each upper-cased first title letter to its first position; setFilteredFiles
		// rebuilds it for the filtered list.
		for (int i = 0; i < filteredFiles.size(); i++) {
			// get the first char
			String title = filteredFiles.get(i).getTitle();
			// getTitle never returns null, so only an empty title needs the "" key, which sorts
			// first among the sections.
			String ch = title.length() > 0 ? title.substring(0, 1) : "";
			ch = ch.toUpperCase(Locale.getDefault());

			// put to hashmap
			if (!index.containsKey(ch)) {
				// The first position for a letter wins: "cat", "Dog", "cow" gives C→0 and D→1.
				index.put(ch, i);
			}
		}

		ArrayList<String> sectionList = new ArrayList<String>(index.keySet());
		// Sorted so that section numbers count through the letters in string order.
		Collections.sort(sectionList);

		this.sectionList = new String[sectionList.size()];
		this.sectionList = sectionList.toArray(this.sectionList);

	}

	/**
	 * Get the currently shown (filtered) songs.
	 * 
	 * @return The filtered list of songs.
	 */
	public ArrayList<AudioFile> getSongs() {
		return filteredFiles;
	}

	@Override
	public int getCount() {
		return filteredFiles.size();
	}

	@Override
	public AudioFile getItem(int position) {
		return filteredFiles.get(position);
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			// Built lazily once and reused for later calls.
			filter = new SongTitleFilter(this, (byte) 0);
		}
		return filter;
	}


	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		
		AllSongsViewHolder viewHolder;
		View rowView = null;

		if (convertView == null) {
			// Inflated without a parent; the holder below caches the three child views so later
			// binds avoid lookups.
			rowView = activity.getLayoutInflater().inflate(R.layout.listitem_track, null);

			viewHolder = new AllSongsViewHolder();
			viewHolder.title = (TextView) rowView.findViewById(R.id.textView1);
			viewHolder.subtitle = (TextView) rowView.findViewById(R.id.textView2);
			viewHolder.icon = (ImageView) rowView.findViewById(R.id.imageView1);

			rowView.setTag(viewHolder);

		} else {
			rowView = convertView;
		}

		if (position >= 0 && position < filteredFiles.size()) {
			AudioFile song = filteredFiles.get(position);

			// Taken from the tag for new and recycled rows alike.
			viewHolder = (AllSongsViewHolder) rowView.getTag();
			viewHolder.title.setText(song.getTitle());
			viewHolder.subtitle.setText(song.getArtist());
			// Re-created on each bind so the listener carries the row's current position after
			// recycling.
			viewHolder.icon.setOnClickListener(new AllSongsMenuClickListener(this, position));



		}
		return rowView;
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections scroll to position 0.
		if (section > sectionList.length - 1)
			return 0;

		// Looks up the first position for the letter at that index in the sorted sectionList, e.g.
		// section 0 is "C" in the example above and gives position 0.
		return index.get(sectionList[section]);
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return sectionList;
	}

}
