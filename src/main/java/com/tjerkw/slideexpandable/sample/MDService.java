/*
 * Runs background music playback for a queue of AudioFile items that is held in memory and
 * mirrored as JSON in the default shared preferences. Screens reach the running instance through
 * get(), which starts the service and waits until onCreate has published sInstance. Intents from
 * the notification arrive through onStartCommand. Play, pause, next and previous all act on the
 * shared static MediaPlayer and then refresh the widgets, the notification and the wake lock,
 * while mediaPrepared gates every call that needs a loaded track. Preference changes, audio focus,
 * shake gestures and Handler messages (1 releases the wake lock, 4 is the exit timer, 7 is a fade
 * step, 67 forgets a pending resume) all adjust the same fields.
 */
package com.tjerkw.slideexpandable.sample;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.extras.supportBassboost;
import com.tjerkw.slideexpandable.sample.extras.supportEqualizer;
import com.tjerkw.slideexpandable.sample.extras.supportFroyo;
import com.tjerkw.slideexpandable.sample.extras.supportIcs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.PlaybackRestoreListener;
import unnamed.PlayOnPreparedListener;
import unnamed.SaveSongsTask;
import unnamed.SongListTypeToken;
import unnamed.PhoneCallListener;
import unnamed.HeadsetEventReceiver;
import unnamed.ShakeAction;

/**
 * Registered as its own completion, error, sensor, preference and Handler callback, so every
 * listener set up in onCreate dispatches back into this one instance.
 */
public class MDService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener, SensorEventListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Handler.Callback
{

    /**
     * True only after prepare() has returned for the current track, and set back to false before
     * each reset(), so play, seekToProgress and getPosition do nothing or return 0 while a track
     * is loading or after a load failed.
     */
    private static boolean mediaPrepared;
    /**
     * Static so that getMediaPlayer and other classes can reach it; it is created in onCreate and
     * set to null in onDestroy after release.
     */
    public static MediaPlayer mMediaPlayer;
    /**
     * The play queue. setAllSongs, the JSON restore in onStartCommand and both addSongPlaylist
     * methods replace the reference, so a list obtained earlier from getAllSongs is no longer the
     * queue after such a replacement.
     */
    private ArrayList<AudioFile> songs = new ArrayList<AudioFile>();
    /**
     * Index into songs of the loaded track. After removals it can equal the queue size, so readers
     * such as get_currentsong check the size before using it.
     */
    private int currentIndex = 0;
    /**
     * The volume_int preference divided by 100, then cubed; a value above 1 asks for a boost
     * beyond full scale.
     */
    private float volumeScale;
    /**
     * The volume actually given to the player after applyVolume clamps it to at most 1; the fade
     * in handleMessage scales down from it and restores it at the end.
     */
    private float volumeLevel;
    private boolean scrobbleEnabled;
    private boolean stockBroadcastEnabled;
    private static SharedPreferences settings;
    private boolean headsetOnly;
    private ShakeAction shakeAction;
    private SensorManager sensorManager;
    /**
     * Magnitude of the previous accelerometer reading, used to get the change between events.
     */
    private double lastAcceleration;
    /**
     * Running sum of acceleration changes that decays on each event and is compared against
     * shakeThreshold.
     */
    private double shakeLevel;
    private double shakeThreshold;
    /**
     * elapsedRealtime of the last shake that fired, used to allow at most one action per second.
     */
    private long lastShakeTime;
    public static MDService sInstance;
    private supportEqualizer equalizer;
    private supportBassboost bassBoost;
    public boolean shouldResume;
    public boolean headsetPause;
    /**
     * Zero disables the exit timer; otherwise it is the number of seconds of inactivity before
     * message 4 starts the fade-out.
     */
    private int exitTimeoutSeconds;
    private Handler handler;
    private TelephonyManager telephonyManager;
    private PhoneCallListener phoneCallListener;
    /**
     * Whether music was playing when audio focus was lost; it is cleared on regaining focus or by
     * message 67 five seconds after a loss.
     */
    private boolean resumeAfterFocusLoss;
    private HeadsetEventReceiver headsetReceiver;
    private AudioManager audioManager;
    private PowerManager.WakeLock wakeLock;
    private static NotificationManager notificationManager;
    private static String shuffleAction;
    private static String repeatAction;
    /**
     * Whether startForeground has already been called; update_notification uses it to choose
     * between startForeground and a plain notify.
     */
    private static boolean isForeground = false;
    /**
     * Shared playing flag. play, pause, stop and completion handling set it, and focus handling,
     * nextSong and widget refresh read it.
     */
    public static Boolean FLAG_PLAYING = false;
    /**
     * Tracks whether the accelerometer listener is currently registered.
     */
    public static Boolean issensorsetup = false;

    /**
     * A zero-length array used only as a monitor: get() waits on it and onCreate notifies it once
     * sInstance is set.
     */
    private static final Object[] instanceLock = new Object[0];

