/*
 * Backs a list of AudioFile tracks, showing each as a row with title, artist and a menu icon, and
 * supports text filtering plus a first-letter fast-scroll index. The constructor points both
 * originalFiles and filteredFiles at the given list and builds the index. getCount, getItem and
 * getView read only filteredFiles, so the rows shown are whatever setFilteredFiles last installed,
 * and that call also replaces index and sectionList so the sections follow the same rows.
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

import unnamed.TrackMenuClickListener;
import unnamed.TrackFilter;
import unnamed.TrackItemHolder;

@SuppressLint({ "InflateParams", "DefaultLocale", "ViewHolder" })
public class adapter_track extends ArrayAdapter<AudioFile> implements
		Filterable, SectionIndexer {

	// Assigned only in the constructor, while filteredFiles can later be replaced through
	// setFilteredFiles.
	private ArrayList<AudioFile> originalFiles;
	private ArrayList<AudioFile> filteredFiles;
	private final Activity activity;

	private Filter filter;

	private HashMap<String, Integer> index;
	private String[] sectionList;

	// Accessors used by the filter and the click listener.
	public static Activity getActivity(adapter_track adapter) {
		return adapter.activity;
	}

	public static ArrayList<AudioFile> getOriginalFiles(adapter_track adapter) {
		return adapter.originalFiles;
	}

	public static void setFilteredFiles(adapter_track adapter, ArrayList<AudioFile> files) {
		adapter.filteredFiles = files;
		// The section index is rebuilt for the shown list, the way the constructor builds it.
		adapter_track shown = new adapter_track(adapter.activity, files);
		// The temporary adapter itself is dropped; only its two index fields are kept.
		adapter.index = shown.index;
		adapter.sectionList = shown.sectionList;
	}

	public static ArrayList<AudioFile> getFilteredFiles(adapter_track adapter) {
		return adapter.filteredFiles;
	}

	public adapter_track(Activity activity, ArrayList<AudioFile> files) {
		// ArrayAdapter also holds this list, but the overrides below read filteredFiles instead,
		// so replacing filteredFiles changes what is shown without touching the superclass's
		// reference.
		super(activity, R.layout.listitem_track, files);

		this.activity = activity;
		this.originalFiles = files;
		this.filteredFiles = files;

		// build the indexer
		index = new HashMap<String, Integer>();
		// Section index maps each upper-cased first letter to the first position where it appears;
		// setFilteredFiles rebuilds it for the filtered list.
		for (int i = 0; i < filteredFiles.size(); i++) {
			// get the first char
			String title = filteredFiles.get(i).getTitle();
			// An empty title gives the key "", which sorts ahead of every letter in sectionList.
			String ch = title.length() > 0 ? title.substring(0, 1) : "";

			ch = ch.toUpperCase(Locale.getDefault());

			// put to hashmap
			if (!index.containsKey(ch)) {
				// Only the first occurrence is stored, so titles "apple", "Banana", "avocado" give
				// A→0 and B→1, even though "avocado" sits at position 2.
				index.put(ch, i);
			}
		}

		ArrayList<String> sectionList = new ArrayList<String>(index.keySet());
		// Natural String order; a section number passed to getPositionForSection indexes into this
		// sorted order.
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
			// Created on the first request and the same instance is returned afterwards.
			filter = new TrackFilter(this, (byte) 0);
		}
		return filter;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TrackItemHolder holder = null;
		View rowView = null;

		// With no recycled row, a new one is inflated without a parent and its three child views
		// are looked up once and stored as the tag.
		if (convertView == null) {
			rowView = activity.getLayoutInflater().inflate(
					R.layout.listitem_track, null);

			holder = new TrackItemHolder();
			holder.title = (TextView) rowView.findViewById(R.id.textView1);
			holder.subtitle = (TextView) rowView
					.findViewById(R.id.textView2);
			holder.icon = (ImageView) rowView.findViewById(R.id.imageView1);

			rowView.setTag(holder);

		} else {
			rowView = convertView;
		}

		if (position >= 0 && position < filteredFiles.size()) {
			AudioFile song = filteredFiles.get(position);

			// Read back from the tag for both new and recycled rows, so a recycled row needs no
			// findViewById.
			holder = (TrackItemHolder) rowView.getTag();
			holder.title.setText(song.getTitle());
			holder.subtitle.setText(song.getArtist());
			// A new listener is set on every bind, so a recycled row's icon acts on the position
			// it now shows rather than the one it was first built for.
			holder.icon.setOnClickListener(new TrackMenuClickListener(this, position));

		}

		return rowView;
	}

	@Override
	public int getPositionForSection(int section) {
		// A section past the end maps to the top of the list.
		if (section > sectionList.length - 1)
			return 0;

		// With the example above, section 1 is "B" and returns position 1.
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
