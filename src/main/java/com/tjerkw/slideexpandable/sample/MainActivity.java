/*
 * Runs the main music screen. It starts a background song-loading task, attaches click listeners
 * from helper classes to the header, list and playback panel, and keeps a banner ad in the llbody
 * container. Two views share the screen: a ViewPager of tabs, and a song list with a pager bar;
 * setPagerVisible swaps between them. The now-playing panel is filled by onSongChange, which
 * MyReceiver calls on song-change broadcasts while registered between onResume and onPause. The
 * paused flag set in those callbacks decides whether setPagerVisible pulls the current song from
 * MDService, and static accessors expose the private views and task to code outside the class.
 */
package com.tjerkw.slideexpandable.sample;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask.Status;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tjerkw.slideexpandable.sample.adapters.adapter_list_details;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.ArrayList;

import unnamed.AlbumSongClickListener;
import unnamed.MainAdLoadedListener;
import unnamed.ClearSearchClickListener;
import unnamed.DontShowAgainClickListener;
import unnamed.MainActivityRefreshRunnable;
import unnamed.OpenPlaybackClickListener;
import unnamed.PagerVisibilityClickListener;
import unnamed.QuickActionMenuClickListener;
import unnamed.RateAppClickListener;
import unnamed.RatingLaterClickListener;
import unnamed.RescanMediaClickListener;
import unnamed.SongLoadTask;
import unnamed.SongStateUpdateRunnable;
import unnamed.SwitchViewsClickListener;

public class MainActivity extends FragmentActivity{

    private ViewPager viewPager;
	private ImageView menuButton;
	/**
	 * Static, so every instance shares it; onCreate replaces it with a new empty list each time
	 * the activity is created.
	 */
	public static ArrayList<AudioFile> files;
	
		/**
		 * Set by the first back press in doublebackexit; a second press while it is still true
		 * leads to exit or to the rating prompt.
		 */
		private boolean backPressedOnce = false;
	
		private TextView titleView;
		private ListView songList;
		private TextView artistView;
		private View playbackPanel;
		private View emptyView;
		private EditText searchBox;
		private ImageView albumArtView; 
		private MyReceiver receiver;
		/**
		 * True from onPause until onResume; setPagerVisible(false) refreshes the playback panel
		 * from MDService only while this is false.
		 */
		private boolean paused = false;
		private AdView adView;
		// This is the file loading task.
		private SongLoadTask loadTask;
		

