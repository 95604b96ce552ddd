/*
 * Shows a list of File entries. Folders get a folder icon and their action icon is hidden. Other
 * files get a music icon and a visible action icon wired to FileBrowserClickListener. Count, items
 * and rows read mObjects_forfilter_filebrowser, which starts as the same list object as
 * total_filebrowser, and getFilter lazily creates one FileBrowserFilter for this adapter.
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
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.FileBrowserClickListener;
import unnamed.FileBrowserFilter;
import unnamed.FileBrowserViewHolder;

public class adapter_filebrowser extends ArrayAdapter<File> implements Filterable {
	public ArrayList<File> total_filebrowser;
	/**
	 * Because play_position is static, one value is shared by every adapter_filebrowser instance.
	 */
	public static int play_position=0;
	public String query="";

	private final Activity activity;
	
	public ArrayList<File> mObjects_forfilter_filebrowser;
	

	private Filter filter;

	public static Activity getActivity(adapter_filebrowser adapter) {
		return adapter.activity;
	}

	public adapter_filebrowser(Activity activity, ArrayList<File> total_filebrowser) {
		// getView inflates its rows from list_item_fileselect, so the layout passed here only
		// serves ArrayAdapter view methods that this class does not override.
		super(activity, R.layout.list_item_clickableicon, total_filebrowser);
		
		this.activity = activity;
		this.total_filebrowser=total_filebrowser; 
		this.mObjects_forfilter_filebrowser=total_filebrowser;
	}
	
	
	public ArrayList<File> getList() {
		return mObjects_forfilter_filebrowser;

	}
	
	@Override
	public int getCount() {
		return mObjects_forfilter_filebrowser.size();

	}


	
	@Override
	public File getItem(int position) {
		return mObjects_forfilter_filebrowser.get(position);

	}


	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new FileBrowserFilter(this, (byte) 0);
		}
		return filter;

	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
	FileBrowserViewHolder viewHolder;
		
		// reuse views
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.list_item_fileselect, null);
			
			// configure view holder
			viewHolder = new FileBrowserViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon0);
			viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.menu);
			convertView.setTag(viewHolder);

		}
		if(position>=0 && position<mObjects_forfilter_filebrowser.size()){
			// fill data
			viewHolder = (FileBrowserViewHolder) convertView.getTag();
			
			viewHolder.title.setText(mObjects_forfilter_filebrowser.get(position).getName());
			// Both branches set the icon and the action icon's visibility, so a recycled row that
			// switches between folder and file keeps neither value from its earlier use.
			if(mObjects_forfilter_filebrowser.get(position).isDirectory()){
				viewHolder.icon.setImageResource(R.drawable.folder);
				viewHolder.thumbnail.setVisibility(View.GONE);
			}else{
				viewHolder.thumbnail.setVisibility(View.VISIBLE);
				viewHolder.icon.setImageResource(R.drawable.music_symbol);
				// Only file rows get a listener. On a folder row the action icon is GONE, so any
				// listener left from reuse cannot be clicked.
				viewHolder.thumbnail.setOnClickListener(new FileBrowserClickListener(this, position));
			}
			
			
		}
		return convertView;
	}

}
