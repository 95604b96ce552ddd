/*
 * Lists artists in a ListView filled by an ArtistLoadTask that starts each time the view is
 * created. The task is cancelled when the view or fragment is destroyed, and a task still running
 * is cancelled before a new one starts. Static accessors give other classes the list, progress bar
 * and adapter. When this page's menu becomes visible and the host is MainActivity, it calls
 * setoffscreenlimit(4).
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

import com.tjerkw.slideexpandable.sample.adapters.adapter_artist;

import unnamed.ArtistLoadTask;

public class fragment_artist extends Fragment
{
    private ListView listView;
    private adapter_artist adapter;
    private ProgressBar progressBar;
    private ArtistLoadTask loadTask;

    public static Fragment newInstance()
    {
        return new fragment_artist();
    }

    @Override
    public void onDestroyView()
    {
        // Cancels a load still in flight so it doesn't keep running for a view that no longer
        // exists.
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_browser_default, container, false);
        listView = (ListView) view.findViewById(R.id.fragment_default_listview);
        progressBar = (ProgressBar) view.findViewById(R.id.fragment_default_progressbar);

        // Cancels any earlier unfinished loader before starting the new one, so only the latest
        // task remains referenced.
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        loadTask = new ArtistLoadTask(this, (byte) 0);
        loadTask.execute();
        return view;
    }

    public void filter(CharSequence text) {
        // A no-op until setAdapter has been called.
        if(adapter != null) {
            adapter.getFilter().filter(text);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Runs only on becoming visible and only when the host is MainActivity; other hosts are
        // left untouched.
        if (visible && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setoffscreenlimit(4);
        }
    }

    @Override
    public void onDestroy()
    {
        // Cancels the pending task but keeps the reference, unlike onDestroyView.
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * The adapter is installed from outside through this setter, not by the fragment itself.
     */
    public static void setAdapter(fragment_artist fragment, adapter_artist adapter) {
        fragment.adapter = adapter;
    }

    public static adapter_artist getAdapter(fragment_artist fragment) {
        return fragment.adapter;
    }

    public static ProgressBar getProgressBar(fragment_artist fragment) {
        return fragment.progressBar;
    }

    public static ListView getListView(fragment_artist fragment) {
        return fragment.listView;
    }
}
