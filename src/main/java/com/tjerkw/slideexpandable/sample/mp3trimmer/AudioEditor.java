/*
 * Opens the MP3 file named by the "url" extra and lets the user cut out a part of it. onCreate
 * shows a progress dialog and starts a seek test and an analysis thread; helper classes reach the
 * activity's fields through the static methods that take the activity. Once an AudioAnalizer is
 * stored, finishOpeningSoundFile sizes both seek bars to the duration, selects the whole file and
 * posts the panels. Playback of the cut is timed by refresh through mHandler, and
 * handleActionClick saves the cut under a free numbered name.
 */
package com.tjerkw.slideexpandable.sample.mp3trimmer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.R;

import java.io.File;

import mp3player.mp3studio.fusion.AudioAnalizer;

import org.apache.commons.io.FilenameUtils;

import unnamed.ActionClickListener;
import unnamed.AnalyzeThread;
import unnamed.CutSeekListener;
import unnamed.EditorCancelListener;
import unnamed.EditorPlayClickListener;
import unnamed.EditorProgressListener;
import unnamed.ExitClickListener;
import unnamed.MarkerUpdateRunnable;
import unnamed.PlaybackCompletionListener;
import unnamed.RefreshRunnable;
import unnamed.SaveThread;
import unnamed.SeekTestThread;
import unnamed.ShowPanelRunnable;
import unnamed.ShowSecondPanelRunnable;
import unnamed.TonesClickListener;

/**
 * Cuts a part of the MP3 file given in the "url" extra. The cut's start and end are kept in
 * milliseconds and set with two seek bars.
 */
public class AudioEditor extends Activity {
	private File mFile;
	/**
	 * Volatile so a value set from a loader thread is seen by the UI thread.
	 */
	private volatile AudioAnalizer mSoundFile;
	private Handler mHandler;
	private ProgressDialog mProgressDialog;
	private long mLoadingLastUpdateTime;
	/**
	 * Cleared by cancelLoading and onDestroy; isLoadingKeepGoing lets running load work see that
	 * it should stop.
	 */
	private volatile boolean mLoadingKeepGoing;
	private TextView mInfo, mStartText, mEndText;
	private SeekBar mStartBar, mEndBar;
	private View mFirstPanel, mSecondPanel;
	private Button mPlayButton;
	/**
	 * The cut in milliseconds; setCut keeps start at or before end.
	 */
	private int mStartPos, mEndPos;
	/**
	 * Minus one means nothing shown yet, so any real position of 0 or more differs from it.
	 */
	private int mLastDisplayedStartPos = -1, mLastDisplayedEndPos = -1;
	private Runnable mTimerRunnable, mRefreshRunnable;
	private volatile MediaPlayer mPlayer;
	/**
	 * Whether the cut is being played, tracked apart from mPlayer.isPlaying().
	 */
	private boolean mIsPlaying;
	/** ErrorTest's answer: whether MediaPlayer.seekTo lands where asked. */
	private volatile boolean mCanSeekAccurately;

	/** The folder the cuts are saved in, and that TrimmedTones lists. */
	static File getTrimmedFolder() {
		return new File(Environment.getExternalStorageDirectory(), "Mp3cutter/Trimmed");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras with a "url" string, or this line throws.
		mFile = new File(getIntent().getExtras().getString("url"));
		mHandler = new Handler();
		setContentView(R.layout.audio_editor);
		mInfo = (TextView) findViewById(R.id.editor_info);
		mStartText = (TextView) findViewById(R.id.editor_start_text);
		mEndText = (TextView) findViewById(R.id.editor_end_text);
		mStartBar = (SeekBar) findViewById(R.id.editor_start_bar);
		mEndBar = (SeekBar) findViewById(R.id.editor_end_bar);
		mFirstPanel = findViewById(R.id.editor_first_panel);
		mSecondPanel = findViewById(R.id.editor_second_panel);
		mPlayButton = (Button) findViewById(R.id.editor_play);
		mInfo.setText(mFile.getName());

		mPlayButton.setOnClickListener(new EditorPlayClickListener(this));
		findViewById(R.id.editor_save).setOnClickListener(new ActionClickListener(this));
		findViewById(R.id.editor_exit).setOnClickListener(new ExitClickListener(this));
		findViewById(R.id.editor_tones).setOnClickListener(new TonesClickListener(this));
		// One listener class serves both bars; setCut tells them apart by comparing the bar
		// against mStartBar.
		mStartBar.setOnSeekBarChangeListener(new CutSeekListener(this));
		mEndBar.setOnSeekBarChangeListener(new CutSeekListener(this));
		mRefreshRunnable = new RefreshRunnable(this);
		mTimerRunnable = new MarkerUpdateRunnable(this);
		// The marker timer first runs 100 ms after creation.
		mHandler.postDelayed(mTimerRunnable, 100);

		// Set before the threads start, so the first reading belongs to this load.
		mLoadingLastUpdateTime = System.currentTimeMillis();
		mLoadingKeepGoing = true;
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setMax(100);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setOnCancelListener(new EditorCancelListener(this));
		mProgressDialog.show();
		new SeekTestThread(this).start();
		new AnalyzeThread(this, new EditorProgressListener(this)).start();
	}

