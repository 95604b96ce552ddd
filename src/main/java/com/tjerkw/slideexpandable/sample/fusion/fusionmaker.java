/*
 * Activity for choosing two songs and merging them under a chosen name. onCreate wires click
 * listeners to the title, swap, accept and search buttons and to both song labels. It may also
 * seed song 1 from the intent, and it ensures three working folders exist under external storage.
 * It then sets up a ViewPager of song lists and a name field watched by SearchTextWatcher. The
 * song paths and labels are static, so listener classes and other screens share them. Static
 * accessors expose this instance's pager, name field, progress bar and MergeTask. onStart makes
 * sure MDService is running, and onDestroy cancels an unfinished merge.
 */
package com.tjerkw.slideexpandable.sample.fusion;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.fusion_maker_adapter;

import java.io.File;

import unnamed.BackClickListener;
import unnamed.SwapSongsListener;
import unnamed.MergeClickListener;
import unnamed.VisibilityToggleListener;
import unnamed.ClearSong1Listener;
import unnamed.ClearSong2Listener;
import unnamed.SearchTextWatcher;
import unnamed.MergeTask;

public class fusionmaker extends FragmentActivity {
	/**
	 * Paths start empty, and new File("").getName() is "", so the labels stay blank until a song
	 * is chosen.
	 */
	public static String songpath1 = "", songpath2 = "", str_temp_name = "",
			str_temp_mergedURL = "";
	/**
	 * Static labels refer to the views of the most recently created activity.
	 */
	public static TextView txt_song1, txt_song2;

	private ViewPager viewPager;
	private EditText editText;
	private ProgressBar progressBar;

	private MergeTask mergeTask;

	public static ViewPager getViewPager(fusionmaker activity) {
		return activity.viewPager;
	}

	public static EditText getEditText(fusionmaker activity) {
		return activity.editText;
	}

	public static void setMergeTask(fusionmaker activity, MergeTask mergeTask) {
		activity.mergeTask = mergeTask;
	}

	public static MergeTask getMergeTask(fusionmaker activity) {
		return activity.mergeTask;
	}

	public static ProgressBar getProgressBar(fusionmaker activity) {
		return activity.progressBar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Holo without an action bar on API 11 and up; the theme must be set before setContentView
		// to affect the inflated views.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.setTheme(android.R.style.Theme_Holo_NoActionBar);
		}
		setContentView(R.layout.frag);
		LinearLayout title = (LinearLayout) findViewById(R.id.title);
		title.setOnClickListener(new BackClickListener(this));
		progressBar = (ProgressBar) findViewById(R.id.fusion_progress);

		ImageView swapButton = (ImageView) findViewById(R.id.swapBtn);
		swapButton.setOnClickListener(new SwapSongsListener(this));

		ImageView acceptButton = (ImageView) findViewById(R.id.acceptBtn);
		acceptButton.setOnClickListener(new MergeClickListener(this));

		ImageView searchButton = (ImageView) findViewById(R.id.searchBtn);
		searchButton.setOnClickListener(new VisibilityToggleListener(this, searchButton));

		txt_song1 = (TextView) findViewById(R.id.txt_song1);
		txt_song1.setOnClickListener(new ClearSong1Listener(this));

		txt_song2 = (TextView) findViewById(R.id.txt_song2);
		txt_song2.setOnClickListener(new ClearSong2Listener(this));

		// A file from AudioOptions' merge button (extra "Uri", a file:// string) becomes song 1.
		// The labels show the static paths, which outlive this instance.
		if (savedInstanceState == null && getIntent().getStringExtra("Uri") != null) {
			songpath1 = Uri.parse(getIntent().getStringExtra("Uri")).getPath();
		}
		txt_song1.setText(new File(songpath1).getName());
		txt_song2.setText(new File(songpath2).getName());

		// creating dir
		String[] folderNames = { "Trimmed", "Merged", ".T.m.p" };

		// Each name becomes <external storage>/Mp3cutter/<name>, and mkdirs also creates Mp3cutter
		// itself on the first pass.
		for (String folderName : folderNames) {
			File folder = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "Mp3cutter" + File.separator + folderName);
			if (!folder.exists() && !folder.isDirectory()) {
				if (folder.mkdirs()) {
					Log.i("CreateDir", "App dir created");
				} else {
					Log.w("CreateDir", "Unable to create app dir!");
				}
			} else {
				Log.i("CreateDir", "App dir already exists");
			}

		}

		viewPager = (ViewPager) findViewById(R.id.pager);
		// Keeps up to two pages on each side alive, so swiping does not destroy page fragments
		// whose onDestroyView would cancel their load tasks.
		viewPager.setOffscreenPageLimit(2);
		FragmentManager fm = getSupportFragmentManager();

		viewPager.setAdapter(new fusion_maker_adapter(this, fm));

		editText = (EditText) findViewById(R.id.chooseNameText);

		editText.addTextChangedListener(new SearchTextWatcher(this));

	}

	@Override
	public void onStart() {
		super.onStart();
		// With a live service instance, onServiceReady runs at once; otherwise the service is only
		// started here.
		if (MDService.hasInstance()) {
			onServiceReady();
		} else {
			startService(new Intent(this, MDService.class));
		}
	}

	protected void onServiceReady() {
		// The returned service is not kept; the call only obtains it with this activity as
		// context.
		MDService.get(this);
	}

	@Override
	protected void onDestroy() {
		// Stops a merge still in progress so it does not outlive the activity.
		if (mergeTask != null && mergeTask.getStatus() != AsyncTask.Status.FINISHED) {
			mergeTask.cancel(true);
		}
		super.onDestroy();
	}

}
