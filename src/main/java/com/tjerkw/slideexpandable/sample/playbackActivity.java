/*
 * Runs the player screen for the song that MDService is playing: track labels, an album-art pager,
 * a seek bar with elapsed and total time, transport buttons, and repeat and shuffle toggles.
 * onCreate wires the views to listener objects and either plays the position passed in the intent
 * or reads the service's current song. onStart loads settings and icons. onResume registers a
 * receiver for play, pause and song-change broadcasts, and onPause unregisters it. Progress ticks
 * come as UI_REFRESH messages that updateProgress re-posts while the service reports playing.
 * Several fields are static, so they hold the values of the most recently created instance, and
 * static accessors hand instance state to the listener classes.
 */
package com.tjerkw.slideexpandable.sample;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.quickaction.QuickActionPopup;

import unnamed.BackToMainListener;
import unnamed.PlaybackProgressUpdater;
import unnamed.AlbumArtLoader;
import unnamed.RepeatClickListener;
import unnamed.ShuffleClickListener;
import unnamed.PlayPauseClickListener;
import unnamed.NextClickListener;
import unnamed.PreviousClickListener;
import unnamed.MenuClickListener;
import unnamed.OpenPlaylistReorderListener;
import unnamed.OpenEqualizerListener;
import unnamed.AlbumArtPagerAdapter;

/**
 * Both mUiHandler and the background mHandler pass this activity as their callback, so messages
 * sent to either end up in handleMessage.
 */
