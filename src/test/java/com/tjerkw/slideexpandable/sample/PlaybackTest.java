/*
 * Drives MDService playback through its entry points: the now-playing activity, the main screen,
 * the notification, home-screen widgets and media buttons. It also covers audio focus, phone
 * state, the noisy-audio broadcast, the shake sensor and the sleep timer. Each case starts with
 * play, which queues the three fixture songs and plays one. idle then advances Robolectric's
 * paused main looper so timed work runs. Repeat and shuffle modes are strings written into the
 * service's settings. Several cases read the static MDService.sInstance, mMediaPlayer and
 * FLAG_PLAYING directly. The nested shadow lets provider-wide widget updates reach placed widgets
 * so their views can be checked.
 */
package com.tjerkw.slideexpandable.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.host.AndroidHost;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Base names of the fixture songs in queue order; ".mp3" is appended to find each one under
     * music, so index i of the queue is SONGS[i].
     */
    private static final String[] SONGS = { "evening_tide", "morning_light", "paper_kites" };
    private Application app;
    /**
     * The SharedPreferences from MDService.getSettings; mode and several cases write repeat,
     * shuffle and feature switches here.
     */
    private SharedPreferences prefs;
    private File music;

    /** Android passes a provider-wide widget update to every placed widget of that provider; Robolectric drops it. */
    @Implements(AppWidgetManager.class)
    public static class ShadowProviderUpdate extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Expands the provider's component into its placed widget ids and updates each one, so
            // getViewFor returns the views pushed by provider.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Before
    public void setUp() {
        music = new File(AndroidHost.setUp(), "Music");
        // setInCall is static, so it is cleared before each case.
        ExternalbuttonReceiver.setInCall(false);
        app = RuntimeEnvironment.getApplication();
        prefs = MDService.getSettings(app);
    }

    /** Starts the service with the library as its queue and plays song pos, as a tap in the library does. */
    private MDService play(int pos) {
        // Builds the three AudioFile objects from the media store by path, in SONGS order.
        ArrayList<AudioFile> songs = new ArrayList<AudioFile>();
        for (String name : SONGS) {
            songs.add(common_class.queryAudioFileByPath(new File(music, name + ".mp3").getPath(), app.getContentResolver()));
        }
        MDService service = MDService.get(app);
        service.setAllSongs(songs);
        service.playFile(pos, true);
        // idle(0) runs only tasks already due, letting work posted by playFile finish without
        // moving the clock.
        idle(0);
        return service;
    }

    private static playbackActivity nowPlaying() {
        return Robolectric.buildActivity(playbackActivity.class).setup().get();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task due by then; 0 runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String title(int pos) {
        // Reads from the static service instance, so it works only after play has created it.
        return MDService.sInstance.get_currentsong_bypos(pos).getTitle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int icon(View root, int id) {
        return shadowOf(((ImageButton) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void mode(String repeat, String shuffle) {
        // Writes the keys under the names used here, including the shufleAction spelling. commit
        // is synchronous, so the next call already sees the new modes.
        prefs.edit().putString("repeatAction", repeat).putString("shufleAction", shuffle).commit();
    }

    private void sendKey(int action, int code, int repeat) {
        // Sends an explicit media-button broadcast to ExternalbuttonReceiver. The key event's down
        // and event times are 0, and repeat sets its repeat count.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, ExternalbuttonReceiver.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(0, 0, action, code, repeat)));
        idle(0);
    }

    @Test
    public void nowPlayingButtonsPlayPauseNextPrevious() {
        MDService service = play(0);
        playbackActivity activity = nowPlaying();
        View root = activity.getWindow().getDecorView();
        assertEquals(title(0), text(root, R.id.title_button));
        root.findViewById(R.id.play_pause_button).performClick();
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.button_play, icon(root, R.id.play_pause_button));
        root.findViewById(R.id.play_pause_button).performClick();
        assertTrue(service.isPlaying());
        assertEquals(R.drawable.button_pause, icon(root, R.id.play_pause_button));
        idle(700);
        root.findViewById(R.id.next_button).performClick();
        idle(0);
        assertEquals(1, service.get_currentsong_position());
        assertTrue(service.isPlaying());
        assertEquals(title(1), text(root, R.id.title_button));
        // The album-art pager follows the queue, so its page equals the song index.
        assertEquals(1, playbackActivity.getViewPager(activity).getCurrentItem());
        idle(700);
        // After 700 ms of song 1, previous returns to song 0 and updates the title.
        root.findViewById(R.id.previous_button).performClick();
        idle(0);
        assertEquals(0, service.get_currentsong_position());
        assertEquals(title(0), text(root, R.id.title_button));
        assertEquals(0, playbackActivity.getViewPager(activity).getCurrentItem());
    }

    @Test
    public void songChangeReachesMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        play(2);
        // The last broadcast the app sent is SONG_CHANGED with the new song's path, and
        // MainActivity's title view shows the same song.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.tjerkw.slideexpandable.sample.action.SONG_CHANGED", sent.getAction());
        assertEquals(new File(music, "paper_kites.mp3").getPath(), sent.getStringExtra("path"));
        assertEquals(title(2), text(main.getWindow().getDecorView(), R.id.song_title_view));
    }

    @Test
    public void seekMovesPlaybackAndLabels() {
        MDService service = play(0);
        playbackActivity activity = nowPlaying();
        SeekBar bar = (SeekBar) activity.findViewById(R.id.song_progress);
        int duration = MDService.mMediaPlayer.getDuration();
        // The seek bar works on a scale of 1000, so progress 500 seeks to half the duration. For a
        // 180000 ms track, 180000 * 500 / 1000 = 90000.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        idle(0);
        assertEquals(duration * 500 / 1000, service.getPosition());
        // After 1.1 s both labels show DateUtils.formatElapsedTime of seconds: elapsed from the
        // service position, total from the song's duration.
        idle(1100);
        assertEquals(DateUtils.formatElapsedTime(service.getPosition() / 1000), text(activity.getWindow().getDecorView(), R.id.song_progress_normal));
        assertEquals(DateUtils.formatElapsedTime(service.get_currentsong().getDuration() / 1000), text(activity.getWindow().getDecorView(), R.id.song_progress_total));
    }

    @Test
    public void shuffleAndRepeatButtonsCycleModes() {
        MDService service = play(1);
        playbackActivity activity = nowPlaying();
        View repeat = activity.findViewById(R.id.repeatbutton);
        View shuffle = activity.findViewById(R.id.shuflebutton);
        // From the default, each repeat press steps through repeat, repeatcurrent, stopaftrcurrent
        // and back to repeatnorm. Shuffle steps through shufle, random and shuflenorm, and each
        // press is saved at once.
        String[] repeats = { "repeat", "repeatcurrent", "stopaftrcurrent", "repeatnorm" };
        for (String expected : repeats) {
            repeat.performClick();
            assertEquals(expected, prefs.getString("repeatAction", null));
        }
        String[] shuffles = { "shufle", "random", "shuflenorm" };
        for (String expected : shuffles) {
            shuffle.performClick();
            assertEquals(expected, prefs.getString("shufleAction", null));
        }
        // Two more presses go from repeatnorm to repeat to repeatcurrent, shown by the repeat-once
        // icon. next then restarts song 1 from under a second instead of moving on.
        repeat.performClick();
        repeat.performClick();
        assertEquals(R.drawable.ic_mp_repeat_once_btn, icon(activity.getWindow().getDecorView(), R.id.repeatbutton));
        idle(1000);
        service.nextSong();
        idle(0);
        assertEquals(1, service.get_currentsong_position());
        assertTrue(service.getPosition() < 1000);
    }

    @Test
    public void nextAndPreviousFollowModes() {
        // Each row sets the modes, plays the start index for 500 ms and presses next. Normal order
        // moves on but stops after the last song (2 goes to 0, not playing), while repeat wraps
        // and keeps playing. repeatcurrent stays on the song even with shufle, and stopaftrcurrent
        // stays and stops even with random.
        Object[][] cases = {
                // repeat, shuffle, start, index after next, still playing
                { "repeatnorm", "shuflenorm", 1, 2, true }, { "repeatnorm", "shuflenorm", 2, 0, false },
                { "repeat", "shuflenorm", 2, 0, true }, { "repeatcurrent", "shuflenorm", 1, 1, true },
                { "repeatcurrent", "shufle", 1, 1, true }, { "stopaftrcurrent", "random", 1, 1, false } };
        MDService service = play(0);
        for (Object[] c : cases) {
            mode((String) c[0], (String) c[1]);
            service.playFile((Integer) c[2], true);
            idle(500);
            service.nextSong();
            idle(0);
            assertEquals(c[0] + "/" + c[1], c[3], service.get_currentsong_position());
            assertEquals(c[0] + "/" + c[1], c[4], service.isPlaying());
        }
        // With shufle or random, and repeat off or on, next keeps playing and starts whichever
        // song it picks from under 500 ms.
        service.playFile(1, true);
        for (String shuffle : new String[] { "shufle", "random" }) {
            for (String repeat : new String[] { "repeatnorm", "repeat" }) {
                mode(repeat, shuffle);
                idle(500);
                service.nextSong();
                idle(0);
                assertTrue(service.getPosition() < 500);
                assertTrue(service.isPlaying());
            }
        }
        // Pressed early in a song, previous steps back one index each time and never goes below 0.
        service.prevSong();
        idle(0);
        int index = service.get_currentsong_position();
        service.prevSong();
        idle(0);
        assertEquals(Math.max(0, index - 1), service.get_currentsong_position());
        // After 500 ms on song 0, previous stays at index 0 and keeps the position of at least 500
        // ms.
        service.playFile(0, true);
        idle(500);
        service.prevSong();
        idle(0);
        assertEquals(0, service.get_currentsong_position());
        assertTrue(service.getPosition() >= 500);
    }

    @Test
    public void endOfSongFollowsModes() {
        // Each row plays the start index to its end (duration plus 10 ms). Normal order advances
        // but stops after the last song, while repeat wraps. repeatcurrent replays the same song
        // even with random, and stopaftrcurrent stays and stops. The static FLAG_PLAYING must
        // match isPlaying.
        Object[][] cases = {
                // repeat, shuffle, start, index after the end, still playing
                { "repeatnorm", "shuflenorm", 0, 1, true }, { "repeatnorm", "shuflenorm", 2, 0, false },
                { "repeat", "shuflenorm", 2, 0, true }, { "repeatcurrent", "shuflenorm", 2, 2, true },
                { "stopaftrcurrent", "shuflenorm", 1, 1, false }, { "repeatcurrent", "random", 0, 0, true } };
        MDService service = play(0);
        for (Object[] c : cases) {
            mode((String) c[0], (String) c[1]);
            service.playFile((Integer) c[2], true);
            idle(0);
            idle(MDService.mMediaPlayer.getDuration() + 10);
            assertEquals(c[0] + " from " + c[2], c[3], service.get_currentsong_position());
            assertEquals(c[4], service.isPlaying());
            assertEquals(c[4], MDService.FLAG_PLAYING);
        }
        // With repeat and shufle, the end of a song starts another. Its position is at most the 10
        // ms overshoot.
        mode("repeat", "shufle");
        service.playFile(0, true);
        idle(0);
        idle(MDService.mMediaPlayer.getDuration() + 10);
        assertTrue(service.isPlaying());
        assertTrue(service.getPosition() <= 10);
    }

    @Test
    public void swipingAlbumArtPlaysThatSong() {
        MDService service = play(0);
        playbackActivity activity = nowPlaying();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.album_vp);
        // The album pager has one page per queued song; moving to page 2 switches playback to song
        // 2 and updates the title.
        assertEquals(SONGS.length, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idle(0);
        assertEquals(2, service.get_currentsong_position());
        assertTrue(service.isPlaying());
        assertEquals(title(2), text(activity.getWindow().getDecorView(), R.id.title_button));
    }

    @Test
    public void notificationShowsSongAndActs() {
        MDService service = play(0);
        // The foreground notification uses id 123456. Applying its RemoteViews gives real views
        // with clickable buttons, trackAlbum holds the artist, and contentIntent targets
        // playbackActivity.
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(123456, shadowOf(service).getLastForegroundNotificationId());
        View views = n.contentView.apply(app, new FrameLayout(app));
        assertEquals(title(0), text(views, R.id.trackTitle));
        assertEquals(service.get_currentsong().getArtist(), text(views, R.id.trackAlbum));
        assertEquals(playbackActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // The notification buttons toggle play/pause and skip to song 1. Close pauses and takes
        // the service out of the foreground.
        views.findViewById(R.id.playpausebutton).performClick();
        idle(0);
        assertFalse(service.isPlaying());
        views.findViewById(R.id.playpausebutton).performClick();
        idle(0);
        assertTrue(service.isPlaying());
        views.findViewById(R.id.nextbutton).performClick();
        idle(0);
        assertEquals(1, service.get_currentsong_position());
        views.findViewById(R.id.closebutton).performClick();
        idle(0);
        assertFalse(service.isPlaying());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    @Config(shadows = ShadowProviderUpdate.class)
    public void widgetsShowSongAndAct() {
        // One widget of each provider is placed before play, so both exist when the service pushes
        // its views.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int white = widgets.createWidget(fourCellhorintalwhiteWidget.class, R.layout.fourcellhorintalwhite);
        int dark = widgets.createWidget(fourCellhorizontalWidget.class, R.layout.fourcellhorizontal);
        MDService service = play(0);
        for (int id : new int[] { white, dark }) {
            // Views are fetched again after each click so the assertions read the latest update.
            // The white widget uses play_white, the other button_play.
            View view = widgets.getViewFor(id);
            assertEquals(title(service.get_currentsong_position()), text(view, R.id.widget_song_info));
            assertEquals(service.get_currentsong().getArtist(), text(view, R.id.widget_song_artist));
            view.findViewById(R.id.widget_play_pause).performClick();
            assertFalse(service.isPlaying());
            assertEquals(id == white ? R.drawable.play_white : R.drawable.button_play, icon(widgets.getViewFor(id), R.id.widget_play_pause));
            widgets.getViewFor(id).findViewById(R.id.widget_play_pause).performClick();
            idle(0);
            assertTrue(service.isPlaying());
            int before = service.get_currentsong_position();
            widgets.getViewFor(id).findViewById(R.id.widget_skip_next).performClick();
            idle(0);
            assertEquals(before + 1, service.get_currentsong_position());
            assertEquals(title(before + 1), text(widgets.getViewFor(id), R.id.widget_song_info));
            // 100 ms into the song, previous goes back to the earlier index.
            idle(100);
            widgets.getViewFor(id).findViewById(R.id.widget_skip_prev).performClick();
            idle(0);
            assertEquals(before, service.get_currentsong_position());
            // Tapping the art frame starts MainActivity.
            widgets.getViewFor(id).findViewById(R.id.widget_art_frame).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void mediaButtonsActWhenOnAndNotInCall() {
        // A single down event of headset hook, next or previous is enough to act, and a play/pause
        // down-up pair pauses.
        MDService service = play(0);
        sendKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0);
        sendKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0);
        assertFalse(service.isPlaying());
        sendKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0);
        assertTrue(service.isPlaying());
        sendKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
        assertEquals(1, service.get_currentsong_position());
        sendKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0);
        assertEquals(0, service.get_currentsong_position());

        // With media_button off, next is ignored and the index stays 0.
        prefs.edit().putBoolean("media_button", false).commit();
        sendKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
        assertEquals(0, service.get_currentsong_position());
        prefs.edit().putBoolean("media_button", true).commit();

        // A ringing call pauses playback, and play/pause from a media button is ignored while it
        // rings.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(0);
        assertFalse(service.isPlaying());
        sendKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0);
        assertFalse(service.isPlaying());
    }

    @Test
    public void mediaKeyHandling() {
        MDService service = play(0);
        // processKey returns true when it takes a key. The first next down moves to song 1. Its up
        // event and a repeated down (repeat count 1) are also taken but leave the index at 1.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertTrue(ExternalbuttonReceiver.processKey(app, down));
        assertEquals(1, service.get_currentsong_position());
        assertTrue(ExternalbuttonReceiver.processKey(app, KeyEvent.changeAction(down, KeyEvent.ACTION_UP)));
        assertTrue(ExternalbuttonReceiver.processKey(app, KeyEvent.changeTimeRepeat(down, 0, 1)));
        idle(0);
        assertEquals(1, service.get_currentsong_position());
        // Volume keys are not taken and return false, and while in a call even next is refused.
        assertFalse(ExternalbuttonReceiver.processKey(app, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        ExternalbuttonReceiver.setInCall(true);
        assertFalse(ExternalbuttonReceiver.processKey(app, down));
        ExternalbuttonReceiver.setInCall(false);

        playbackActivity activity = nowPlaying();
        // Media keys dispatched to the now-playing activity also toggle playback.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        idle(0);
        assertFalse(service.isPlaying());
    }

    @Test
    public void interruptionsPauseAndResume() {
        MDService service = play(0);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest().listener;
        // A transient loss pauses and a gain 3 s later resumes. After a permanent loss, a gain 6 s
        // later leaves playback stopped.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.isPlaying());
        idle(3000);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        idle(6000);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(service.isPlaying());

        // A ringing call pauses, and returning to idle resumes the playback that the call paused.
        service.play();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(0);
        assertFalse(service.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle(0);
        assertTrue(service.isPlaying());

        // The noisy-audio broadcast pauses playback unless headset_pause is false.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(0);
        assertFalse(service.isPlaying());
        prefs.edit().putBoolean("headset_pause", false).commit();
        service.play();
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(0);
        assertTrue(service.isPlaying());
    }

    @Test
    public void shakeDoesChosenAction() {
        // A fake accelerometer is added before play starts the service. The settings turn shake
        // on, with NextSong as the action and 80 as the required power.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        prefs.edit().putBoolean("active_shake", true).putString("shake_result", "NextSong").putInt("shake_power_needed", 80).commit();
        MDService service = play(0);
        idle(1100);
        // A reading of 12 on one axis leaves the song unchanged, while 30 moves to song 1 and
        // keeps playing.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] { 12, 0, 0 }).build());
        idle(0);
        assertEquals(0, service.get_currentsong_position());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] { 30, 0, 0 }).build());
        idle(0);
        assertEquals(1, service.get_currentsong_position());
        assertTrue(service.isPlaying());
    }

    @Test
    public void sleepTimerFadesAndStops() {
        MDService service = play(0);
        // repeatcurrent keeps the song looping, so only the timer can stop it. With exit_timeout
        // 1, playback still runs at 3 s but has stopped by 6 s. By then FLAG_PLAYING is false, the
        // service has left the foreground and is_exit_timeout has been switched off.
        mode("repeatcurrent", "shuflenorm");
        prefs.edit().putInt("exit_timeout", 1).putBoolean("is_exit_timeout", true).commit();
        idle(3000);
        assertTrue(service.isPlaying());
        idle(3000);
        assertFalse(service.isPlaying());
        assertFalse(MDService.FLAG_PLAYING);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertFalse(prefs.getBoolean("is_exit_timeout", true));
    }

    @Test
    public void queueSurvivesRestart() {
        MDService service = play(1);
        // Seeks to progress 500 and records the resulting position. The notification toggle action
        // then pauses, and onDestroy clears sInstance.
        service.seekToProgress(500);
        int seek = service.getPosition();
        app.startService(new Intent("com.tjerkw.slideexpandable.sample.action.TOGGLE_PLAYBACK_NOTIFICATION").setClass(app, MDService.class));
        idle(300);
        assertFalse(service.isPlaying());
        service.onDestroy();
        assertNull(MDService.sInstance);

        // Starting the service again creates a new instance. Its queue paths, current index and
        // position match the ones before destroy, and it stays paused until play.
        app.startService(new Intent(app, MDService.class));
        idle(0);
        MDService restored = MDService.sInstance;
        assertNotNull(restored);
        assertEquals(SONGS.length, restored.songCount());
        for (int i = 0; i < SONGS.length; i++) {
            assertEquals(new File(music, SONGS[i] + ".mp3").getPath(), restored.get_currentsong_bypos(i).getData());
        }
        assertEquals(1, restored.get_currentsong_position());
        assertEquals(seek, restored.getPosition());
        assertFalse(restored.isPlaying());
        restored.play();
        assertTrue(restored.isPlaying());
    }

    @Test
    public void nowPlayingMenuActsOnCurrentSong() {
        MDService service = play(1);
        playbackActivity activity = nowPlaying();
        String path = service.get_currentsong().getData();
        activity.findViewById(R.id.menu_button).performClick();
        // Share, Edit tags and Cut in audio editor each start an activity carrying the current
        // song's file or path. Opening the tag editor also pauses playback.
        SettingsTest.chooseQuickAction("Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(android.net.Uri.fromFile(new File(path)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        activity.findViewById(R.id.menu_button).performClick();
        SettingsTest.chooseQuickAction("Edit tags");
        Intent tags = shadowOf(activity).getNextStartedActivity();
        assertEquals(tageditactivity.class.getName(), tags.getComponent().getClassName());
        assertEquals(path, tags.getStringExtra("path"));
        assertFalse(service.isPlaying());
        activity.findViewById(R.id.menu_button).performClick();
        SettingsTest.chooseQuickAction("Cut in audio editor");
        assertEquals(path, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void nextPastLastSongLoadsFirstAndWakeLockIsReleased() {
        MDService service = play(2);
        View root = nowPlaying().getWindow().getDecorView();
        // Two clicks pause and resume the last song. One second later next wraps to song 0 without
        // playing it, and after 61 s the wake lock is no longer held. The next click then starts
        // song 0 from under a second.
        root.findViewById(R.id.play_pause_button).performClick();
        root.findViewById(R.id.play_pause_button).performClick();
        idle(1000);
        root.findViewById(R.id.next_button).performClick();
        idle(61000);
        assertFalse(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(0, service.get_currentsong_position());
        assertEquals(title(0), text(root, R.id.title_button));
        root.findViewById(R.id.play_pause_button).performClick();
        idle(0);
        assertTrue(service.isPlaying());
        assertTrue(service.getPosition() < 1000);
    }

    @Test
    public void settingChangedAfterServiceStopsIsIgnored() {
        // After onDestroy, a settings change must not create a new instance, so sInstance stays
        // null.
        MDService service = play(0);
        service.onDestroy();
        prefs.edit().putBoolean("headset_only", true).commit();
        idle(0);
        assertNull(MDService.sInstance);
    }

    @Test
    public void nowPlayingMenuWithoutACurrentSongShowsNotFound() {
        // With nothing queued there is no current song. Queue and delete show file_not_found, the
        // ringtone item is only checked for not starting anything, and none of the three starts an
        // activity.
        playbackActivity activity = nowPlaying();
        assertNull(MDService.get(app).get_currentsong());
        for (int item : new int[] { R.string.queue, R.string.deletealertmsg, R.string.save_as_ringtone }) {
            activity.findViewById(R.id.menu_button).performClick();
            SettingsTest.chooseQuickAction(activity.getString(item));
            if (item != R.string.save_as_ringtone) {
                assertEquals(activity.getString(R.string.file_not_found), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
