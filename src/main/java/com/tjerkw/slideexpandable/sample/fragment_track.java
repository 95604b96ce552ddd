/*
 * Lists all tracks in a ListView filled by a TrackLoadTask started each time the view is created.
 * Running loads are cancelled when the view or fragment is destroyed, and any older task is
 * cancelled before a new one starts. onResume redraws the list when the shared flag
 * common_class.filedeletedfortracks is set. Static accessors give other classes the list, progress
 * bar and adapter.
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

import com.tjerkw.slideexpandable.sample.adapters.adapter_track;

import unnamed.TrackLoadTask;

// Class to manage track view.
public class fragment_track extends Fragment
{
    private ListView listView;
    private adapter_track adapter;
    private ProgressBar progressBar;
    private TrackLoadTask loadTask;

    public static Fragment newInstance()
    {
        return new fragment_track();
    }

    @Override
    public void onDestroyView()
    {
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED){
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroyView();
    }

    // Inflates the tracks view and sets up the listview before adding the data to it.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_browser_default, container, false);
        listView = (ListView) view.findViewById(R.id.fragment_default_listview);
        progressBar = (ProgressBar) view.findViewById(R.id.fragment_default_progressbar);

        // Cancels a leftover unfinished loader before starting the replacement.
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        loadTask = new TrackLoadTask(this, (byte) 0);
        loadTask.execute();
        return view;
    }

    /**
     * A no-op until an adapter has been installed via setAdapter.
     */
    public void filter(CharSequence text) {
        if(adapter != null) {
            adapter.getFilter().filter(text);
        }
    }

    public void onResume()
    {
        super.onResume();
        // Redraws only when the flag is set and an adapter exists; nothing reloads the underlying
        // data here.
        if(common_class.filedeletedfortracks) {
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // Cleared whether or not a redraw happened, so a deletion noticed before the adapter
        // exists is dropped.
        common_class.filedeletedfortracks = false;
    }

    @Override
    public void onDestroy()
    {
        // Cancels with interrupt and nulls the reference so the task doesn't outlive the fragment.
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    public static adapter_track getAdapter(fragment_track fragment) {
        return fragment.adapter;
    }

    public static void setAdapter(fragment_track fragment, adapter_track adapter) {
        fragment.adapter = adapter;
    }

    public static ProgressBar getProgressBar(fragment_track fragment) {
        return fragment.progressBar;
    }

    public static ListView getListView(fragment_track fragment) {
        return fragment.listView;
    }
}
