/*
 * Shows albums in a grid whose column count follows screen rotation, and fills it through an
 * AlbumLoadTask started each time the view is created. The task is cancelled when the view or
 * fragment is destroyed, and a newer one replaces any still running. onResume redraws the adapter
 * when the shared flag common_class.refreshneededforalbumfragment is set. The static accessors let
 * other classes read the private grid, progress bar and adapter and install the adapter.
 */
package com.tjerkw.slideexpandable.sample;

import android.app.Service;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.tjerkw.slideexpandable.sample.adapters.adapter_album;

import unnamed.AlbumLoadTask;

public class fragment_album extends Fragment
{
    private GridView gridView;
    private adapter_album adapter;
    private ProgressBar progressBar;
    /**
     * Holds the running loader; it is nulled after cancellation so later checks see no task.
     */
    private AlbumLoadTask loadTask;

    public static Fragment newInstance()
    {
        return new fragment_album();
    }

    @Override
    public void onDestroyView()
    {
        // Cancelling with interrupt stops a load from continuing once the grid it would fill is
        // gone.
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_browser_album, container, false);
        gridView = (GridView) view.findViewById(R.id.fragment_album_gridview);
        if(gridView != null) {
            // Two columns in portrait and four in landscape; onConfigurationChanged applies the
            // same rule.
            if(isPortrait()) {
                gridView.setNumColumns(2);
            } else {
                gridView.setNumColumns(4);
            }
        }
        progressBar = (ProgressBar) view.findViewById(R.id.fragment_default_progressbar);

        // A task still running from an earlier view is cancelled so two loads never fill the same
        // fragment.
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        loadTask = new AlbumLoadTask(this, (byte) 0);
        loadTask.execute();
        return view;
    }

    public void onResume()
    {
        super.onResume();
        // The flag is cleared before redrawing, and clearcache runs before notifyDataSetChanged so
        // the redraw doesn't use stale cached entries.
        if(adapter != null && common_class.refreshneededforalbumfragment) {
            common_class.refreshneededforalbumfragment = false;
            adapter.clearcache();
            adapter.notifyDataSetChanged();
        }
    }

    private boolean isPortrait() {
        final int rotation = ((WindowManager) getActivity().getSystemService(Service.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // Only rotations of 90 or 270 degrees count as landscape; rotation 0 or 180 reports
        // portrait whatever the device's natural orientation.
        if(rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            return false;
        } else {
            return true;
        }
    }

    public void filter(CharSequence text) {
        // Before the loader installs an adapter, filtering is ignored.
        if(adapter != null) {
            adapter.getFilter().filter(text);
        }
    }


    @Override
    public void onDestroy()
    {
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Recomputes columns for the new rotation, e.g. turning to ROTATION_90 switches the grid
        // from 2 to 4 columns.
        if(gridView != null) {
            if(isPortrait()) {
                gridView.setNumColumns(2);
            } else {
                gridView.setNumColumns(4);
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    public static void setAdapter(fragment_album fragment, adapter_album adapter) {
        fragment.adapter = adapter;
    }

    public static adapter_album getAdapter(fragment_album fragment) {
        return fragment.adapter;
    }

    public static GridView getGridView(fragment_album fragment) {
        return fragment.gridView;
    }

    public static ProgressBar getProgressBar(fragment_album fragment) {
        return fragment.progressBar;
    }
}
