/*
 * Builds the reorder screen from a copy of the service's song list, attaches the list click, drop
 * and save handlers, and loads a banner ad that starts hidden. The handler classes are given this
 * activity and reach its state through the static accessors, so they share songs, the adapter and
 * currentPosition. currentSongId is read once, at creation.
 */
package com.tjerkw.slideexpandable.sample;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.extras.draglist;

import java.util.ArrayList;

import unnamed.PlaylistAdLoadedListener;
import unnamed.PlaylistDropListener;
import unnamed.ReorderItemClickListener;
import unnamed.SavePlaylistClickListener;
import unnamed.SongListAdapter;

/**
 * Edits a working copy of the service's queue: drag to move, fling right to remove, tap to play,
 * row menu; Save hands the copy to the service.
 */
public class playlistReorder extends Activity {

	private ArrayList<AudioFile> songs;
	private draglist dragList;
	private SongListAdapter adapter;
	/** -1 until a song is chosen on this screen. */
	private int currentPosition;
	private String currentSongId;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playlist_reorder);

		MDService service = MDService.get(this);
		// The list itself is new, so reordering it does not reorder the list that getAllSongs
		// returned; a null result leaves it empty.
		songs = new ArrayList<AudioFile>();
		if (service.getAllSongs() != null)
			songs.addAll(service.getAllSongs());
		if (service.get_currentsong() != null)
			currentSongId = service.get_currentsong().getId();
		currentPosition = -1;

		// The adapter gets the same songs list that getSongs hands out.
		adapter = new SongListAdapter(this, this, songs);
		dragList = (draglist) findViewById(R.id.reorder_list);
		dragList.setAdapter(adapter);
		dragList.setOnItemClickListener(new ReorderItemClickListener(this));
		dragList.setDropListener(new PlaylistDropListener(this));
		findViewById(R.id.reorder_save).setOnClickListener(new SavePlaylistClickListener(this));

		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getResources().getString(R.string.banneradsunitid));
		((LinearLayout) findViewById(R.id.reorder_ad)).addView(adView);
		// The ad view is added to the layout first, then hidden; PlaylistAdLoadedListener gets the
		// activity and can reach the view through getAdView.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new PlaylistAdLoadedListener(this));
		adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * The accessors return the live fields, so every caller sees and changes the same list,
	 * adapter and position.
	 */
	public static ArrayList<AudioFile> getSongs(playlistReorder activity) {
		return activity.songs;
	}

	public static draglist getDragList(playlistReorder activity) {
		return activity.dragList;
	}

	public static SongListAdapter getAdapter(playlistReorder activity) {
		return activity.adapter;
	}

	public static int getCurrentPosition(playlistReorder activity) {
		return activity.currentPosition;
	}

	public static void setCurrentPosition(playlistReorder activity, int position) {
		activity.currentPosition = position;
	}

	public static String getCurrentSongId(playlistReorder activity) {
		return activity.currentSongId;
	}

	public static AdView getAdView(playlistReorder activity) {
		return activity.adView;
	}
}
