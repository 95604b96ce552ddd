/*
 * Lists playlists by name, with a first-letter index built once in the constructor for fast
 * scrolling. Unlike the other adapters, it keeps no separate filtered list. Rows read the
 * playlists list directly, and ArrayAdapter's own count and item methods work on the same list
 * passed to super. openPlaylist starts PlaylistActivity with the playlist id and title as extras,
 * and the static accessors give outside code the activity and the list.
 */
package com.tjerkw.slideexpandable.sample.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.PlaylistActivity;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.audio.playlistobj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import unnamed.PlaylistItemHolder;
import unnamed.PlaylistOptionsClickListener;

public class adapter_playlist extends ArrayAdapter<playlistobj> implements SectionIndexer {

    private Activity activity;
    private ArrayList<playlistobj>  playlists;

    /**
     * Built only in the constructor, so a playlist added to the list later has no index entry
     * until a new adapter is made.
     */
    private HashMap<String, Integer> indexer;
    private String[] sections;

    public static Activity getActivity(adapter_playlist adapter) {
        return adapter.activity;
    }

    public static ArrayList<playlistobj> getPlaylists(adapter_playlist adapter) {
        return adapter.playlists;
    }

    /**
     * The extras go under the keys playlist and title, and the receiving activity must read them
     * under those names.
     */
    public static void openPlaylist(adapter_playlist adapter, Long playlistId, String title) {
        Intent intent = new Intent(adapter.activity, PlaylistActivity.class);
        intent.putExtra("playlist", playlistId);
        intent.putExtra("title", title);
        adapter.activity.startActivity(intent);
    }

    public adapter_playlist(Activity activity, ArrayList<playlistobj> playlists) {
        super(activity, R.layout.list_item_playlist, playlists);
        this.activity = activity;
        this.playlists = playlists;
        indexer = new HashMap<String, Integer>();

        int size = playlists.size();
        // For example, names Chill, Car, Drive give C→0 and D→2. An empty name gives the empty
        // key, which sorts first.
        for (int i=0; i<size; i++) {
            String name = playlists.get(i).getName();
            String initial = name.length() > 0 ? name.substring(0, 1) : "";
            // Upper-casing with the device locale merges chill and Chill into one section.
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
    

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PlaylistItemHolder holder;
        // A recycled row already carries its holder in its tag, so only newly inflated rows look
        // up their views.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.list_item_playlist, null);
            holder = new PlaylistItemHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
            holder.iconView = (ImageView) convertView.findViewById(R.id.menu);
            convertView.setTag(holder);

        }  else  {
            holder = (PlaylistItemHolder) convertView.getTag();
        }
        if(position>=0 && position<playlists.size()){

            playlistobj playlist = playlists.get(position);
            holder.titleView.setText(playlist.getName());

            // Each bind creates a new listener, so a recycled row's icon reports its current
            // position.
            holder.iconView.setOnClickListener(new PlaylistOptionsClickListener(this, position));


        }
        return convertView;
    }



    @Override
    public int getPositionForSection(int section) {
        // A section index past the last section falls back to position 0.
        if (section > sections.length - 1) return 0;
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