	     @Override
		    protected void onCreate(Bundle savedInstanceState) {
	            super.onCreate(savedInstanceState);

				// The theme is set before setContentView so the inflated layout uses it; below API
				// 11 the theme from the manifest stays.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					setTheme(android.R.style.Theme_Holo_NoActionBar);
				}
				setContentView(R.layout.activity_main);
				
				
				// Create global configuration and initialize ImageLoader with this
				// configuration
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
						this).defaultDisplayImageOptions(common_class.options)
						.threadPriority(Thread.NORM_PRIORITY - 1).build();
				// ImageLoader is a singleton, initialized here with the shared default display
				// options and with its threads one step below normal priority.
				ImageLoader.getInstance().init(config);
				
				files = new ArrayList<AudioFile>();
				titleView = (TextView) findViewById(R.id.song_title_view);
				artistView = (TextView) findViewById(R.id.artist_name_view);
				songList = (ListView) findViewById(R.id.songlist);
				playbackPanel = findViewById(R.id.playback_panel);
				emptyView = findViewById(R.id.search_empty_view);
				albumArtView = (ImageView) findViewById(R.id.album_art_view);
				
				ImageView viewSwitcherButton = (ImageView) findViewById(R.id.button_view_switcher);
				viewSwitcherButton.setOnClickListener(new SwitchViewsClickListener(this));
				
				albumArtView.setOnClickListener(new ClearSearchClickListener(this));
				
			
				
			    menuButton = (ImageView)findViewById(R.id.menu_view);
				menuButton.setOnClickListener(new QuickActionMenuClickListener(this));

				
				// Cancels any unfinished earlier task so it does not keep running beside the new
				// one; a fresh task is then created because an AsyncTask can be executed only
				// once.
				if (loadTask != null && loadTask.getStatus() != Status.FINISHED)
					loadTask.cancel(true);

				loadTask = new SongLoadTask(MainActivity.this, (byte) 0);
				loadTask.execute();
				
				findViewById(R.id.playback_panel).setOnClickListener(new OpenPlaybackClickListener(this));

				
				findViewById(R.id.empty_button_view).setOnClickListener(new RescanMediaClickListener(this));
				
				loadBannerAd();
				
	     }
	     
		
	     /**
	      * Shows or removes the title bar, and GONE frees its space instead of leaving a gap; a
	      * null argument throws when it is unboxed.
	      */
	     public void setTitleBarVisible(Boolean visible){
	    	if(visible){
	    		findViewById(R.id.titlelayout).setVisibility(View.VISIBLE);
	    	}else{
	    		findViewById(R.id.titlelayout).setVisibility(View.GONE);	
	    	}
	     }
	    
	   
	    	/**
	    	 * Replaces any existing banner: the old AdView is destroyed, and a new smart banner
	    	 * using the unit id from resources becomes the only child of llbody. Any exception is
	    	 * printed and the screen carries on without an ad.
	    	 */
	    	private void loadBannerAd() {
				try{
				 if(adView != null){
					 adView.destroy();
					 adView = null;
				 }
					adView = new AdView(this);
					adView.setAdSize(AdSize.SMART_BANNER);
					adView.setAdUnitId(getResources().getString(R.string.banneradsunitid));

					LinearLayout adContainer = (LinearLayout) findViewById(R.id.llbody);
					adContainer.removeAllViews();
					adContainer.addView(adView);

					// Initiate a generic request to load it with an ad
					AdRequest adRequest = new AdRequest.Builder().addTestDevice("E10F426263314CC9FEA5AD0E31677EB1").build();
					adView.loadAd(adRequest);
		            // The banner starts hidden. Showing it is left to MainAdLoadedListener.
		            adView.setVisibility(View.GONE);
                    adView.setAdListener(new MainAdLoadedListener(this));
					
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}

	        /**
	         * Hides the soft keyboard through the window token of the focused view; with nothing
	         * focused there is no token, so it returns without doing anything.
	         */
	        public static void hideKeyboard(MainActivity mainActivity) {
		            // Check if no view has focus:
		            InputMethodManager inputManager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		            View focusedView = mainActivity.getCurrentFocus();
		            if (focusedView == null)
		                return;
		            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		        }

	    /**
	     * Shows the given song list. It attaches the adapter, makes taps on items go through
	     * AlbumSongClickListener with that adapter, and then calls setPagerVisible(false) to hide
	     * the tabs and show the list with its pager bar.
	     */
	    public void setListadapter(adapter_list_details listadapter) {
	    	songList.setAdapter(listadapter);
	        ((adapter_list_details) songList.getAdapter()).notifyDataSetChanged();
	        songList.setOnItemClickListener(new AlbumSongClickListener(this,listadapter));
	        setPagerVisible(false);
	    }
	    

	    /**
	     * Swaps between the tabbed pager (true) and the song list (false); both branches
	     * dereference viewPager, so setViewPager must have been called first.
	     */
	    public void setPagerVisible(Boolean visible){
	    	LinearLayout pagerBar = (LinearLayout) findViewById(R.id.linear_pager);
	    	if(visible){
	    		viewPager.setVisibility(View.VISIBLE);
	    		pagerBar.setVisibility(View.GONE);
                songList.setVisibility(View.GONE);
                // Detaching the adapter leaves the hidden list holding no data.
                songList.setAdapter(null);
                
        		// While a search query is typed, the empty view replaces the playback panel.
        		if(searchBox != null){
                		if(searchBox.getText().length() > 0){
                			emptyView.setVisibility(View.VISIBLE);
                			playbackPanel.setVisibility(View.GONE);
                		}
                }

               
                // Whenever the playback panel ends up hidden, the empty view is shown in its
                // place.
                if(playbackPanel.getVisibility() == View.GONE){
            			emptyView.setVisibility(View.VISIBLE);
                 		}
	    	}else{
	    		viewPager.setVisibility(View.GONE);
	            emptyView.setVisibility(View.GONE);

	            // The current song is read from MDService only while not paused; when one exists,
	            // the panel is refilled and shown instead of the empty view.
	            if(!paused == true){
	            	 AudioFile song = MDService.get(this).get_currentsong();
					  if(song != null){
						  onSongChange(song);
						  emptyView.setVisibility(View.GONE);
						  playbackPanel.setVisibility(View.VISIBLE);
					    }
            		}
	    		pagerBar.setVisibility(View.VISIBLE);
	    		pagerBar.setOnClickListener(new PagerVisibilityClickListener(this));
	    		songList.setVisibility(View.VISIBLE);
	    	}
	    }

	    /**
	     * Sets how many pages the pager keeps alive on each side of the current one. It does
	     * nothing until viewPager is set, and any exception is printed.
	     */
	    public void setoffscreenlimit(int number){
	    	try{
	    		if(viewPager != null){
	    			viewPager.setOffscreenPageLimit(number);
	    		}
	        	}catch(Exception ex){
	        		ex.printStackTrace();
	        	}
	    }
	    
	    
	    
	    
	    @SuppressLint("NewApi")
		public static int getSizeInBytes(Bitmap bitmap){
	    	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    		    return bitmap.getByteCount();
	    		} else {
	    		    return bitmap.getRowBytes() * bitmap.getHeight();
	    		}
	    }
	   
	    /*
	     * Service setup and initialiazation 
	     */
	    
		@Override
		public void onStart() {
			super.onStart();
			// When MDService already has an instance it is used at once; otherwise the service is
			// started.
			if(MDService.hasInstance()){
				onServiceReady();
			}else{
				startService(new Intent(this, MDService.class));
			}
		}



		protected void onServiceReady() {
			// Only fetches the service instance; nothing else is done with it here.
			MDService.get(this);
		}

		
		// Event listener that play service calls
		// when song change happens
		public void onSongChange(AudioFile song) {

			ImageView songArtView = (ImageView) findViewById(R.id.song_album_view);
			if(albumArtView != null){
				albumArtView.setVisibility(View.VISIBLE);
			}
			if(song != null){
				// The old title is read before it is overwritten, so album art is reloaded only
				// for a different title. A missing title or artist shows the nomusic string, and
				// because equals(null) is false, a song with a null title reloads its art on every
				// call.
				String currentTitle = titleView.getText().toString();
				Resources res = getResources();
				String songName = (song.getTitle() == null) ? res.getString(R.string.nomusic)
						: song.getTitle();
				String artistName = (song.getArtist() == null) ? res.getString(R.string.nomusic)
						: song.getArtist();

						titleView.setText(songName);
						titleView.setSelected(true);	
						artistView.setText(artistName);
						
						
						// The common_class refresh flag forces one reload even for an unchanged
						// title, and is cleared so the next identical title skips it.
						if(currentTitle.equals(song.getTitle()) == false || common_class.refreshsmallimageinmainactivity == true){
							common_class.refreshsmallimageinmainactivity = false;
							// Album art is loaded asynchronously from the media store album-art
							// content URI built from the song's album id.
							ImageLoader.getInstance().displayImage("content://media/external/audio/albumart/"+song.getAlbumId(), songArtView, common_class.optionsforsmall);
							}
					
			}
		}
		

		

		@Override
	    protected void onDestroy() {
			
			// Releases the banner and cancels an unfinished load task before the base class tears
			// the activity down; the task reference is cleared either way.
			if (adView != null) {
				adView.destroy();
				adView = null;
			}
			
				if (loadTask != null && loadTask.getStatus() != Status.FINISHED)
					loadTask.cancel(true);
				
				loadTask = null;

	        super.onDestroy();
	    }
	
	    


	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {

	    	// The menu key opens the same quick action menu as the header button.
	    	if(keyCode == KeyEvent.KEYCODE_MENU && menuButton != null){
	    		menuButton.performClick();
	    		return true;
	    	}else if(keyCode == KeyEvent.KEYCODE_BACK){
	    		
	    		
	    		try{
	    			 // Takes the fragment at the pager's current index from the fragment manager's
	    			 // list. A visible fragment_files handles back itself. Otherwise back first
	    			 // returns from the song list to the pager, and the double-tap exit runs only
	    			 // while the pager is showing.
	    			 Fragment fragment = getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem());
	    					if(fragment.isVisible() && fragment instanceof fragment_files){
	    						((fragment_files) fragment).onback();
	    	    			}else{
	    	    				if(viewPager.getVisibility() == View.GONE){
	    	    				setPagerVisible(true);
	    	    				return true;
	    	    				}
	    	    				doublebackexit();
	    	    	    		return true;
	    	    				
	    	    			}
	    		}catch(Exception ex){
	    			// Any failure in the block above, such as a null viewPager or an index outside
	    			// the fragment list, falls back to the default back behaviour.
	    			super.onBackPressed();
	    			ex.printStackTrace();
	    		}
	    		
	    		
	    		return true;
	    	}else{
	    	    return super.onKeyDown(keyCode, event);
	    	}
	    }


		  
		    /**
		     * The first press shows a toast, sets backPressedOnce and posts
		     * MainActivityRefreshRunnable for two seconds later. A press while the flag is set
		     * finishes at once, or goes through apprater when the rating has not been shown yet.
		     */
		    public void doublebackexit(){
		    	// normal back button pressed - double tap logic
				if (backPressedOnce) {
					if(common_class.showedrating == false){
					apprater();
					}else{
						finish();
					}
				} else {
					backPressedOnce = true;
					Toast.makeText(MainActivity.this,
							getResources().getString(R.string.doubletap),
							Toast.LENGTH_SHORT).show();
					new Handler().postDelayed(new MainActivityRefreshRunnable(this), 2000);
				}
		    }
		    
		    public void apprater(){
		    	


		    	// Uses a preferences file of its own; once dontshowagain_new is set, the activity
		    	// just finishes with a fade.
		    	SharedPreferences prefs = getSharedPreferences("apprater1", Context.MODE_PRIVATE);
		    	  if (prefs.getBoolean("dontshowagain_new", false))
                  { 
		    		  finish();
		    		  overridePendingTransition(R.anim.fadein, R.anim.fadeout); 
		    	  } else {
		    	  SharedPreferences.Editor editor = prefs.edit();

		    	  // Increment launch counter
		    	  long launchCount = prefs.getLong("launch_count_new", 0) + 1;
		    	  editor.putLong("launch_count_new", launchCount);
		    	  // commit writes synchronously, so the new count is stored before finish ends the
		    	  // activity.
		    	  editor.commit();
		    	  
		    	  if (launchCount >= 2) {	    	    
		    	    if(new ConnectivityChecker(this).isConnectingToInternet() == true){
		    	    showRateDialog(editor);
		    	  }else{
		    		  finish();
		    	  }
		    	  }else{
		    		  finish();
		    	  }
		    	  
		    	  }
		    
		    	
		    	}
		    
		    
		    /**
		     * Builds the untitled rating dialog from R.layout.dialog and hands the preferences
		     * editor to the rate and don't-show listeners.
		     */
		    public void showRateDialog(final SharedPreferences.Editor editor) {
				
				String appname = getResources().getString(R.string.app_name).toString();
		    	DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		        int width = displaymetrics.widthPixels;
		        int height = displaymetrics.heightPixels;
		        
				  
		       final Dialog dialog = new Dialog(this);
		        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        
			   
			       
		      
		            dialog.setContentView(R.layout.dialog);
		        
		        
		        
		        TextView titleText = (TextView) dialog.findViewById(R.id.title);
		        titleText.setText(getResources().getString(R.string.rate)+" "+getResources().getString(R.string.app_name));
		        TextView descriptionText = (TextView) dialog
		                .findViewById(R.id.description);
		        descriptionText.setText(getResources().getString(R.string.if_you_loved)+appname+getResources().getString(R.string.please_rate));
		        TextView rateButton = (TextView) dialog.findViewById(R.id.rate_button);
		        rateButton.setText(getResources().getString(R.string.rate)+" "+getResources().getString(R.string.app_name));
		        rateButton.setOnClickListener(new RateAppClickListener(this,editor,dialog));
		        
		       
		        ImageView laterButton = (ImageView) dialog.findViewById(R.id.close_img);
		        laterButton.setVisibility(View.VISIBLE);
		        laterButton.setOnClickListener(new RatingLaterClickListener(this,dialog));

		        TextView dontShowButton = (TextView) dialog.findViewById(R.id.no_button);
		        dontShowButton.setOnClickListener(new DontShowAgainClickListener(this,editor,dialog));

		        // Not cancelable, so neither back nor a tap outside closes it.
		        dialog.setCancelable(false);
		        dialog.show();
		      
		         // Sized after show() to the full screen width and four fifths of the height; for
		         // example, 1080x1920 pixels gives 1080x1536.
		         dialog.getWindow().setLayout(width *6/6, height *4/5);
		         
		    }
		    
		    @Override
			public void onConfigurationChanged(Configuration newConfig) {
				super.onConfigurationChanged(newConfig);
				// Rebuilds the banner so a new smart banner is created for the new configuration.
				loadBannerAd();
			}
			
			
			
			/**
			 * Receives song-change broadcasts while it is registered, from onResume to onPause.
			 */
			public static class MyReceiver extends BroadcastReceiver {
				final MainActivity activity;
				
				public MyReceiver(MainActivity mainActivity) {
					activity = mainActivity;
				}
				
				@Override
				public void onReceive(Context context, Intent intent) {
					// Only the SONG_CHANGED action is handled; the new song is looked up from its
					// path extra before the panel is updated.
					if(intent != null && intent.getAction() != null && intent.getAction().equals("com.tjerkw.slideexpandable.sample.action.SONG_CHANGED")) {
						Bundle bundle = intent.getExtras();
						String path = bundle.getString("path");
						if(path != null) 
							activity.onSongChange(common_class.queryAudioFileByPath(path,activity.getContentResolver()));
						// The playback panel replaces the empty view only when a search box exists
						// and is empty, so the empty view stays as it is during a search.
						if(getSearchBox(activity) != null && getSearchBox(activity).getText().length() <= 0){
							getPlaybackPanel(activity).setVisibility(View.VISIBLE);
							getEmptyView(activity).setVisibility(View.GONE);
						}
					}
				}
			}
			
			
		    /**
		     * These static accessors let code outside the class read and set this activity's
		     * private state.
		     */
		    public static void resetBackPressed(MainActivity activity) {
				activity.backPressedOnce = false;
			}

			public static void setLoadTask(MainActivity activity, SongLoadTask loadTask) {
				activity.loadTask = loadTask;
			}

			public static SongLoadTask getLoadTask(MainActivity activity) {
				return activity.loadTask;
			}

			/**
			 * viewPager is assigned only through setViewPager; until that call it is null.
			 */
			public static ViewPager getViewPager(MainActivity activity) {
				return activity.viewPager;
			}

			public static void setViewPager(MainActivity activity, ViewPager viewPager) {
				activity.viewPager = viewPager;
			}

			public static View getPlaybackPanel(MainActivity activity) {
				return activity.playbackPanel;
			}

			public static View getEmptyView(MainActivity activity) {
				return activity.emptyView;
			}

			public static ImageView getAlbumArtView(MainActivity activity) {
				return activity.albumArtView;
			}

			public static boolean isPaused(MainActivity activity) {
				return activity.paused;
			}

			public static ListView getSongList(MainActivity activity) {
				return activity.songList;
			}

			public static void setSearchBox(MainActivity activity, EditText searchBox) {
				activity.searchBox = searchBox;
			} 
			
			public static EditText getSearchBox(final MainActivity activity) {
				return activity.searchBox;
			}  
			
			public static AdView getAdView(MainActivity activity) {
				return activity.adView;
			}

			@Override
			protected void onPause() {
				// The banner is paused before the base onPause. The receiver is then unregistered,
				// and paused is set so setPagerVisible stops reading the current song.
				if(adView != null){
					adView.pause();
				}
				super.onPause();
				unregisterReceiver(receiver);
				paused = true;
			}
			
			@Override
			protected void onResume() {
				super.onResume();
				paused = false;
				// After a file deletion is flagged, the song list adapter is refreshed if the list
				// is the visible view; the flag is cleared either way.
				if(common_class.filedeletedformainactivity == true){
					if(viewPager != null){
						if(viewPager.getVisibility() == View.GONE && songList != null){
							((adapter_list_details) songList.getAdapter()).notifyDataSetChanged();
						}	
					}
					common_class.filedeletedformainactivity = false;
				}
				// A new receiver is registered on every resume, to match the unregister in
				// onPause.
				receiver = new MyReceiver(this);
				registerReceiver(receiver, new IntentFilter("com.tjerkw.slideexpandable.sample.action.SONG_CHANGED"));

				// SongStateUpdateRunnable runs 300 ms after resume.
				new Handler().postDelayed(new SongStateUpdateRunnable(this), 300);

				// The chosen text color defaults to opaque white. It is applied to the title, the
				// artist, the page title, and the tab strip's text and indicator.
				int selectedColor = PreferenceManager.getDefaultSharedPreferences(this).getInt("color_pick", 0xffffffff);
				
				if(titleView != null && artistView != null){
					   titleView.setTextColor(selectedColor);
					   artistView.setTextColor(selectedColor);
				}
				
				 TextView pageTitle = (TextView)findViewById(R.id.page_title);
				 pageTitle.setTextColor(selectedColor);
				 
				 PagerTabStrip pagerTabStrip = (PagerTabStrip)findViewById(R.id.pager_title_strip);
				 pagerTabStrip.setTextColor(selectedColor);
				 pagerTabStrip.setTabIndicatorColor(selectedColor);
				 
				if(adView != null){
					adView.resume();
				}

			}

		    
			/**
			 * Shows a long toast and nothing more.
			 */
			public void killactivity(){
		    	Toast.makeText(this, "perform finish", Toast.LENGTH_LONG).show();
		    }

}