    // Weakly held, so an activity that has been destroyed can still be collected.
    static Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is refused, so clients use get() and the static accessors to reach the instance.
        return null;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate()
    {
        super.onCreate();


        // Held in a static field because stop() and clearNotification cancel notification 123456
        // through it.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Set before the player is built, so static helpers and get() can see the running
        // instance.
        sInstance = this;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        // Both effects attach to the player's audio session id, which needs API 9. If building
        // either effect throws, its field stays null, and applyVolume, the getters and onDestroy
        // all check for null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                equalizer = new supportEqualizer(mMediaPlayer.getAudioSessionId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                bassBoost = new supportBassboost(mMediaPlayer.getAudioSessionId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        SharedPreferences settings = getSettings(this);
        // Clears is_exit_timeout on every creation, before the change listener is registered, so
        // the read just below always gives exitTimeoutSeconds 0, and no exit timer runs until the
        // user turns it on again.
        settings.edit().putBoolean("is_exit_timeout", false).commit();
        settings.registerOnSharedPreferenceChangeListener(this);
        // Example: volume_int 50 gives 0.5 cubed = 0.125, 100 gives 1, and 200 gives 8, which
        // applyVolume turns into equalizer boost.
        volumeScale = (float) Math.pow(settings.getInt("volume_int", 100) / (double) 100, 3);
        exitTimeoutSeconds = settings.getBoolean("is_exit_timeout", false) ? settings.getInt("exit_timeout", 1800)
                : 0;

        shuffleAction = settings.getString("shufleAction", "shuflenorm");

        repeatAction = settings.getString("repeatAction", "repeatnorm");
        scrobbleEnabled = settings.getBoolean("scrobble", false);
        stockBroadcastEnabled = settings.getBoolean("stock_broadcast", false);
        headsetOnly = settings.getBoolean("headset_only", false);

        // When shaking is off the action is Nothing, which makes registerSensors leave the
        // accelerometer unregistered.
        shakeAction = settings.getBoolean("active_shake", false) ? ShakeAction.fromPreferences(settings, "shake_result",
                ShakeAction.NextSong) : ShakeAction.Nothing;
        // Example: the default 80 gives a threshold of 8.0.
        shakeThreshold = settings.getInt("shake_power_needed", 80) / 10.0f;
        headsetPause = getSettings(MDService.this).getBoolean("headset_pause", true);

        // Pushes the volume just computed into the new player and the equalizer.
        applyVolume();


        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen is off so that playback
        // continues.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "mp3playerLock");
        // Not reference counted: each play() acquires, and the one delayed release must drop it.
        wakeLock.setReferenceCounted(false);



        // Phone call listener
        try {

            // Listening for call state can throw SecurityException; it is swallowed, and the
            // service then runs without call-state events.
            phoneCallListener = new PhoneCallListener(MDService.this, (byte) 0);
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
        }

        // Headset listener
        headsetReceiver = new HeadsetEventReceiver(MDService.this, (byte) 0);
        // The noisy-audio, headset-plug and screen-on broadcasts all go to one
        // HeadsetEventReceiver, which onDestroy unregisters.
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        ifilter.addAction(Intent.ACTION_HEADSET_PLUG);
        ifilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(headsetReceiver, ifilter);



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            supportFroyo.createAudioFocus();
        }

        // Initial widget update
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(MDService.this);
        // Refreshes both home-screen widget types with the service now available.
        fourCellhorizontalWidget.checkEnabled(MDService.this, widgetManager);
        fourCellhorintalwhiteWidget.checkEnabled(MDService.this, widgetManager);


        // The handler receives the delayed message codes used for wake lock release, the exit
        // timer, fade steps and the focus-resume window.
        handler = new Handler(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Media buttons
            supportIcs.registerRemote(MDService.this, audioManager);
        }

        shakeLevel = 0;
        // Starting from gravity means a device lying still gives a change near 0 on the first
        // reading instead of a jump of about 9.8.
        lastAcceleration = SensorManager.GRAVITY_EARTH;
        // Registers the accelerometer only when a shake action is configured.
        registerSensors();