public class playbackActivity extends Activity implements
		Handler.Callback,
		ViewPager.OnPageChangeListener,
		SeekBar.OnSeekBarChangeListener {
	private static final Object[] EMPTY_ARGS = new Object[0];
	protected Handler mHandler;
	protected Looper mLooper;

	/**
	 * onActivityResult compares incoming results against this value, read through getRequestCode,
	 * to pick out results from the image picker.
	 */
	private static int requestCode = 17;
	private AudioFile currentFile;

	/**
	 * These are static because the static updateButtonIcons and cycleModes set their images; they
	 * point at the buttons of the last instance that ran onCreate.
	 */
	private static ImageButton repeatButton;
	private static ImageButton shuffleButton;
	private TextView headerText;

	/**
	 * onPause sets this to true and onResume sets it back to false; while it is true,
	 * updateProgress does nothing, so the refresh chain stops.
	 */
	private Boolean paused = false;
	/**
	 * Defaults to 1 and is refreshed from the service by updateSongInfo and onResume; it is the
	 * total shown in the "n/total" position label.
	 */
	private static int songCount = 1;

	private TextView artistText;
	private TextView albumText;
	private TextView titleText;

	private ImageButton playPauseButton;
	private ImageButton previousButton;
	private ImageButton nextButton;
	private ImageView menuButton;

	private SeekBar seekBar;

	private TextView durationText;
	/**
	 * Length of the current song in milliseconds; the seek bar math and the elapsed-time label
	 * during a drag both divide by it.
	 */
	private long duration;
	private TextView elapsedText;

	/**
	 * Index of the song in the service's list; it is used as the pager's starting page.
	 */
	private static int currentPosition = 0;
	private SharedPreferences settings;
	private ViewPager viewPager;

	private static QuickActionPopup quickActionPopup;
	private PlaybackStateReceiver receiver;
	/**
	 * A single buffer reused by every formatElapsedTime call in this class.
	 */
	private final StringBuilder timeBuilder = new StringBuilder();
	
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme has to be set before setContentView so that the layout is inflated with it.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			setTheme(android.R.style.Theme_Holo_NoActionBar);

		setContentView(R.layout.main_player_activity);
		// The universal-image-loader singleton must be initialised before anything loads images
		// through ImageLoader.getInstance(); its default display options come from
		// common_class.options.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(common_class.options)
				.threadPriority(Thread.MIN_PRIORITY)
				.build();

		ImageLoader.getInstance().init(config);

		headerText = (TextView) findViewById(R.id.go_back_header);
		headerText.setOnClickListener(new BackToMainListener(this));

		final MDService musicdroidService = MDService.get(this);
		repeatButton = (ImageButton) findViewById(R.id.repeatbutton);
		shuffleButton = (ImageButton) findViewById(R.id.shuflebutton);

		repeatButton.setOnClickListener(new RepeatClickListener(this));
		shuffleButton.setOnClickListener(new ShuffleClickListener(this));

		elapsedText = (TextView) findViewById(R.id.song_progress_normal);
		durationText = (TextView) findViewById(R.id.song_progress_total);
		seekBar = (SeekBar) findViewById(R.id.song_progress);
		// The bar runs from 0 to 1000, so its progress is thousandths of the song; for example,
		// 15000 ms into a 60000 ms song gives 250.
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(this);
		// Shows a total of 0:00 until song info arrives; a zero duration also makes updateProgress
		// put the bar at 0.
		setDuration(0);

		titleText = (TextView) findViewById(R.id.title_button);

		albumText = (TextView) findViewById(R.id.album_button);
		artistText = (TextView) findViewById(R.id.artist_button);

		playPauseButton = (ImageButton) findViewById(R.id.play_pause_button);
		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));

		nextButton = (ImageButton) findViewById(R.id.next_button);
		nextButton.setOnClickListener(new NextClickListener(this));

		previousButton = (ImageButton) findViewById(R.id.previous_button);
		previousButton.setOnClickListener(new PreviousClickListener(this));

		
		// Play the position passed in the extras, else show the current song
		Bundle extras;
		// With no extras, getExtras returns null and getInt throws, so the catch falls back to the
		// running service's current index. A missing "position" key reads as 0 and plays the first
		// song. An exception from playFile also lands in the catch.
		try {
			extras = getIntent().getExtras();
			currentPosition = extras.getInt("position");
			musicdroidService.playFile(currentPosition, true);
		} catch (Exception e) {
			if (MDService.hasInstance()) {
				currentPosition = MDService.get(this).get_currentsong_position();
			}
		}

		updateSongInfo();

		try {
			if ( viewPager != null )
				viewPager = null;
			// setCurrentItem runs before the page listener is attached, so the initial jump does
			// not reach onPageSelected and restart playback; an offscreen limit of 1 keeps one
			// neighbour page on each side.
			viewPager = (ViewPager) findViewById(R.id.album_vp);
			viewPager.setOffscreenPageLimit(1);
			AlbumArtPagerAdapter pagerAdapter = new AlbumArtPagerAdapter(this, (byte) 0);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(currentPosition);
			viewPager.setOnPageChangeListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Removing any pending UI_REFRESH before sending one keeps a single refresh chain running.
		mUiHandler.removeMessages(UI_REFRESH);
		mUiHandler.sendEmptyMessage(UI_REFRESH);

		menuButton = (ImageView)findViewById(R.id.menu_button);
		menuButton.setOnClickListener(new MenuClickListener(this));

		ImageView playlistButton = (ImageView)findViewById(R.id.list_button);
		playlistButton.setOnClickListener(new OpenPlaylistReorderListener(this));
		
		ImageView equalizerButton = (ImageView) findViewById(R.id.equalizer_button);
		// The button is hidden on Gingerbread and older, but its click listener is still attached.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
		    equalizerButton.setVisibility(View.GONE);
		}
		equalizerButton.setOnClickListener(new OpenEqualizerListener(this));
		
		// A background thread at the lowest priority supplies the looper for mHandler; onDestroy
		// ends it with mLooper.quit().
		final HandlerThread handlerThread  = new HandlerThread(
				getClass().getName(), Process.THREAD_PRIORITY_LOWEST);
		handlerThread.start();
		mLooper = handlerThread.getLooper();
		mHandler = new Handler(mLooper, this);
	}

	/*
	 * Update the two image buttons, repeat and shuffle
	 */
	private static void updateButtonIcons(String mode) {
		// Each call changes only one button, which is why onStart calls this once per preference;
		// an unknown mode string changes neither button.
		if (mode.equals("repeatnorm"))
			repeatButton.setImageResource(R.drawable.ic_mp_repeatnormal);
		else if (mode.equals("repeat"))
			repeatButton.setImageResource(R.drawable.ic_mp_repeat_all_btn);
		else if (mode.equals("repeatcurrent"))
			repeatButton.setImageResource(R.drawable.ic_mp_repeat_once_btn);
		else if (mode.equals("stopaftrcurrent"))
			repeatButton.setImageResource(R.drawable.stopthread);
		else if (mode.equals("shuflenorm"))
			shuffleButton.setImageResource(R.drawable.shuffle_normal);
		else if (mode.equals("shufle"))
			shuffleButton.setImageResource(R.drawable.ic_mp_shuffle_on_btn);
		else if (mode.equals("random"))
			shuffleButton.setImageResource(R.drawable.ic_shufle_random);
	}

	/**
	 * Advances one cycle and stores the next mode with commit. Repeat goes repeatnorm, repeat,
	 * repeatcurrent, stopaftrcurrent, then back. Shuffle goes shuflenorm, shufle, random, then
	 * back. currentMode is the current value, not the target. settings must already be loaded by onStart.
	 */
	public static void cycleModes(playbackActivity activity, String currentMode) {
		// Each branch writes the next mode with commit, which is synchronous, so the getString
		// calls at the end already read the new value; an unrecognised mode writes nothing and
		// only logs.
		if (currentMode.equals("repeatnorm")) {
			activity.settings.edit().putString("repeatAction", "repeat")
					.commit();
			repeatButton.setImageResource(R.drawable.ic_mp_repeat_all_btn);
		} else if (currentMode.equals("repeat")) {
			activity.settings.edit().putString("repeatAction", "repeatcurrent")
					.commit();
			repeatButton.setImageResource(R.drawable.ic_mp_repeat_once_btn);
		} else if (currentMode.equals("repeatcurrent")) {
			activity.settings
					.edit()
					.putString("repeatAction", "stopaftrcurrent")
					.commit();
			repeatButton.setImageResource(R.drawable.stopthread);
		} else if (currentMode.equals("stopaftrcurrent")) {
			activity.settings.edit().putString("repeatAction", "repeatnorm")
					.commit();
			repeatButton
					.setImageResource(R.drawable.ic_mp_repeatnormal);
		} else if (currentMode.equals("shuflenorm")) {
			activity.settings.edit().putString("shufleAction", "shufle")
					.commit();
			shuffleButton.setImageResource(R.drawable.ic_mp_shuffle_on_btn);
		} else if (currentMode.equals("shufle")) {
			activity.settings.edit().putString("shufleAction", "random")
					.commit();
			shuffleButton.setImageResource(R.drawable.ic_shufle_random);
		} else if (currentMode.equals("random")) {
			activity.settings.edit().putString("shufleAction", "shuflenorm")
					.commit();
			shuffleButton.setImageResource(R.drawable.shuffle_normal);
		}
		System.out.println("shuffle action is "
				+ activity.settings.getString("shufleAction", "shuflenorm"));
		System.out.println("repeat action is "
				+ activity.settings.getString("repeatAction",
						"repeatnorm"));
	}

	public void updateSongInfo() {
		final MDService musicdroidService = MDService.get(this);
		// If the service has no current song, every label keeps its previous text.
		AudioFile file = musicdroidService.get_currentsong();
		if (file != null) {
			songCount = musicdroidService.songCount();
			titleText.setText(file.getTitle());
			titleText.setSelected(true);
			albumText.setText(file.getAlbum());
			artistText.setText(file.getArtist());

			// The new song's length replaces the old one here, so the seek bar percentage and the
			// total label follow the song change.
			setDuration(musicdroidService.get_currentsong().getDuration());

			TextView positionText = (TextView) findViewById(R.id.textView5);
			// The position is shown 1-based: index 0 with 12 songs reads "1/12".
			positionText.setText(musicdroidService.get_currentsong_position() + 1
					+ "/" + songCount);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Starts MDService if no instance exists yet, before its settings are read.
		if (!MDService.hasInstance()) {
			startService(new Intent(this, MDService.class));
		}
		settings = MDService.getSettings(this);

		updateButtonIcons(settings
				.getString("repeatAction", "repeatnorm"));
		updateButtonIcons(settings
				.getString("shufleAction", "shuflenorm"));
		System.out.println(settings.getString(
				"repeatAction", "repeatnorm"));
		System.out.println(settings.getString(
				"shufleAction", "shuflenorm"));

		final Window window = getWindow();
		// The disable_lockscreen preference is re-applied on every start, adding or clearing the
		// keyguard-dismiss flag on the window.
		if (settings.getBoolean("disable_lockscreen", false))
			window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		else
			window.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

	}

	/**
	 * This and the other static helpers below let listener classes reach private members through
	 * an activity reference.
	 */
	public static void setDurationOf(playbackActivity activity, long duration) {
		activity.setDuration(duration);
	}

	private void setDuration(long newDuration) {
		duration = newDuration;
		// formatElapsedTime takes seconds; for example, 125000 ms is 125 s and shows as 2:05.
		durationText.setText(DateUtils.formatElapsedTime(timeBuilder,
				duration / 1000));
	}

	public static void refreshProgress(playbackActivity activity) {
		activity.updateProgress();
	}

	private void updateProgress() {
		// Without a service instance, the position reads as 0.
		long position = MDService.hasInstance()
				? MDService.get(this).getPosition()
				: 0;

		if (!paused) {
			// Only update seek bar if user isn't dragging it.
			if (!seeking) {
				long total = duration;
				// The listener is detached while the bar is moved in code, so this update never
				// reaches onProgressChanged and never seeks.
				seekBar.setOnSeekBarChangeListener(null);
				// For example, position 30000 of 240000 ms gives 125 of 1000; the zero check
				// avoids dividing by zero before a duration is known.
				int seekBarPosition = (total != 0)
						? (int) (1000 * position / total)
						: 0;
				seekBar.setProgress(seekBarPosition);
				seekBar.setOnSeekBarChangeListener(this);
			}

			elapsedText.setText(DateUtils.formatElapsedTime(timeBuilder,
					position / 1000));

			// Keep ticking.
			if (MDService.FLAG_PLAYING) {
				// The delay lands the next tick just past the next whole second: at 12300 ms it is
				// 1050 − 300 = 750, so the tick comes at 13050 ms. Ticks are re-posted only while
				// playing; once stopped, the chain waits for onResume, PlaybackProgressUpdater or
				// refreshProgress to start it again.
				long delay = UI_REFRESH_DELAY - (position % 1000);
				mUiHandler.removeMessages(UI_REFRESH);
				mUiHandler.sendEmptyMessageDelayed(UI_REFRESH, delay);
			}
		}
	}

	private static final int UI_REFRESH = 10;
	private static final int END_SEEKING = 11;
	private static final int UI_REFRESH_DELAY = 1050;
	/**
	 * Handler(Callback) binds to the looper of the thread that creates the activity, the main
	 * thread, so UI_REFRESH runs where views may be touched.
	 */
	protected final Handler mUiHandler = new Handler(this);

	/**
	 * True between touch start and stop on the seek bar; updateProgress leaves the bar alone then
	 * but still updates the elapsed label.
	 */
	private boolean seeking = false;
	private long seekPosition = 0;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			// Thousandths times milliseconds, divided by 1,000,000, gives seconds: progress 500 of
			// a 200000 ms song shows 100 s. Every user move seeks the service right away.
			elapsedText.setText(DateUtils.formatElapsedTime(timeBuilder,
					progress * duration / 1000000));
			MDService.get(this).seekToProgress(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		seeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		seeking = false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// END_SEEKING is consumed without any action, and unknown message codes return false.
		switch (msg.what) {
		case UI_REFRESH:
			updateProgress();
			return true;
		case END_SEEKING:
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		if(adView != null) {
			adView.pause();
		}
		super.onPause();
		// The receiver registered in onResume is unregistered here, so each resume/pause pair
		// registers and removes it exactly once.
		paused = true;
		unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {
		paused = false;
		// if the song information has changed at any time, refresh the album
		// art and the current song's information
		if (viewPager != null && common_class.refreshPlaybackactiviy) {
			if (MDService.hasInstance()) {
				songCount = MDService.get(this).songCount();
				viewPager.getAdapter().notifyDataSetChanged();
			}
			common_class.refreshPlaybackactiviy = false;
		}
		ExternalbuttonReceiver.registerMediaButton(this);
		ExternalbuttonReceiver.setInCall(false);
		
		// A new receiver is registered for the three actions on every resume; one
		// unregisterReceiver call in onPause removes all three registrations.
		receiver = new PlaybackStateReceiver(this);
		registerReceiver(receiver, new IntentFilter("com.tjerkw.slideexpandable.sample.action.PLAY"));
		registerReceiver(receiver, new IntentFilter("com.tjerkw.slideexpandable.sample.action.PAUSE"));
		registerReceiver(receiver, new IntentFilter("com.tjerkw.slideexpandable.sample.action.SONG_CHANGED"));

		// Posts a second progress refresh 300 ms later through a main-thread handler, alongside
		// the immediate updateProgress call below.
		new Handler().postDelayed(new PlaybackProgressUpdater(this), 300);
		this.playPauseButton
				.setImageResource(MDService.FLAG_PLAYING ? R.drawable.ic_mp_pause_btn
						: R.drawable.ic_mp_play_btn);

		updateProgress();
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The default of -1 is the colour int with every bit set, which is opaque white.
		int selectedColor = sharedPrefs.getInt("color_pick", -1);
		titleText.setTextColor(selectedColor);
		headerText.setTextColor(selectedColor);
		super.onResume();
		if (adView != null) {
			adView.resume();
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Swiping to a page plays that index and keeps the current play or pause state; the bar
		// jumps back to the start.
		MDService.get(this).playFile(position, MDService.FLAG_PLAYING);
		seekBar.setProgress(0);
	}

	public static Boolean isPaused(playbackActivity activity) {
		return activity.paused;
	}

	public static ImageButton getPlayPauseButton(
			playbackActivity activity) {
		return activity.playPauseButton;
	}

	public static TextView getTitleText(playbackActivity activity) {
		return activity.titleText;
	}

	public static int getSongCount() {
		return songCount;
	}

	public static void setSongCount(int count) {
		songCount = count;
	}

	public static void setSeekPosition(playbackActivity activity, long position) {
		activity.seekPosition = position;
	}

	public static long getSeekPosition(playbackActivity activity) {
		return activity.seekPosition;
	}

	/**
	 * Only stored here; listener classes read and write it through the two static accessors below.
	 */
	private long lastClickTime;

	public static long getLastClickTime(playbackActivity activity) {
		return activity.lastClickTime;
	}

	public static void setLastClickTime(playbackActivity activity, long time) {
		activity.lastClickTime = time;
	}

	public static ViewPager getViewPager(playbackActivity activity) {
		return activity.viewPager;
	}

	public static int getRequestCode() {
		return requestCode;
	}

	public static AudioFile getCurrentFile(playbackActivity activity) {
		return activity.currentFile;
	}

	public static void setCurrentFile(playbackActivity activity, AudioFile currentAudioFile) {
		activity.currentFile = currentAudioFile;
	}
	
	public static SharedPreferences getSettings(playbackActivity activity) {
		return activity.settings;
	}

	public static void setQuickActionPopup(QuickActionPopup popup) {
		quickActionPopup = popup;
	}
	
	public static QuickActionPopup getQuickActionPopup() {
		return quickActionPopup;
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		// Clears the static popup reference along with this instance.
		quickActionPopup = null;
		try {
			if ( mUiHandler != null) {
				mUiHandler.removeMessages(UI_REFRESH);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stops the background HandlerThread that was started in onCreate.
		mLooper.quit();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean handled = true;
		// Back goes to the framework. Menu clicks menuButton and then goes to the framework. The
		// four media keys go to ExternalbuttonReceiver and return its result. Every other key goes
		// to the framework.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = super.onKeyDown(keyCode, keyEvent);
		} else if (keyCode == KeyEvent.KEYCODE_MENU && menuButton != null) {
			// Open the menu through the menu button
			menuButton.performClick();
			handled = super.onKeyDown(keyCode, keyEvent);
		} else {
			switch (keyCode) {
			case KeyEvent.KEYCODE_HEADSETHOOK:
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			case KeyEvent.KEYCODE_MEDIA_NEXT:
			case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
				return ExternalbuttonReceiver.processKey(this, keyEvent);
			default:
				handled = super.onKeyDown(keyCode, keyEvent);
			}
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Key-up for the same four media keys also goes to ExternalbuttonReceiver, so that class
		// sees both halves of each press.
		switch (keyCode) {
		case KeyEvent.KEYCODE_HEADSETHOOK:
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		case KeyEvent.KEYCODE_MEDIA_NEXT:
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			handled = ExternalbuttonReceiver.processKey(this, event);
			break;
		default:
			handled = super.onKeyUp(keyCode, event);
			break;
		}
		return handled;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	        Intent returnedIntent) {
	    System.out.println("working activity result");
	    // if we get a result back from the image picker
	    if (requestCode == playbackActivity.getRequestCode()
	            && resultCode == Activity.RESULT_OK && returnedIntent != null) {
	        try {
	            // uri of the selected image
	            final Uri selectedImageUri = returnedIntent.getData();
	            // Get the path using a method
	            final String imagePath = common_class.getRealPathFromURI(this,
	                    selectedImageUri);
	            if (imagePath == null) {
	                Toast.makeText(this, getResources().getString(R.string.imagenullerror),
	                        Toast.LENGTH_LONG).show();
	                return;
	            }
	            // hand the image path to AlbumArtLoader
	            new AlbumArtLoader(this, imagePath).execute();
	        } catch (Exception e) {
	            // Any failure while resolving or loading is printed and reported with a toast
	            // instead of reaching the caller.
	            e.printStackTrace();
	            Toast.makeText(this, getString(R.string.onimagepickresulterror),
	                    Toast.LENGTH_LONG).show();
	        }
	    }
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}

	/**
	 * This class will receive intents from the service so that we can properly update
	 * the play/pause button.
	 */
	static class PlaybackStateReceiver extends BroadcastReceiver
	{
		/**
		 * The activity whose views the broadcasts update; onResume creates a new receiver for each
		 * resume.
		 */
		final playbackActivity activity;

		PlaybackStateReceiver(playbackActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// PLAY shows the pause icon and PAUSE shows the play icon. SONG_CHANGED moves the
			// pager and then refreshes the labels and progress, and it is skipped when the service
			// is missing or reports index -1.
			if (intent != null)
			{
				if (intent.getAction() != null && intent.getAction().equals("com.tjerkw.slideexpandable.sample.action.PLAY"))
				{
					// The service is telling us that playback has started.  Update the Play/Pause button to reflect playing status.
					playbackActivity.getPlayPauseButton(activity).setImageResource(R.drawable.ic_mp_pause_btn);
				}
				else if (intent.getAction() != null && intent.getAction().equals("com.tjerkw.slideexpandable.sample.action.PAUSE"))
				{
					// The service is telling us that playback has stopped.  Update the Play/Pause button to reflect playing status.
					playbackActivity.getPlayPauseButton(activity).setImageResource(R.drawable.ic_mp_play_btn);
				}
				else if (intent.getAction() != null && intent.getAction().equals("com.tjerkw.slideexpandable.sample.action.SONG_CHANGED"))
				{
					if (MDService.hasInstance() ) {
						final int trackNumber = MDService.get(activity).get_currentsong_position();
						if (trackNumber != -1)
						{
							// The service is telling us that song has changed.  updateSongInfo() the display accordingly
							try {
								// The page listener is detached while the pager follows the
								// service, so onPageSelected does not call playFile again for the
								// song that just started; the jump is without animation.
								playbackActivity.getViewPager(activity).setOnPageChangeListener(null);
								playbackActivity.getViewPager(activity).setCurrentItem(trackNumber, false);
								playbackActivity.getViewPager(activity).setOnPageChangeListener(activity);
							} catch (Exception e) {
								e.printStackTrace();
							}
							activity.updateSongInfo();
							playbackActivity.refreshProgress(activity);
						}
					}
				}
			}
		}
	}
}
