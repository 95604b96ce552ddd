/*
 * Shows playlists in a ListView whose adapter wraps a list created empty with the view. A
 * PlaylistLoadTask is started by refresh, which runs each time this page's menu becomes visible,
 * so the list reloads whenever the page is shown. Running loads are cancelled when the view or
 * fragment is destroyed. Static accessors let other classes reach the list data, adapter, progress
 * bar and a loaded flag.
 */
package com.tjerkw.slideexpandable.sample;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.tjerkw.slideexpandable.sample.adapters.adapter_playlist;
import com.tjerkw.slideexpandable.sample.audio.playlistobj;

import java.util.ArrayList;

import unnamed.PlaylistItemClickListener;
import unnamed.PlaylistLoadTask;

// Class to manage playlists view.
public class fragment_playlist extends Fragment{
	private ProgressBar progressBar;
	private ListView listView;
	private ArrayList<playlistobj> playlists;
	private adapter_playlist adapter;
	/**
	 * Kept only through the static accessors; nothing in this class reads or sets it.
	 */
	private Boolean loaded = false;
	private PlaylistLoadTask loadTask;

	public static Fragment newInstance(){
		return new fragment_playlist();
	}

	@Override
	public void onDestroyView(){
		if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED){
			loadTask.cancel(true);
			loadTask = null;
		}
		super.onDestroyView();
	}

	// Inflates the playlists view and sets up the listview with an empty adapter.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_browser_default, container, false);
		listView = (ListView) view.findViewById(R.id.fragment_default_listview);
		progressBar = (ProgressBar) view.findViewById(R.id.fragment_default_progressbar);

		// Adapter and click listener are attached before any data exists, so rows appear once the
		// loader adds to this list.
		playlists = new ArrayList<playlistobj>();
		adapter = new adapter_playlist(getActivity(), playlists);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PlaylistItemClickListener(this));
		return view;
	}

	/**
	 * Cancels any unfinished load and starts a new one, so only the newest task is referenced.
	 */
	public void refresh(){
		if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED){
			loadTask.cancel(true);
		}
		loadTask = new PlaylistLoadTask(this, (byte) 0);
		loadTask.execute();
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		// Runs on each switch to visible, so playlists reload every time the page is shown.
		if (visible) {
			if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED){
				loadTask.cancel(true);
			}
			refresh();
		}
	}

	@Override
	public void onDestroy(){
		if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			// Nulled after cancelling so no reference to the stopped task remains.
			loadTask.cancel(true);
			loadTask = null;
		}
		super.onDestroy();
	}

	public static Boolean getLoaded(fragment_playlist fragment) {
		return fragment.loaded;
	}

	public static void setLoaded(fragment_playlist fragment, Boolean loaded) {
		fragment.loaded = loaded;
	}

	public static ProgressBar getProgressBar(fragment_playlist fragment) {
		return fragment.progressBar;
	}

	/**
	 * Returns the same list the adapter was built on.
	 */
	public static ArrayList getPlaylists(fragment_playlist fragment) {
		return fragment.playlists;
	}

	public static adapter_playlist getAdapter(fragment_playlist fragment) {
		return fragment.adapter;
	}

}