        // Placed at the end so that callers blocked in get() wake only after all the setup above
        // has run.
        synchronized (instanceLock) {
            instanceLock.notifyAll();
        }
    }

    /**
     * Caches the default SharedPreferences in a static field on the first call; later calls ignore
     * their context argument.
     */
    public static SharedPreferences getSettings(Context context)
    {
        if (settings == null) {
            settings = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return settings;
    }

    private void applyVolume()
    {
        try {
            float volume = volumeScale;
            // The player cannot play louder than 1, so the excess goes into the equalizer.
            // Example: volumeScale 8 gives a level of 2000 × log10(8) ≈ 1806 on every band, and
            // then the player volume is set to 1.
            if (volume > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                // Boost above full volume through the equalizer bands
                if (equalizer != null) {
                    short level = (short) (2000 * Math.log10(volume));
                    // Walks the bands from the highest index down to 0; the loop ends when the
                    // short counter reaches -1.
                    for (short band = (short) (equalizer.getNumberOfBands() - 1); band != -1; band--) {
                        equalizer.setBandLevel(band, level);
                    }
                }
                volume = 1;
            }
            // Saved for the fade in handleMessage, which multiplies down from this value and
            // restores it.
            volumeLevel = volume;
            if (mMediaPlayer != null) {
                mMediaPlayer.setVolume(volume, volume);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent is ignored and still returns START_NOT_STICKY.
        if (intent != null) {

            String action = intent.getAction();
            System.out.println("action is " + intent.getAction());
            // When the in-memory queue is empty, it is rebuilt from the JSON stored under
            // MyObject, and the last saved track is reloaded at its saved offset.
            if (songs.size() <= 0) {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                Gson gson = new Gson();
                String json = prefs.getString("MyObject", null);
                Type type = new SongListTypeToken(this).getType();
                songs = gson.fromJson(json, type);
                // Gson returns null when no JSON was stored; an empty list takes its place so that
                // the size check below works.
                if (songs == null)
                    songs = new ArrayList<AudioFile>();
                if (songs == null || songs.size() <= 0) {

                    Toast.makeText(MDService.this, getResources().getString(R.string.songs_missing),
                            Toast.LENGTH_SHORT).show();
                    // With nothing to play, the action in the intent is dropped, close and toggle
                    // requests included.
                    return START_NOT_STICKY;
                }


                SharedPreferences mySharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                int prevsongpos = mySharedPrefs.getInt("songposition", 0);
                int seek_position = mySharedPrefs.getInt("seekposition", 0);

                // The saved songposition is checked against the restored queue because the queue
                // may have shrunk since it was saved.
                if (prevsongpos < songs.size()) {
                    setupMpOnServiceRestart(prevsongpos, seek_position);
                }


            }


            // The notification buttons built in createNotification send CLOSE_NOTIFICATION,
            // NEXT_SONG and TOGGLE_PLAYBACK_NOTIFICATION.
            if ("com.tjerkw.slideexpandable.sample.CLOSE_NOTIFICATION".equals(action)) {

                pause();
                stopnotification();
            } else if ("com.tjerkw.slideexpandable.sample.action.NEXT_SONG".equals(action)) {
                nextSong();
            } else if ("com.tjerkw.slideexpandable.sample.action.PREV_SONG".equals(action)) {
                prevSong();
            } else if ("com.tjerkw.slideexpandable.sample.action.TOGGLE_PLAYBACK_NOTIFICATION".equals(action)) {
                togglePlayback();
            } else if ("com.tjerkw.slideexpandable.sample.action.TOGGLE_PLAYBACK_NOTIFICATION_FROM_WIDGET".equals(action)) {
                // Unlike togglePlayback, pausing from here also removes the foreground
                // notification; stopnotification acts because pause has just cleared FLAG_PLAYING.
                if (mMediaPlayer != null) {

                    if (mMediaPlayer.isPlaying()) {


                        saveState();
                        pause();

                        stopnotification();
                    } else {
                        play();


                        update_notification();

                        sendBroadcast(new Intent().setAction("com.tjerkw.slideexpandable.sample.action.PLAY"));
                    }
                    updateWidgets();
                }
            }

            // Registers media button handling again on every non-null command.
            ExternalbuttonReceiver.registerMediaButton(this);
        }
        // Not sticky: after the process is killed the system does not recreate the service by
        // itself, so it comes back only when an intent or get() starts it.
        return START_NOT_STICKY;
    }


    /**
     * State is saved before pausing so that the seek offset survives. In both branches the
     * notification, the PAUSE or PLAY broadcast and the widgets are brought in line with the new
     * state.
     */
    private void togglePlayback()
    {
        if (mMediaPlayer != null) {

            if (mMediaPlayer.isPlaying()) {


                saveState();
                pause();

                update_notification();
                sendBroadcast(new Intent().setAction("com.tjerkw.slideexpandable.sample.action.PAUSE"));
            } else {
                play();
                update_notification();
                sendBroadcast(new Intent().setAction("com.tjerkw.slideexpandable.sample.action.PLAY"));
            }
            updateWidgets();
        }
    }

    /**
     * Returns the running service and starts it if needed. It blocks the caller until onCreate has
     * set sInstance and notified instanceLock. The loop rechecks sInstance so that a wakeup that
     * arrives early does not return null, and the check under the lock keeps a notify that comes
     * before the wait from being lost.
     */
    public static MDService get(Context context)
    {
        try {
            // A context that is not an Activity fails the cast; the exception is printed and the
            // service is still started.
            activities.add((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // make sure the service is running
        if (sInstance == null) {
            context.startService(new Intent(context, MDService.class));
            while (sInstance == null) {
                try {
                    synchronized (instanceLock) {
                        if (sInstance == null) {
                            instanceLock.wait();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sInstance;
    }

    public int songCount()
    {
        // Returns zero for a null queue as well as for an empty one.
        return (songs != null && songs.size() > 0) ? songs.size() : 0;
    }

    public static boolean hasInstance()
    {
        return sInstance != null;
    }

    public static void updateWidgetsOf(MDService service)
    {
        service.updateWidgets();
    }

    /**
     * Both widget types are redrawn with the current song, which is null when currentIndex is past
     * the end of the queue. Audio focus is requested only while FLAG_PLAYING is set, and the
     * lock-screen remote is refreshed from API 14 on.
     */
    private void updateWidgets()
    {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplicationContext());
        AudioFile currentSong = get_currentsong();
        fourCellhorizontalWidget.updateWidget(MDService.this, widgetManager, currentSong);
        fourCellhorintalwhiteWidget.updateWidget(MDService.this, widgetManager, currentSong);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && FLAG_PLAYING) {
            supportFroyo.requestAudioFocus(audioManager);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            supportIcs.updateRemote(MDService.this, currentSong);
        }
    }

    /**
     * Reloads a track without starting it. It returns silently when the index is outside the queue
     * or the resolved file no longer exists, leaving currentIndex and the player untouched. The
     * seek offset is handed to PlaybackRestoreListener.
     */
    public void setupMpOnServiceRestart(int songpos, int seekpos)
    {
        String path = null;
        if (songpos >= 0 && songpos < songs.size()) {
            path = common_class.getRealPathFromURI(this, songs.get(songpos).getUri());
            if (path == null || !new File(path).exists()) {
                System.out.println("file not found");
                return;
            }
        } else {
            return;
        }
        currentIndex = songpos;
        try {
            mediaPrepared = false;
            mMediaPlayer.reset();
            // Content URIs need the context overload of setDataSource; plain file paths use the
            // string overload.
            if (path.startsWith("content://")) {
                mMediaPlayer.setDataSource(this, Uri.parse(path));
            } else {
                mMediaPlayer.setDataSource(path);
            }
            // prepare() blocks until the file is loaded, so mediaPrepared becomes true only on
            // success. An IOException is logged and leaves it false.
            mMediaPlayer.prepare();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPrepared = true;
            mMediaPlayer.setOnPreparedListener(new PlaybackRestoreListener(MDService.this, seekpos));

            updateWidgets();
        } catch (IOException e) {
            Log.e(getString(R.string.md_playfile), e.getMessage());
        }
    }



    /**
     * Loads the song at songpos and passes replay to PlayOnPreparedListener; nextSong and prevSong
     * pass the current FLAG_PLAYING as replay. An index outside the queue does nothing, and a
     * missing file shows a toast while keeping the old track and index.
     */
    public void playFile(int songpos, final Boolean replay) {

        String path = null;
        if (songpos >= 0 && songpos < songs.size()) {
            if (songs != null && songs.size() > 0 && songpos < songs.size()) {
                path = common_class.getRealPathFromURI(this, songs.get(songpos).getUri());
            }
            if (path != null && new File(path).exists()) {

            }
            else
            {
                Toast.makeText(MDService.this,
                        getResources().getString(R.string.file_missing),
                        Toast.LENGTH_LONG).show();
                return;

            }


            currentIndex = songpos;
            try {
                mediaPrepared = false;
                mMediaPlayer.reset();
                System.out.println("path is " + path);
                if (path.startsWith("content://")) {
                    mMediaPlayer.setDataSource(this, Uri.parse(path));
                } else {
                    mMediaPlayer.setDataSource(path);
                }
                // Recorded in common_class before prepare(), so it names the new file even when
                // preparing fails.
                common_class.currentsongpath = path;
                mMediaPlayer.prepare();

                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPrepared = true;
                mMediaPlayer.setOnPreparedListener(new PlayOnPreparedListener(MDService.this, replay));

                updateWidgets();
            } catch (IOException e) {
                Log.e(getString(R.string.md_playfile), e.getMessage());
            }
        }
    }

    public static void acquireWakeLockOf(MDService service)
    {
        service.acquireWakeLock();
    }

    private void acquireWakeLock()
    {
        // Removing message 1 cancels a release scheduled by an earlier pause or stop, so resuming
        // within the minute keeps the lock held.
        handler.removeMessages(1);
        try {
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        } catch (Exception e) {
        }
    }

    private void scheduleWakeLockRelease()
    {
        // Make sure the wake lock gets released eventually
        handler.removeMessages(1);
        // The release runs 60 seconds later in handleMessage; each new call restarts the
        // countdown.
        handler.sendEmptyMessageDelayed(1, 60 * 1000);
    }

    /**
     * An empty list is ignored, so the queue is never replaced by nothing. An accepted list
     * becomes the queue and is persisted through saveSongs.
     */
    public void setAllSongs(ArrayList<AudioFile> songs)
    {
        synchronized (songs) {
            if (songs != null && songs.size() > 0) {
                this.songs = songs;
                saveSongs();
            }
        }
    }

    public void stopnotification()
    {


        // Acts only when FLAG_PLAYING is false, so a call made while playing leaves the foreground
        // notification up and callers pause first. When it does act, it saves the position,
        // schedules the wake lock release and leaves the foreground state.
        if (!FLAG_PLAYING)
        {
            saveState();
            FLAG_PLAYING = false;
            scheduleWakeLockRelease();
            stopForeground(true);
            isForeground = false;
        }

    }

    /**
     * Same teardown as stopnotification, but with no playing check and no saved state; onDestroy
     * uses it.
     */
    public void stopnotificationfordestroy()
    {

        FLAG_PLAYING = false;
        scheduleWakeLockRelease();
        stopForeground(true);
        isForeground = false;

    }

    public ArrayList<AudioFile> getAllSongs()
    {
        return songs;
    }

    public AudioFile get_currentsong()
    {
        // Returns null for a null queue or when the index is past the end.
        return (songs != null && songs.size() > currentIndex) ? songs.get(currentIndex) : null;
    }

    /**
     * Swaps the entry at currentIndex in place, so the queue length and the index stay the same;
     * nothing changes when the index is out of range.
     */
    public void replaceCurrentsong(AudioFile audioFile)
    {
        synchronized (audioFile) {
            if (songs != null && songs.size() > currentIndex) {
                songs.remove(currentIndex);
                songs.add(currentIndex, audioFile);
            }
        }
    }

    public int get_currentsong_position()
    {
        // -1 signals an empty queue, and saveState then skips songposition.
        return (songs != null && songs.size() > 0) ? currentIndex : -1;
    }

    public AudioFile get_currentsong_bypos(int pos)
    {
        // Returns null when the queue is empty or pos is past the end.
        return (songs != null && songs.size() > 0 && pos < songs.size()) ? songs.get(pos) : null;
    }


    /**
     * Cached lookup from a ShakeAction ordinal to the case numbers in performAction, built on
     * first use by getActionOrdinalMap.
     */
    private static int[] actionOrdinalMap;

    public static ArrayList getSongsOf(MDService service)
    {
        return service.songs;
    }

    public static int getCurrentIndexOf(MDService service)
    {
        return service.currentIndex;
    }

    /**
     * Keeps currentIndex on the same track when an earlier entry is removed. Example: current 3,
     * remove 1, and current becomes 2. Removing the current entry itself leaves the index on the
     * entry that moves up into its slot. The queue is then persisted.
     */
    public void remove_song_bypos(final int pos)
    {
        if (songs != null && songs.size() > 0) {
            synchronized (songs) {
                songs.remove(pos);
                if (pos < currentIndex && currentIndex > 0) {
                    currentIndex = currentIndex - 1;
                }
            }
            saveSongs();
        }
    }

    public long getDuration(int pos)
    {
        // Reads the duration stored in the AudioFile, not the one from the player.
        return (songs != null && songs.size() > 0) ? songs.get(pos).getDuration() : 0;
    }

    /**
     * Adds even to an empty queue, unlike the list overload, which needs at least one song already
     * queued. Neither overload persists the queue.
     */
    public void addSongPlaylist(final AudioFile audioFile)
    {
        try {
            if (songs != null) {
                synchronized (audioFile) {
                    // The queue may be a list that a screen shows, so it grows as a copy.
                    songs = new ArrayList<AudioFile>(songs);
                    songs.add(audioFile);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends every given file to a copy of the queue, but only when the queue already holds at
     * least one song.
     */
    public void addSongPlaylist(final ArrayList<AudioFile> audioFiles)
    {
        try {
            if (songs != null && songs.size() > 0) {
                synchronized (audioFiles) {
                    songs = new ArrayList<AudioFile>(songs);
                    for (AudioFile audioFile : audioFiles) {
                        songs.add(audioFile);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every kind of loss pauses playback; a duckable loss pauses too instead of lowering the
     * volume. Regaining focus resumes only when the last loss found music playing.
     */
    public void onAudioFocusChange(int focusChange)
    {
        Log.d("Music", "audio focus change: " + focusChange);

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                resumeAfterFocusLoss = FLAG_PLAYING;

                if (mMediaPlayer != null && resumeAfterFocusLoss) {


                    pause();
                    update_notification();
                    sendBroadcast(new Intent().setAction("com.tjerkw.slideexpandable.sample.action.PAUSE"));
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                // For these losses, message 67 clears the resume flag after five seconds, so focus
                // that returns later does not restart playback.
                resumeAfterFocusLoss = FLAG_PLAYING;

                // Forget the resume request if focus does not come back within five seconds
                handler.removeMessages(67);
                handler.sendEmptyMessageDelayed(67, 5000);

                if (mMediaPlayer != null && FLAG_PLAYING) {


                    pause();
                    update_notification();
                    sendBroadcast(new Intent().setAction("com.tjerkw.slideexpandable.sample.action.PAUSE"));
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                handler.removeMessages(67);
                // Resumes only if the last loss found music playing and the five-second window has
                // not run out.
                if (resumeAfterFocusLoss) {
                    if (mMediaPlayer != null) {

                        play();

                        update_notification();
                        sendBroadcast(new Intent().setAction("com.tjerkw.slideexpandable.sample.action.PLAY"));
                    }
                    resumeAfterFocusLoss = false;
                }
                break;
        }
    }

    public void skipBack()
    {
        prevSong();
    }

    public void skipForward()
    {
        nextSong();
    }

    /**
     * Returns the new state: false after pausing and true after starting. It also returns true
     * when no player exists, and when play() did nothing because no track was prepared.
     */
    public Boolean playPause()
    {
        Boolean playing = true;
        if (mMediaPlayer != null) {

            if (mMediaPlayer.isPlaying()) {
                pause();
                playing = false;
            } else {
                play();
                playing = true;
            }
        }
        return playing;
    }

    /**
     * Does nothing unless the player is playing. Otherwise it clears FLAG_PLAYING, schedules the
     * wake lock release and unregisters the accelerometer, so shakes are ignored while paused.
     */
    public void pause()
    {
        if ((mMediaPlayer != null) && mMediaPlayer.isPlaying()) {


            mMediaPlayer.pause();
            FLAG_PLAYING = false;
            updateWidgets();
            scheduleWakeLockRelease();
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
                issensorsetup = false;
            }
        }
    }

    public Boolean isPlaying()
    {
       return  mMediaPlayer != null && mMediaPlayer.isPlaying();
    }


    public void play()
    {
        // Without a prepared track nothing happens and FLAG_PLAYING keeps its value. Starting
        // registers the shake sensor again and takes the wake lock.
        if (mMediaPlayer != null) {
            if (mediaPrepared) {
                mMediaPlayer.start();
                FLAG_PLAYING = true;
                updateWidgets();
                registerSensors();
                acquireWakeLock();
            }
        }
    }

    public void stop()
    {
        System.out.println("stop method called");
        if (mMediaPlayer != null) {
            // Cancels notification 123456 directly, without calling stopForeground or changing
            // isForeground.
            notificationManager.cancel(123456);
            mMediaPlayer.stop();
            FLAG_PLAYING = false;
            scheduleWakeLockRelease();
        }
    }

    /**
     * progress is in thousandths of the track. Example: a duration of 240000 ms and progress 250
     * give 240000 × 250 / 1000 = 60000 ms. Long arithmetic keeps duration × progress from
     * overflowing an int.
     */
    public void seekToProgress(int progress)
    {
        if (mediaPrepared) {
            long duration = mMediaPlayer.getDuration();
            long seektime = (duration * progress) / 1000L;
            mMediaPlayer.seekTo((int) (seektime));
        }
    }

    public int getPosition()
    {
        // Returns 0 while no track is prepared, so saveState then stores an offset of 0.
        return mediaPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Picks the next index from repeatAction and shuffleAction. Shuffle applies only with
     * repeatnorm or repeat; repeatcurrent reloads the same index; repeat wraps around;
     * stopaftrcurrent pauses; repeatnorm at the end loads index 0 paused and drops the
     * notification. Any other repeatAction does nothing. Example: 3 songs, index 2, repeatnorm
     * without shuffle: the index becomes 3, then 0, and playFile(0, false) runs.
     */
    public void nextSong()
    {
        System.out.println("next song called");
        if (songs != null && songs.size() > 0) {

            if (repeatAction.equals("repeatnorm")
                    && (shuffleAction.equals("shufle") || shuffleAction.equals("random"))
                    ) //normal
            {

                // Draws uniformly from 0 to count-1, so the current song can be drawn again.
                currentIndex = randInt(0, songCount() - 1);
                playFile(currentIndex, FLAG_PLAYING ? true : false);
            } else if (repeatAction.equals("repeat")
                    && (shuffleAction.equals("shufle") || shuffleAction.equals("random"))) {
                currentIndex = randInt(0, songCount() - 1);
                playFile(currentIndex, FLAG_PLAYING ? true : false);
            } else if (repeatAction.equals("repeatcurrent")) {
                playFile(currentIndex, FLAG_PLAYING ? true : false);
            } else if (repeatAction.equals("repeat")) {
                currentIndex = currentIndex + 1;
                if (currentIndex >= songs.size()) {
                    currentIndex = 0;
                }
                playFile(currentIndex, FLAG_PLAYING ? true : false);
            } else if (repeatAction.equals("stopaftrcurrent")) {
                pause();
                sendBroadcast(new Intent().setAction("com.tjerkw.slideexpandable.sample.action.PAUSE"));
                stopnotification();
            } else if (repeatAction.equals("repeatnorm")) {
                currentIndex = currentIndex + 1;
                if (currentIndex >= songs.size()) {
                    currentIndex = 0;
                    // Pausing first clears FLAG_PLAYING, which lets stopnotification below remove
                    // the foreground notification.
                    pause();
                    playFile(currentIndex, false);
                    sendBroadcast(new Intent().setAction("com.tjerkw.slideexpandable.sample.action.PAUSE"));
                    stopnotification();
                } else {
                    playFile(currentIndex, FLAG_PLAYING ? true : false);
                }
            }
        } else {
            System.out.println("song null or empty");
        }
    }


    public static void saveStateOf(MDService service)
    {
        service.saveState();
    }

    /**
     * Writes the player offset, and the queue index when the queue is not empty; onStartCommand
     * reads both back after a restart.
     */
    private void saveState() {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("seekposition", getPosition());
        int currentsongpos = get_currentsong_position();
        if (currentsongpos != -1) {
            editor.putInt("songposition", currentsongpos);
        }
        editor.commit();
    }


    public void prevSong()
    {
        // Stepping back from index 0 stays at 0 and loads nothing; otherwise the previous track is
        // loaded.
        currentIndex = currentIndex - 1;
        if (currentIndex < 0) {
            currentIndex = 0;
        } else {
            playFile(currentIndex, FLAG_PLAYING ? true : false);
        }
    }

    public static int randInt(int min, int max)
    {
        // (0, 0) returns 0 directly. Otherwise nextInt(range) + min gives min to max inclusive.
        // Example: (0, 4) gives range 5 and a result from 0 to 4.
        if (min == 0 && max == 0) {
            return 0;
        }
        int range = max - min + 1;
        int randomNum = new Random().nextInt(range) + min;
        if (randomNum > max && randomNum > 1) {
            randomNum = randomNum - 1;
        }
        return randomNum;
    }

    public void update_notification()
    {
        try {
            // The first call promotes the service to the foreground under id 123456; later calls
            // replace that notification under the same id. On an empty queue songs.get throws, the
            // exception is printed, and nothing is shown.
            if (!isForeground) {
                startForeground(123456, createNotification(songs.get(currentIndex), 0));
                isForeground = true;
            } else {
                notificationManager.notify(123456, createNotification(songs.get(currentIndex), 0));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public Notification createNotification(AudioFile audioFile, int state)
    {
        Boolean playing = true;
        // playing stays true when no player exists.
        if (mMediaPlayer!=null) {
            if (mMediaPlayer.isPlaying()) { //check playing status
                playing = true;
            } else {
                playing = false;
            }
        }
        RemoteViews views = null;
        // From Honeycomb on, the rem layout carries play, next and close buttons. Older devices
        // use rem_temp without wired buttons and instead prefix the title while paused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            views = new RemoteViews(getPackageName(), R.layout.rem);
        } else {
            views = new RemoteViews(getPackageName(), R.layout.rem_temp);
        }
        Bitmap bitmap = audioFile.getBitmapFromAlbumId(this, 100, 100);
        if (bitmap == null) {

            views.setImageViewResource(R.id.trackImage, R.drawable.placeholder_bar);
        } else {
            views.setImageViewBitmap(R.id.trackImage, bitmap);
        }

        String notificationtitle = audioFile.getTitle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            // The icon is chosen from the playing flag read above.
            views.setImageViewResource(R.id.playpausebutton, playing ? R.drawable.ic_action_play : R.drawable.ic_action_pause);
            ComponentName thisWidget = new ComponentName(this, MDService.class);
            // Each button's PendingIntent targets this service with a different action, so the
            // three are kept apart even though they share request code 0.
            Intent toggleIntent = new Intent("com.tjerkw.slideexpandable.sample.action.TOGGLE_PLAYBACK_NOTIFICATION");
            toggleIntent.setComponent(thisWidget);
            views.setOnClickPendingIntent(R.id.playpausebutton, PendingIntent.getService(this, 0, toggleIntent, 0));

            Intent nextIntent = new Intent("com.tjerkw.slideexpandable.sample.action.NEXT_SONG");
            nextIntent.setComponent(thisWidget);
            views.setOnClickPendingIntent(R.id.nextbutton, PendingIntent.getService(this, 0, nextIntent, 0));

            Intent closeIntent = new Intent("com.tjerkw.slideexpandable.sample.CLOSE_NOTIFICATION");
            closeIntent.setComponent(thisWidget);
            views.setOnClickPendingIntent(R.id.closebutton, PendingIntent.getService(this, 0, closeIntent, 0));
        } else {
            if (!playing)
                notificationtitle = new StringBuilder(getResources().getString(R.string.widget_play)).append(
                        audioFile.getTitle()).toString();
        }
        // Tapping the notification body opens playbackActivity.
        Intent notificationIntent = new Intent(this, playbackActivity.class);
        views.setTextViewText(R.id.trackTitle, notificationtitle);
        views.setTextViewText(R.id.trackAlbum, audioFile.getArtist());

        Notification notification = new Notification();
        notification.contentView = views;
        notification.icon = R.drawable.icon_notification;
        // Ongoing, so the user cannot swipe the notification away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        int flags = 0;

        notification.contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, flags);
        return notification;

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        Log.e("Music", "MediaPlayer error: " + what + " " + extra);
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion for
        // it.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        if (songs != null && songs.size() > 0) {

            if (repeatAction.equals("repeatnorm")
                    && (shuffleAction.equals("shufle") || shuffleAction.equals("random"))
                    ) //normal
            {
                currentIndex = randInt(0, songCount() - 1);
                playFile(currentIndex, FLAG_PLAYING ? true : false);
            } else if (repeatAction.equals("repeat")
                    && (shuffleAction.equals("shufle") || shuffleAction.equals("random"))) {
                currentIndex = randInt(0, songCount() - 1);
                playFile(currentIndex, FLAG_PLAYING ? true : false);
            } else if (repeatAction.equals("repeatcurrent")) {
                playFile(currentIndex, FLAG_PLAYING ? true : false);
            } else if (repeatAction.equals("repeat")) {
                currentIndex = currentIndex + 1;
                if (currentIndex >= songs.size()) {
                    currentIndex = 0;
                }
                playFile(currentIndex, FLAG_PLAYING ? true : false);
            } else if (repeatAction.equals("stopaftrcurrent")) {
                FLAG_PLAYING = false;
                stopnotification();
            } else if (repeatAction.equals("repeatnorm")) {
                currentIndex = currentIndex + 1;
                if (currentIndex >= songs.size()) {
                    currentIndex = 0;
                    FLAG_PLAYING = false;
                    playFile(currentIndex, false);
                    stopnotification();
                } else {
                    playFile(currentIndex, FLAG_PLAYING ? true : false);
                }
            }
        }
    }

    private static int[] getActionOrdinalMap()
    {
        // Builds the table once. Each entry is set in its own try, so a constant missing at run
        // time only leaves its slot at 0, which performAction rejects as invalid.
        int[] arr = actionOrdinalMap;
        if (arr == null) {
            arr = new int[ShakeAction.values().length];

            try {
                arr[ShakeAction.ClearQueue.ordinal()] = 13;
            } catch (NoSuchFieldError e) {
            }
            try {
                arr[ShakeAction.EnqueueAlbum.ordinal()] = 10;
            } catch (NoSuchFieldError e) {
            }
            try {
                arr[ShakeAction.EnqueueArtist.ordinal()] = 11;
            } catch (NoSuchFieldError e) {
            }
            try {
                arr[ShakeAction.EnqueueGenre.ordinal()] = 12;
            } catch (NoSuchFieldError e) {
            }
            try {
                arr[ShakeAction.Library.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                arr[ShakeAction.NextAlbum.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }
            try {
                arr[ShakeAction.NextSong.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                arr[ShakeAction.Nothing.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                arr[ShakeAction.PlayPause.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                arr[ShakeAction.PreviousAlbum.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
            }
            try {
                arr[ShakeAction.PreviousSong.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            try {
                arr[ShakeAction.Repeat.ordinal()] = 8;
            } catch (NoSuchFieldError e) {
            }
            try {
                arr[ShakeAction.Shuffle.ordinal()] = 9;
            } catch (NoSuchFieldError e) {
            }
            try {
                arr[ShakeAction.ToggleControls.ordinal()] = 14;
            } catch (NoSuchFieldError e) {
            }
            actionOrdinalMap = arr;
        }
        return arr;
    }

    /**
     * Codes: 1 releases the wake lock, 4 means the exit timer fired, 7 is a fade step whose arg1
     * is the current level, and 67 clears the focus-resume flag. Any other code returns false.
     */
    @Override
    public boolean handleMessage(Message msg)
    {
        boolean handled = true;
        int what = msg.what;
        if (what != 4) {
            if (what != 7) {
                if (what != 67) {
                    if (what != 1) {
                        handled = false;
                    } else {
                        if (wakeLock != null && wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                    }
                } else {
                    resumeAfterFocusLoss = false;
                }
            } else {
                // Fade step: newLevel drops from 99 to 0, and the volume is (newLevel/100)^4 ×
                // volumeLevel, never below 0.01. Example: with volumeLevel 1, arg1 51 gives
                // newLevel 50 and a volume of 0.0625.
                int newLevel = msg.arg1 - 1;
                float volume;
                // At zero, the player pauses, is_exit_timeout is cleared, and the volume goes back
                // to volumeLevel so that the next play is not silent.
                if (newLevel == 0) {

                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {

                        getSettings(MDService.this).edit().putBoolean("is_exit_timeout", false).commit();
                        pause();
                        stopnotification();
                    }
                    volume = volumeLevel;
                } else {
                    volume = Math.max(
                            (float) (Math.pow(newLevel / 100.0f, 4) * volumeLevel),
                            0.01f);
                    // Schedules the next step in 50 ms. Starting from 100, the fade takes 100
                    // messages, about five seconds.
                    handler.sendMessageDelayed(handler.obtainMessage(7, newLevel, 0), 50);
                }
                if (mMediaPlayer != null) {
                    mMediaPlayer.setVolume(volume, volume);
                }
            }
        } else {
            System.out.println("exit_timeout received");
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                // Starts the fade at level 100, but only when something is playing.
                handler.sendMessage(handler.obtainMessage(7, 100, 0));
            }
        }
        return handled;
    }

    public void broadcastIntent(String action, Bundle extras)
    {
        Intent i = new Intent();
        i.setAction(action);
        i.putExtras(extras);
        sendBroadcast(i);
    }

    public static MediaPlayer getMediaPlayer()
    {
        if (MDService.mMediaPlayer != null) {
            return MDService.mMediaPlayer;
        } else {
            return null;
        }
    }

    public void userActionTriggered()
    {
        // Restarts the exit countdown. Example: 1800 seconds gives a delay of 1,800,000 ms. When
        // exitTimeoutSeconds is 0, a pending timer is only cancelled.
        handler.removeMessages(4);
        if (exitTimeoutSeconds != 0) {
            handler.sendEmptyMessageDelayed(4, exitTimeoutSeconds * 1000);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {


        double x = event.values[0];
        double y = event.values[1];
        double z = event.values[2];

        // Takes the magnitude of the acceleration vector, so the device's orientation does not
        // matter.
        double acceleration = Math.sqrt(x * x + y * y + z * z);
        double deltaAcceleration = acceleration - lastAcceleration;
        lastAcceleration = acceleration;

        // Each event keeps 90% of the previous level and adds the change. Example: at the default
        // threshold of 8.0, a single jump of 10 from rest exceeds it and fires the action if more
        // than 1000 ms have passed since the last one.
        shakeLevel = shakeLevel * 0.9f + deltaAcceleration;
        if (shakeLevel > shakeThreshold) {
            long curTime = SystemClock.elapsedRealtime();
            if (curTime - lastShakeTime > 1000) {
                lastShakeTime = curTime;
                performAction(shakeAction);

            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    /**
     * Translates the action through the ordinal table; only cases 2 to 5 do anything, and case 1
     * and cases 6 to 14 return at once. A slot still at 0 reaches default and throws
     * IllegalArgumentException.
     */
    public void performAction(ShakeAction shakeAction)
    {
        switch (getActionOrdinalMap()[shakeAction.ordinal()]) {
            case 1:
                return;
            case 2:

                Intent i = new Intent(MDService.this, MainActivity.class);
                // NEW_TASK is required because the activity is started from a service context, not
                // from an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return;
            case 3:
                togglePlayback();
                return;
            case 4:
                nextSong();
                return;
            case 5: {
                prevSong();
                return;
            }
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14: {
                return;
            }
            default: {
                throw new IllegalArgumentException("Invalid action: " + shakeAction);
            }
        }
    }

    /**
     * Posts SaveSongsTask 200 ms later on a Handler for the calling thread, so callers must be on
     * a thread with a Looper. When the queue is empty, the previously stored JSON is left as it
     * was.
     */
    public void saveSongs()
    {

        if (songs != null && songs.size() > 0) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            final Gson gson = new Gson();
            new Handler().postDelayed(new SaveSongsTask(MDService.this, gson, editor), 200
            );
        } else {
            System.out.println("songs not saved");
        }
    }

    /**
     * Refreshes only the field tied to the changed key; keys not listed are ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        SharedPreferences settings = getSettings(this);
        if ("headset_pause".equals(key)) {
            headsetPause = settings.getBoolean("headset_pause", true);
        } else if ("scrobble".equals(key)) {
            scrobbleEnabled = settings.getBoolean("scrobble", false);
        } else if ("volume_int".equals(key)) {
            volumeScale = (float) Math.pow(settings.getInt(key, 100) / (double) 100, 3);
            applyVolume();
        } else if ("media_button".equals(key)) {
            ExternalbuttonReceiver.reloadPreference(this);
        } else if ("is_exit_timeout".equals(key) || "exit_timeout".equals(key)) {
            // Recomputes the timeout and restarts the exit timer at once with the new value.
            exitTimeoutSeconds = settings.getBoolean("is_exit_timeout", false) ? settings.getInt("exit_timeout", 1800) : 0;
            userActionTriggered();
        } else if ("headset_only".equals(key)) {
            headsetOnly = settings.getBoolean(key, false);
            // Turning headset_only on pauses at once when no wired, A2DP or SCO output is active
            // and music is playing.
            if (headsetOnly

                    && (!audioManager.isWiredHeadsetOn()
                    && !audioManager.isBluetoothA2dpOn()
                    && !audioManager.isBluetoothScoOn()

            )

                    && mMediaPlayer.isPlaying()) {


                pause();
                update_notification();
                sendBroadcast(new Intent().setAction("com.tjerkw.slideexpandable.sample.action.PAUSE"));
            }
        } else if ("stock_broadcast".equals(key)) {
            stockBroadcastEnabled = settings.getBoolean(key, false);
        } else if ("headset_play".equals(key)) {
            // no state to update
        } else if ("active_shake".equals(key) || "shake_result".equals(key)) {
            shakeAction = settings.getBoolean("active_shake", false) ? ShakeAction.fromPreferences(settings, "shake_result", ShakeAction.NextSong)
                    : ShakeAction.Nothing;

            System.out.println("shake action is " + settings.getString("shake_result", "next action"));
            System.out.println(ShakeAction.fromPreferences(settings, "shake_result", ShakeAction.NextSong).toString());
            // Registers or unregisters the accelerometer to match the new shake action.
            registerSensors();
        } else if ("shake_power_needed".equals(key)) {
            shakeThreshold = settings.getInt("shake_power_needed", 80) / 10.0f;
        } else if ("shufleAction".equals(key)) {
            shuffleAction = settings.getString(key, "shuflenorm");
            System.out.println("shufleact" + shuffleAction);
        } else if ("repeatAction".equals(key)) {
            repeatAction = settings.getString(key, "repeatnorm");
        }
    }

    @Override
    public void onDestroy()
    {
        // Finishes every tracked activity that is still open, then releases what onCreate
        // acquired: player, effects, listeners, receiver, sensor and wake lock.
        if (activities != null && activities.size() > 0) {
            for (Activity activity : activities) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        getSettings(this).unregisterOnSharedPreferenceChangeListener(this);
        songs.clear();
        // Cleared before the player is released, so hasInstance reports false from here on.
        sInstance = null;
        stopnotificationfordestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (equalizer != null) {
            equalizer.destroyeq();
        }
        if (bassBoost != null) {
            bassBoost.destroybassboost();
        }

        ExternalbuttonReceiver.unregisterMediaButton(this);


        if (telephonyManager != null) {
            telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
        }
        try {
            unregisterReceiver(headsetReceiver);
        } catch (IllegalArgumentException exception) {
        }
        if (sensorManager != null && shakeAction != ShakeAction.Nothing) {
            sensorManager.unregisterListener(this);
            issensorsetup = false;
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    public static void registerSensorsOf(MDService service)
    {
        service.registerSensors();
    }

    private void registerSensors()
    {
        // With no shake action the listener is removed. Otherwise the SensorManager is fetched on
        // first use and the accelerometer is registered at the UI rate.
        if (shakeAction == ShakeAction.Nothing) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
                issensorsetup = false;
            }
        } else {
            if (sensorManager == null && !issensorsetup) {
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            }
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
            issensorsetup = true;
        }
    }

    public supportEqualizer getEqualizer()
    {
        // Returns null below API 9 or when building the effect failed in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && equalizer != null)
            return equalizer;
        else
            return null;
    }

    public supportBassboost getBassboost()
    {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && bassBoost != null)
            return bassBoost;
        else
            return null;
    }

    public void clearNotification()
    {
        // Removes the notification without leaving the foreground state.
        notificationManager.cancel(123456);
    }

    public void setCurrentPos(int current)
    {
        // Sets only the index; the player keeps its current track until playFile or
        // setupMpOnServiceRestart loads another.
        this.currentIndex = current;
    }

}
