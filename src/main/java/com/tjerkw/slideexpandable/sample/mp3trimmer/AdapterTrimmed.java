/*
 * ArrayAdapter that lists file paths by file name, using a view holder so that recycled rows skip
 * view lookups. Each time a row is bound, its title and icon get new click listeners tied to this
 * adapter and that row's holder.
 */
package com.tjerkw.slideexpandable.sample.mp3trimmer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.TrimmedClickListener;
import unnamed.ExpandClickListener;
import unnamed.TrimmedViewHolder;

public class AdapterTrimmed extends ArrayAdapter<String> {
	Activity activity;
	/**
	 * getView indexes this list directly, so it must stay the same list that was given to the
	 * superclass.
	 */
	ArrayList<String> paths;

	public AdapterTrimmed(Activity activity, int resource,
			ArrayList<String> paths) {
		super(activity, resource, paths);
		this.activity = activity;
		this.paths = paths;
	}

	@SuppressLint("NewApi") 
	public View getView(int position, View convertView, ViewGroup parent) {
		TrimmedViewHolder holder = null;
		LayoutInflater inflater = activity.getLayoutInflater();
		// A new row is inflated with attachToRoot false, because the list attaches the row itself.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_trimmed, parent,
					false);
			holder = new TrimmedViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.TVTitle);
			holder.icon = (ImageView) convertView.findViewById(R.id.IVIcon);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.container);
			convertView.setTag(holder);

		} else {
			// A recycled row already carries its holder in the tag, set when the row was first
			// inflated.
			holder = (TrimmedViewHolder) convertView.getTag();
		}
		String path = paths.get(position);
		// Only the last path segment is shown, so "/sdcard/Mp3cutter/Trimmed/a.mp3" displays as
		// "a.mp3".
		holder.title.setText(new File(path).getName());
		// Listeners are replaced on every bind, so a recycled row never keeps a listener built for
		// a previous holder.
		holder.title.setOnClickListener(new TrimmedClickListener(this));
		holder.icon.setOnClickListener(new ExpandClickListener(this, holder));
		return convertView;
	}
}