	@Override
	protected void onDestroy() {
		// Cleared first so a load still running can stop once it checks the flag.
		mLoadingKeepGoing = false;
		mHandler.removeCallbacks(mTimerRunnable);
		mHandler.removeCallbacks(mRefreshRunnable);
		if (mPlayer != null) {
			mPlayer.release();
		}
		// Dismisses whichever dialog mProgressDialog holds now, the loading one or the saving one
		// from handleActionClick.
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	public static File getFile(AudioEditor e) {
		return e.mFile;
	}

	public static AudioAnalizer getSoundFile(AudioEditor e) {
		return e.mSoundFile;
	}

	public static void setSoundFile(AudioEditor e, AudioAnalizer soundFile) {
		e.mSoundFile = soundFile;
	}

	public static Handler getHandler(AudioEditor e) {
		return e.mHandler;
	}

	public static ProgressDialog getProgressDialog(AudioEditor e) {
		return e.mProgressDialog;
	}

	public static long getLoadingLastUpdateTime(AudioEditor e) {
		return e.mLoadingLastUpdateTime;
	}

	public static void setLoadingLastUpdateTime(AudioEditor e, long time) {
		e.mLoadingLastUpdateTime = time;
	}

	public static boolean isLoadingKeepGoing(AudioEditor e) {
		return e.mLoadingKeepGoing;
	}

	public static void cancelLoading(AudioEditor e) {
		e.mLoadingKeepGoing = false;
	}

	public static TextView getInfoText(AudioEditor e) {
		return e.mInfo;
	}

	public static void setPlayer(AudioEditor e, MediaPlayer player) {
		e.mPlayer = player;
	}

	public static void setSeekTestResult(AudioEditor e, boolean canSeekAccurately) {
		e.mCanSeekAccurately = canSeekAccurately;
	}

	/** Shows the file's details, selects the whole file and shows the panels. */
	public static void finishOpeningSoundFile(AudioEditor e) {
		AudioAnalizer soundFile = e.mSoundFile;
		// setMax reports the bars' progress to CutSeekListener, so the cut is set after it.
		e.mStartBar.setMax(soundFile.getDurationMs());
		e.mEndBar.setMax(soundFile.getDurationMs());
		e.mStartPos = 0;
		e.mEndPos = soundFile.getDurationMs();
		// For a three-minute file it ends with "3:00.00"; the other parts come from the
		// AudioAnalizer.
		e.mInfo.setText(e.mFile.getName() + "\n" + soundFile.getFiletype() + ", " + soundFile.getSampleRate() + " Hz, "
				+ soundFile.getChannels() + " ch, " + soundFile.getAvgBitrateKbps() + " kbps, " + formatTime(soundFile.getDurationMs())
				+ ", " + soundFile.getFileSizeBytes() + " bytes");
		// mHandler was created on the UI thread in onCreate, so posting makes the panel work run
		// there even when this method is called from another thread.
		e.mHandler.post(new ShowPanelRunnable(e));
		e.mHandler.post(new ShowSecondPanelRunnable(e));
	}

	public static void prepareFirstPanel(AudioEditor e) {
		refresh(e);
	}

	public static View getFirstPanel(AudioEditor e) {
		return e.mFirstPanel;
	}

	public static void prepareSecondPanel(AudioEditor e) {
		e.mPlayButton.setText(R.string.play);
	}

	public static View getSecondPanel(AudioEditor e) {
		return e.mSecondPanel;
	}

	/** Puts the seek bars on the cut; while playing, stops at the cut's end or looks again when it is due. */
	public static void refresh(AudioEditor e) {
		e.mStartBar.setProgress(e.mStartPos);
		e.mEndBar.setProgress(e.mEndPos);
		if (e.mIsPlaying) {
			// Example: end 30000 ms, position 25000 ms gives left 5000, so refresh runs again in
			// 5000 ms; zero or less stops playback.
			final int left = e.mEndPos - e.mPlayer.getCurrentPosition();
			if (left <= 0) {
				handlePlaybackComplete(e);
			} else {
				// Removing first keeps a single pending refresh instead of one per call.
				e.mHandler.removeCallbacks(e.mRefreshRunnable);
				e.mHandler.postDelayed(e.mRefreshRunnable, left);
			}
		}
	}

	/** A seek bar was moved: the start stays at or before the end. */
	public static void setCut(AudioEditor e, SeekBar bar, int ms) {
		// Example: dragging the start bar to 40000 while the end is 30000 sets start to 30000, and
		// the bar is put back there below.
		if (bar == e.mStartBar) {
			e.mStartPos = Math.min(ms, e.mEndPos);
		} else {
			e.mEndPos = Math.max(ms, e.mStartPos);
		}
		bar.setProgress(bar == e.mStartBar ? e.mStartPos : e.mEndPos);
	}

	public static int getStartPos(AudioEditor e) {
		return e.mStartPos;
	}

	public static int getEndPos(AudioEditor e) {
		return e.mEndPos;
	}

	public static int getLastDisplayedStartPos(AudioEditor e) {
		return e.mLastDisplayedStartPos;
	}

	public static int getLastDisplayedEndPos(AudioEditor e) {
		return e.mLastDisplayedEndPos;
	}

	public static void displayStartPos(AudioEditor e, int ms) {
		e.mStartText.setText(e.getString(R.string.editor_start, formatTime(ms)));
		e.mLastDisplayedStartPos = ms;
	}

	public static void displayEndPos(AudioEditor e, int ms) {
		e.mEndText.setText(e.getString(R.string.editor_end, formatTime(ms)));
		e.mLastDisplayedEndPos = ms;
	}

	public static Runnable getTimerRunnable(AudioEditor e) {
		return e.mTimerRunnable;
	}

	static String formatTime(int ms) {
		// Minutes, seconds and hundredths: 83456 ms gives "1:23.45".
		return String.format("%d:%02d.%02d", ms / 60000, ms / 1000 % 60, ms / 10 % 100);
	}

	public static boolean isPlaying(AudioEditor e) {
		return e.mIsPlaying;
	}

	public static View getPlayButton(AudioEditor e) {
		return e.mPlayButton;
	}

	/** Plays the cut from its start, or stops when playing. */
	public static void onPlay(AudioEditor e) {
		if (e.mIsPlaying) {
			handlePlaybackComplete(e);
		} else if (e.mPlayer != null) {
			e.mPlayer.seekTo(e.mStartPos);
			e.mPlayer.setOnCompletionListener(new PlaybackCompletionListener(e));
			e.mPlayer.start();
			e.mIsPlaying = true;
			e.mPlayButton.setText(R.string.editor_stop);
			// The seek completes later, so the position is first read when the cut should end.
			e.mHandler.removeCallbacks(e.mRefreshRunnable);
			// Example: a cut from 10000 to 25000 ms schedules the first check 15000 ms after
			// starting.
			e.mHandler.postDelayed(e.mRefreshRunnable, e.mEndPos - e.mStartPos);
		}
	}

	public static void handlePlaybackComplete(AudioEditor e) {
		// Pausing rather than stopping leaves the player ready to seek and start again on the next
		// Play.
		if (e.mPlayer.isPlaying()) {
			e.mPlayer.pause();
		}
		e.mIsPlaying = false;
		e.mPlayButton.setText(R.string.play);
	}

	/** Saves the cut as a new MP3 in the trimmed folder. */
	public static void handleActionClick(AudioEditor e) {
		File dir = getTrimmedFolder();
		dir.mkdirs();
		String base = FilenameUtils.getBaseName(e.mFile.getName());
		int n = 1;
		// Takes the first free number: with song_cut1.mp3 and song_cut2.mp3 present, the new file
		// is song_cut3.mp3.
		while (new File(dir, base + "_cut" + n + ".mp3").exists()) {
			n++;
		}
		String title = base + "_cut" + n;
		File out = new File(dir, title + ".mp3");
		// Replaces the field, so onDestroy dismisses this saving dialog.
		e.mProgressDialog = new ProgressDialog(e);
		e.mProgressDialog.setMessage(e.getString(R.string.saving));
		e.mProgressDialog.setCancelable(false);
		e.mProgressDialog.show();
		// Start and end are passed as values now, so moving the bars during the save does not
		// change what is written.
		new SaveThread(e, out.getAbsolutePath(), e.mStartPos, e.mEndPos, title).start();
	}

	public static void showErrorMessage(AudioEditor e, CharSequence message) {
		new AlertDialog.Builder(e).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}
}
