/*
 * Binds album objects to rows showing the album name, the first song's artist and a cover image
 * loaded through the Universal Image Loader. The constructor configures and initialises the shared
 * ImageLoader before any row is drawn. Count, item lookup and rows all read
 * mObjects_forfilter_album, which starts as the same list object as total_album. getFilter hands
 * out an AlbumFilter built on this adapter, and clearcache drops the loader's memory cache.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.audio.album_obj;
import com.tjerkw.slideexpandable.sample.common_class;

import java.util.ArrayList;

import unnamed.AlbumClickListener;
import unnamed.AlbumFilter;
import unnamed.AlbumViewHolder;

public class adapter_album extends ArrayAdapter<album_obj> implements Filterable {
	/**
	 * This field and mObjects_forfilter_album start out pointing at the one list passed in.
	 * Reassigning mObjects_forfilter_album changes what getCount, getItem and getView see without
	 * touching total_album.
	 */
	public ArrayList<album_obj> total_album;
	private final Activity activity;
	
	public ArrayList<album_obj> mObjects_forfilter_album;
	

	public Filter mFilter;

	public static Activity getActivity(adapter_album adapter) {
		return adapter.activity;
	}

	public adapter_album(Activity activity, ArrayList<album_obj> total_album) {
		super(activity, R.layout.list_item_details, total_album);
		// ImageLoader is a singleton reached through getInstance(), so this configuration applies
		// to every later displayImage call made through it.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity)
				.defaultDisplayImageOptions(common_class.options)
				.defaultDisplayImageOptions(common_class.options)
				.threadPriority(Thread.NORM_PRIORITY)
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
		this.activity=activity;
		this.total_album=total_album; 
		this.mObjects_forfilter_album=total_album;
	}
	
	@Override
	public int getCount() {
		return mObjects_forfilter_album.size();

	}

	public ArrayList<album_obj> getList() {
		return mObjects_forfilter_album;
	}

	@Override
	public album_obj getItem(int position) {
		return mObjects_forfilter_album.get(position);

	}


	@Override
	public Filter getFilter() {
		// The filter is created on the first call, and every later call returns that same
		// AlbumFilter.
		if (mFilter == null) {
			mFilter = new AlbumFilter(this, (byte) 0);
		}
		return mFilter;

	}
	public void clearcache(){
		if(ImageLoader.getInstance() != null){
			ImageLoader.getInstance().clearMemoryCache();
		}
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		AlbumViewHolder viewHolder;
		
		// reuse views
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.list_item_details, null);
			
			// configure view holder
			viewHolder = new AlbumViewHolder();
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
			viewHolder.menuView = (ImageView) convertView.findViewById(R.id.menu);
			viewHolder.coverView = (ImageView) convertView.findViewById(R.id.cover);
			convertView.setTag(viewHolder);

		}
		// A position outside the shown list returns the inflated or recycled view without binding
		// any data to it.
		if(position>=0 && position<mObjects_forfilter_album.size()){
			// fill data
			viewHolder = (AlbumViewHolder) convertView.getTag();
			
			viewHolder.titleView.setText(mObjects_forfilter_album.get(position).album_name());
			// An album with no songs gets an empty subtitle. Otherwise the artist of its first
			// song is shown.
			viewHolder.subtitleView.setText(mObjects_forfilter_album.get(position).get_songs().size()>0?mObjects_forfilter_album.get(position).get_songs().get(0).getArtist():"");
			// Each bind attaches a new listener, so a recycled row's menu reports its current
			// position and not the one it was first drawn for.
			viewHolder.menuView.setOnClickListener(new AlbumClickListener(this, position));
			ImageLoader.getInstance().displayImage(
					"content://media/external/audio/albumart/" + (mObjects_forfilter_album.get(position).get_songs().size()>0?mObjects_forfilter_album.get(position).get_songs().get(0).getAlbumId():null),
					viewHolder.coverView);
		}
		return convertView;
	}
}
