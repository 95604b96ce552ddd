/*
 * Shows audio files as rows of title and artist, with a first-letter index for fast scrolling. The
 * constructor sorts the list with TitleComparator before indexing it. audioFiles holds the full
 * list and filteredFiles the shown one, and count, items, rows and getSongs all read
 * filteredFiles. The static accessors expose the private activity and lists to code outside the
 * class. setFilteredFiles swaps the shown list and replaces indexer and sections, so the index
 * follows whichever list is shown.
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
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import unnamed.SongListFilter;
import unnamed.SongOptionsClickListener;
import unnamed.SongViewHolder;
import unnamed.TitleComparator;

public class adapter_list_details extends ArrayAdapter<AudioFile> implements Filterable,SectionIndexer {
		/**
		 * Maps an upper-cased first letter to the first position in filteredFiles whose title
		 * starts with it. sections holds these keys in sorted order.
		 */
		private HashMap<String, Integer> indexer;
         private String[] sections;
		public String query="";
		public int play_position=0;

        private final Activity activity;
        private ArrayList<AudioFile> audioFiles;
        private ArrayList<AudioFile> filteredFiles;
        
        private Filter filter;

        public static Activity getActivity(adapter_list_details adapter) {
                return adapter.activity;
        }

        public static ArrayList<AudioFile> getAudioFiles(adapter_list_details adapter) {
                return adapter.audioFiles;
        }

        /**
         * The throwaway adapter's constructor sorts the passed list in place with TitleComparator
         * when it is non-empty, so the caller's list is reordered too. This adapter's indexer and
         * sections are then replaced outright, not merged.
         */
        public static void setFilteredFiles(adapter_list_details adapter, ArrayList<AudioFile> filteredFiles) {
                adapter.filteredFiles = filteredFiles;
                // The section index is rebuilt for the shown list, the way the constructor builds it.
                adapter_list_details shown = new adapter_list_details(adapter.activity, filteredFiles);
                adapter.indexer = shown.indexer;
                adapter.sections = shown.sections;
        }

        public static ArrayList<AudioFile> getFilteredFiles(adapter_list_details adapter) {
                return adapter.filteredFiles;
        }

        public adapter_list_details(Activity activity, ArrayList<AudioFile> audioFiles) {
                super(activity, R.layout.list_item_clickableicon, audioFiles);

                this.activity = activity;
                if(audioFiles.size()>0){
                	// The list passed in is sorted in place before it is stored, so both fields
                	// hold the same sorted list object and the caller's own list is reordered as
                	// well.
                	Collections.sort(audioFiles, new TitleComparator(this));
                }
                this.audioFiles=audioFiles; 
                this.filteredFiles=audioFiles;
                indexer = new HashMap<String, Integer>();
               
                int size = filteredFiles.size();
                // For sorted titles Alive, Angel, Bones the loop records A→0 and B→2, and the
                // containsKey check skips Angel.
                for (int i=0; i<size; i++) {
                  String title = filteredFiles.get(i).getTitle();
                  // An empty title maps to the empty key, which Collections.sort places before
                  // every letter.
                  String  initial = title.length() > 0 ? title.substring(0, 1) : "";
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
                        filter = new SongListFilter(this, (byte) 0);
                }
                return filter;

        }
        
        

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        
        SongViewHolder viewHolder;
                
                // reuse views
                if (convertView == null) {
                        LayoutInflater inflater = activity.getLayoutInflater();
                        convertView = inflater.inflate(R.layout.list_item_clickableicon, null);
                        
                        // configure view holder
                        viewHolder = new SongViewHolder();
                        viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                        viewHolder.artist = (TextView) convertView.findViewById(R.id.subtitle);
                        viewHolder.icon = (ImageView) convertView.findViewById(R.id.menu);
                        convertView.setTag(viewHolder);

                }
                // A position outside filteredFiles returns the view without binding.
                if(position>=0 && position<filteredFiles.size()){
                        // fill data
                	AudioFile item = filteredFiles.get(position);
                        viewHolder = (SongViewHolder) convertView.getTag();
                        viewHolder.title.setText(item.getTitle());
                       
                        viewHolder.artist.setText(item.getArtist());
                        // Each bind creates a new listener that ties the icon to this row's
                        // current position in filteredFiles.
                        viewHolder.icon.setOnClickListener(new SongOptionsClickListener(this, position));
                        
                }
                return convertView;
        }
        

		@Override
		public int getPositionForSection(int section) {
			 // Larger indexes return 0; the index points into the shown (filtered) list.
			 if (section > sections.length - 1) return 0;
			    // With sections [A, B] from Alive, Angel, Bones, section 1 returns 2.
			    return indexer.get(sections[section]);
		}



		@Override
		public int getSectionForPosition(int position) {
			// Every position reports section 0.
			return 0;
		}



		@Override
		public Object[] getSections() {
			return sections;
		}
        
        
}
