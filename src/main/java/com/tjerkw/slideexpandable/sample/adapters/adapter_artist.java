/*
 * Shows artists as rows whose title is the album_obj's album_name and whose subtitle is a track
 * count taken from its song list. The constructor indexes the list it receives by first letter,
 * and the SectionIndexer methods answer a fast-scroll bar from that index. Count, items and rows
 * read mObjects_forfilter_artist, which begins as the same list object as total_album_artist.
 * getFilter lazily creates one ArtistFilter for this adapter.
 */
package com.tjerkw.slideexpandable.sample.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.audio.album_obj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import unnamed.ArtistClickListener;
import unnamed.ArtistFilter;
import unnamed.ArtistViewHolder;

/**
 * Lists artists with a fast-scroll index built from the initial list; ArtistFilter rebuilds
 * sections and indexer for the filtered list.
 */
public class adapter_artist extends ArrayAdapter<album_obj> implements Filterable,SectionIndexer {
	/**
	 * Maps an upper-cased first letter to the position of the first item whose name starts with
	 * it. sections holds the same keys in sorted order.
	 */
	public HashMap<String, Integer> indexer;
    public String[] sections;
    public ArrayList<album_obj> total_album_artist;

	private final Activity activity;
	
	public ArrayList<album_obj> mObjects_forfilter_artist;
	

	public Filter mFilter;

	public static Activity getActivity(adapter_artist adapter) {
		return adapter.activity;
	}

	public adapter_artist(Activity activity, ArrayList<album_obj> artists) {
		super(activity, R.layout.list_item_clickableicon, artists);
		
		this.activity=activity;
		this.total_album_artist=artists; 
		this.mObjects_forfilter_artist=artists;
		indexer = new HashMap<String, Integer>();
	    int size = mObjects_forfilter_artist.size();
	    // Only the first position for each letter is kept. For example, names Abba, Air, Blur give
	    // A→0 and B→2.
	    for (int i=0; i<size; i++) {
	      String name = mObjects_forfilter_artist.get(i).album_name();
	      
	      // An empty name maps to the empty key, which sorts ahead of every letter in sections.
	      String initial = name.length() > 0 ? name.substring(0, 1) : "";
	      // Upper-casing with the device locale folds abba and Abba into one section.
	      String ch = initial.toUpperCase(Locale.getDefault());
	      if (!indexer.containsKey(ch))
	        indexer.put(ch, i);
	    }

	    ArrayList<String> sectionList = new ArrayList<String>(indexer.keySet());

	    // sort the sections in proper alphabetical order
	    Collections.sort(sectionList);

	    int sectionSize = sectionList.size();
	    sections = new String[sectionSize];
	    sections = sectionList.toArray(sections);

	  
	}
	
	
	public ArrayList<album_obj> getList() {
		return mObjects_forfilter_artist;

	}
	
	@Override
	public int getCount() {
		return mObjects_forfilter_artist.size();

	}


	
	@Override
	public album_obj getItem(int position) {
		return mObjects_forfilter_artist.get(position);

	}


	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new ArtistFilter(this, (byte) 0);
		}
		return mFilter;

	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		ArtistViewHolder viewHolder;
		
		// reuse views
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.list_item_clickableicon, null);
			
			// configure view holder
			viewHolder = new ArtistViewHolder();
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.menu);
			convertView.setTag(viewHolder);

		}
		if(position>=0 && position<mObjects_forfilter_artist.size()){
			// fill data
			viewHolder = (ArtistViewHolder) convertView.getTag();
			
			viewHolder.titleView.setText(mObjects_forfilter_artist.get(position).album_name());
			int count=mObjects_forfilter_artist.get(position).get_songs().size();
			String subtitle="";
			// The count is the artist's tracks: more than one reads as "Tracks", zero or one as
			// "Track".
			if(count>1){
				subtitle=count+" "+activity.getResources().getString(R.string.title_fragment_track);
			}else{
				subtitle=count+" "+activity.getResources().getString(R.string.track);
			}
			viewHolder.subtitleView.setText(subtitle);
			// Each bind creates a new ArtistClickListener carrying the row's current position,
			// since a recycled view would otherwise keep an older one.
			viewHolder.iconView.setOnClickListener(new ArtistClickListener(this, position));
			
		}
		return convertView;
	}


	@Override
	public int getPositionForSection(int section) {
		 // A section index past the last section returns position 0 instead of reading beyond the
		 // array.
		 if (section > sections.length - 1) return 0;
		    // With sections [A, B] built from Abba, Air, Blur, section 1 looks up B and returns 2.
		    return indexer.get(sections[section]);
	}


	@Override
	public int getSectionForPosition(int position) {
		// Every position reports section 0, so anything asking which section a row belongs to
		// always gets the first.
		return 0;
	}


	@Override
	public Object[] getSections() {
		return sections;
	}
	

}
