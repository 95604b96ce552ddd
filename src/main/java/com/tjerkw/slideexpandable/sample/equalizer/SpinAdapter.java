/*
 * Binds each preset name into the preset_name text of a preset_row layout. The list it shows is
 * the same list object that EQActivity keeps as presetNames. Each time a row is bound, its delete
 * control gets a listener that holds this adapter and the row's current position.
 */
package com.tjerkw.slideexpandable.sample.equalizer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.tjerkw.slideexpandable.sample.R;

import java.util.List;

import unnamed.DeletePresetClickListener;

/**
 * Rows of user preset names, newest first (the reverse of common_eq.Al_user_preset), each with
 * a delete control.
 */
public class SpinAdapter extends ArrayAdapter<String> {
    public final Activity activity;
    /**
     * This is the same list that was given to the base adapter, so changes made through it change
     * what is shown.
     */
    public final List<String> items;

    public SpinAdapter(Activity activity, List<String> items) {
        super(activity, R.layout.preset_row, R.id.preset_name, items);
        this.activity = activity;
        this.items = items;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // This is set again on every bind, because recycled rows would otherwise keep the position
        // of an earlier row.
        row.findViewById(R.id.preset_delete).setOnClickListener(new DeletePresetClickListener(this, position));
        return row;
    }
}
