/*
 * Fragment that shows a progress bar while CutSongsLoadTask loads trimmed songs. The adapter,
 * progress bar and load task are all static, so they reflect the most recently created view.
 * onCreateView starts the task. onDestroyView and onDestroy cancel it if it is still running.
 * Unlike the all-songs fragment, onDestroy does not clear the adapter.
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
import com.tjerkw.slideexpandable.sample.adapters.adapter_track;

import unnamed.CutSongsLoadTask;

public class fragment_cut_songs extends Fragment {
	private static adapter_track adapter;
	/**
	 * Static, so it always points at the bar of the last view created, even if an older instance
	 * asks for it.
	 */
	private static ProgressBar progressBar;

	public static void setAdapter(adapter_track adapter) {
		fragment_cut_songs.adapter = adapter;
	}

	public static adapter_track getAdapter() {
		return adapter;
	}

	public static ProgressBar getProgressBar() {
		return progressBar;
	}

	public ViewGroup view;
	Bundle savedState;
	/**
	 * Static task: creating a second view replaces this reference, so later cancels only reach the
	 * newest task.
	 */
	public static CutSongsLoadTask loadTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = (ViewGroup) inflater.inflate(
				R.layout.progressbar, null);
		savedState = savedInstanceState;
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		loadTask = new CutSongsLoadTask(this, (byte) 0);
		loadTask.execute();
		return view;
	}

	public static Fragment newInstance() {
		return new fragment_cut_songs();
	}

	@Override
	public void onDestroyView() {

		if (loadTask != null
				&& loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		super.onDestroyView();
	}

	public void onResume() {
		super.onResume();
	}

	/**
	 * Search text goes to the adapter's Filter; before setAdapter is called, the text is ignored.
	 */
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
		super.onDestroy();
	}
}
