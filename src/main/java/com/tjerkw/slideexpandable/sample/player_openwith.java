/*
 * Lays out the controls, loads a banner ad, looks up the title and artist through an asynchronous
 * TrackInfoQueryHandler, takes audio focus and prepares a StreamMediaPlayer on the opened uri.
 * onPrepared sizes the seek bar in milliseconds, starts playback and posts a ProgressUpdater;
 * completion rewinds to the start, and an error shows a toast and closes the screen. Helper
 * listeners reach the state through the static methods that take the activity. onDestroy drops
 * pending handler work, releases the player and gives up audio focus.
 */
package com.tjerkw.slideexpandable.sample;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import unnamed.OpenWithAdLoadedListener;
import unnamed.AudioFocusListener;
import unnamed.CloseClickListener;
import unnamed.OpenWithPlayPauseClickListener;
import unnamed.ProgressUpdater;
import unnamed.SeekBarListener;
import unnamed.StreamMediaPlayer;
import unnamed.TrackInfoQueryHandler;

/**
 * Plays one audio file that another app opened with ACTION_VIEW (a file:// or content:// uri).
 */
public class player_openwith extends Activity implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
	private Uri uri;
	private StreamMediaPlayer player;
	private final Handler handler = new Handler();
	private int duration;
	/**
	 * Set through setSeeking by the helpers, so they can tell a drag on the bar apart from
	 * playback moving it.
	 */
	private boolean seeking;
	/**
	 * Set through setResumeOnFocus, so playback can continue through resumePlayback when focus
	 * comes back.
	 */
	private boolean resumeOnFocus;
	private long mediaId;
	private SeekBar seekBar;
	private TextView titleView, artistView;
	private ImageButton playButton;
	private AudioManager audioManager;
	private AudioFocusListener focusListener;
	private AdView adView;

	public static AdView getAdView(player_openwith activity) {
		return activity.adView;
	}

	public static StreamMediaPlayer getPlayer(player_openwith activity) {
		return activity.player;
	}

	public static boolean isSeeking(player_openwith activity) {
		return activity.seeking;
	}

	public static void setSeeking(player_openwith activity, boolean seeking) {
		activity.seeking = seeking;
	}

	public static int getDuration(player_openwith activity) {
		return activity.duration;
	}

	public static SeekBar getSeekBar(player_openwith activity) {
		return activity.seekBar;
	}

	public static Handler getHandler(player_openwith activity) {
		return activity.handler;
	}

	public static AudioManager getAudioManager(player_openwith activity) {
		return activity.audioManager;
	}

	public static boolean isResumeOnFocus(player_openwith activity) {
		return activity.resumeOnFocus;
	}

	public static void setResumeOnFocus(player_openwith activity, boolean resume) {
		activity.resumeOnFocus = resume;
	}

	public static void resumePlayback(player_openwith activity) {
		activity.player.start();
	}

	public static void refreshPlayButton(player_openwith activity) {
		activity.playButton.setImageResource(activity.player.isPlaying() ? R.drawable.button_pause : R.drawable.button_play);
	}

	public static void setMediaId(player_openwith activity, long id) {
		activity.mediaId = id;
	}

	public static TextView getTitleView(player_openwith activity) {
		return activity.titleView;
	}

	public static TextView getArtistView(player_openwith activity) {
		return activity.artistView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_openwith);
		titleView = (TextView) findViewById(R.id.openwith_title);
		artistView = (TextView) findViewById(R.id.openwith_artist);
		seekBar = (SeekBar) findViewById(R.id.openwith_seekbar);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		playButton = (ImageButton) findViewById(R.id.openwith_playpause);
		playButton.setOnClickListener(new OpenWithPlayPauseClickListener(this));
		findViewById(R.id.openwith_close).setOnClickListener(new CloseClickListener(this));

		// The banner stays hidden until OpenWithAdLoadedListener hears that an ad has loaded.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.banneradsunitid));
		adView.setVisibility(View.GONE);
		adView.setAdListener(new OpenWithAdLoadedListener(this));
		((LinearLayout) findViewById(R.id.openwith_ad)).addView(adView);
		adView.loadAd(new AdRequest.Builder().build());

		// The intent must carry data; a missing uri makes the getScheme call below throw.
		uri = getIntent().getData();
		// A content uri is asked for its own row; a file is looked up in the media store by path.
		String[] columns = { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME };
		TrackInfoQueryHandler query = new TrackInfoQueryHandler(this, getContentResolver());
		// For a file uri, its path is matched against the DATA column, so only a file known to the
		// media store yields a title and artist.
		if ("file".equals(uri.getScheme())) {
			query.startQuery(0, null, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
					MediaStore.Audio.Media.DATA + "=?", new String[] { uri.getPath() }, null);
		} else {
			query.startQuery(0, null, uri, columns, null, null, null);
		}

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		focusListener = new AudioFocusListener(this);
		audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		// The player is set up and given this activity before prepareSource is called on it.
		player = new StreamMediaPlayer((byte) 0);
		player.setPlayer(this);
		try {
			player.prepareSource(uri);
		} catch (Exception e) {
			// A failure to open the source takes the same path as a player error: a toast, then
			// finish.
			onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	/** Called by TrackInfoQueryHandler once the query is done: without a title the file name is shown. */
	public void setNames() {
		if (TextUtils.isEmpty(titleView.getText())) {
			// Falls back to the uri's last segment, for a file uri its file name.
			titleView.setText(uri.getLastPathSegment());
		}
	}

	public void onPrepared(MediaPlayer mp) {
		// The bar works in milliseconds.
		duration = mp.getDuration();
		seekBar.setMax(duration);
		mp.start();
		handler.post(new ProgressUpdater(this));
		refreshPlayButton(this);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Rewinds without restarting, so the button then shows the play image.
		mp.seekTo(0);
		refreshPlayButton(this);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Toast.makeText(this, R.string.msg_wrong_file, Toast.LENGTH_LONG).show();
		finish();
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}

	@Override
	protected void onDestroy() {
		// A null token removes all posted callbacks and messages, so no ProgressUpdater runs
		// against the released player.
		handler.removeCallbacksAndMessages(null);
		player.release();
		// Cleared after release so the released player is not used again through this field.
		player = null;
		audioManager.abandonAudioFocus(focusListener);
		super.onDestroy();
	}
}
