/*
 * Fragment that shows a progress bar while AllSongsLoadTask loads every song in the background.
 * The adapter, song list and selected index are static, so the load task and other classes reach
 * them through static accessors without holding this instance. onCreateView resets the list to
 * empty and starts a fresh task. onDestroyView and onDestroy cancel any unfinished task, and
 * onDestroy also clears the static state. filter forwards search text to the adapter's Filter once
 * an adapter has been set.
 */
package com.tjerkw.slideexpandable.sample.fusion;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ProgressBar;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapterfusion_allsongs;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.ArrayList;

import unnamed.AllSongsLoadTask;

public class fragment_all_songs extends Fragment {
	/**
	 * One adapter shared by all instances; it is null until setAdapter is called and is reset to
	 * null in onDestroy.
	 */
	private static adapterfusion_allsongs adapter;
	private ProgressBar progressBar;
	private static ArrayList<AudioFile> allSongs;
	private static int songIndex = 0;
	public static void setAdapter(adapterfusion_allsongs adapter) {
		fragment_all_songs.adapter = adapter;
	}

	public static adapterfusion_allsongs getAdapter() {
		return adapter;
	}

	/**
	 * Static but takes the fragment, because the progress bar belongs to each instance rather than
	 * to the class.
	 */
	public static ProgressBar getProgressBar(fragment_all_songs fragment) {
		return fragment.progressBar;
	}

	public static void setSongIndex(int songIndex) {
		fragment_all_songs.songIndex = songIndex;
	}

	public static int getSongIndex() {
		return songIndex;
	}

	/**
	 * Returns the raw static list, which is empty after each onCreateView and null after
	 * onDestroy.
	 */
	public static ArrayList getAllSongs() {
		return allSongs;
	}

	public static Fragment newInstance() {
		return new fragment_all_songs();
	}

	@Override
	public void onDestroyView() {
		// cancel(true) may interrupt the loading thread; a finished task is left alone.
		if (loadTask != null
				&& loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		super.onDestroyView();
	}

	public ViewGroup view;
	public AllSongsLoadTask loadTask;

	Bundle savedState;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = (ViewGroup) inflater.inflate(
				R.layout.progressbar, null);
		savedState = savedInstanceState;
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		// A new empty list for every created view, so songs from an earlier load are dropped
		// before the task refills it.
		allSongs = new ArrayList<AudioFile>();
		loadTask = new AllSongsLoadTask(this, (byte) 0);
		loadTask.execute();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void filter(CharSequence text) {
		if (adapter != null) {
			Filter filter = adapter.getFilter();

			filter.filter(text);
		}
	}

	@Override
	public void onDestroy() {
		if (loadTask != null
				&& loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		adapter = null;
		// Index goes back to 0 with the list, so no stale index outlives the songs it pointed
		// into.
		songIndex = 0;
		allSongs = null;
		super.onDestroy();
	}
}
