/*
 * Launches player_openwith the way the system does for an ACTION_VIEW audio intent, then checks
 * what it shows and how playback reacts. Each test calls open, which builds the activity, sets it
 * up and drains the main looper. open keeps the controller in a field so a later step can drive
 * the lifecycle by hand. The player object is read back through player_openwith.getPlayer. Audio
 * comes from the Music folder under the root that AndroidHost.setUp returns. The cases cover file
 * and content URIs, an unindexed file, the seek bar, the play button, audio focus, closing and a
 * file that is not audio.
 */
package com.tjerkw.slideexpandable.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.host.AndroidHost;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import unnamed.StreamMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class OpenWithTest {
    /**
     * Set before each test from the root returned by AndroidHost.setUp; every file these tests
     * open or create lives here.
     */
    private File music;
    /**
     * Holds the controller of the most recently opened activity; each call to open overwrites it,
     * so lifecycle calls reach only the latest activity.
     */
    private ActivityController<player_openwith> controller;

    @Before
    public void setUp() {
        music = new File(AndroidHost.setUp(), "Music");
    }

    /** Starts the player as Android does for ACTION_VIEW on an audio file, and lets it prepare. */
    private player_openwith open(Uri uri) {
        // The MIME type is always audio/mpeg, whatever the URI points at, and the intent carries
        // no extras.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "audio/mpeg");
        // setup() takes the activity through create, start, resume and visible, so it is fully on
        // screen before any assertion.
        controller = Robolectric.buildActivity(player_openwith.class, view).setup();
        // Runs every task already queued on the main looper, so the assertions that follow see the
        // state after startup work has run.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String text(player_openwith p, int id) {
        // Casts to TextView, so the id must name a text view; the CharSequence is turned into a
        // String for assertEquals.
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    private static int icon(player_openwith p) {
        // Robolectric records which resource a drawable was created from, so the play/pause state
        // is compared by R.drawable id rather than by pixels.
        return shadowOf(((ImageButton) p.findViewById(R.id.openwith_playpause)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fileUriShowsTagsOrFileNameAndPlays() throws Exception {
        // An indexed file is expected to show its tag title and artist rather than its file name.
        player_openwith p = open(Uri.fromFile(new File(music, "morning_light.mp3")));
        assertEquals("Morning Light", text(p, R.id.openwith_title));
        assertEquals("Ada Lane", text(p, R.id.openwith_artist));
        assertTrue(player_openwith.getPlayer(p).isPlaying());

        // Copying paper_kites.mp3 under a new name gives playable audio with no media store row,
        // so the title falls back to the bare file name.
        File unindexed = new File(music, "not_scanned.mp3");
        Files.copy(new File(music, "paper_kites.mp3").toPath(), unindexed.toPath());
        p = open(Uri.fromFile(unindexed));
        assertEquals("not_scanned.mp3", text(p, R.id.openwith_title));
        assertTrue(player_openwith.getPlayer(p).isPlaying());
    }

    @Test
    public void contentUriShowsTagsAndPlays() {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "title = ?",
                new String[] { "Evening Tide" }, null);
        c.moveToFirst();
        player_openwith p = open(Uri.parse("content://media/external/audio/media/" + c.getLong(0)));
        c.close();
        assertEquals("Evening Tide", text(p, R.id.openwith_title));
        assertEquals("Ben Marsh", text(p, R.id.openwith_artist));
        assertTrue(player_openwith.getPlayer(p).isPlaying());
    }

    @Test
    public void seekBarFollowsPlaybackAndSeeks() {
        player_openwith p = open(Uri.fromFile(new File(music, "morning_light.mp3")));
        SeekBar bar = p.findViewById(R.id.openwith_seekbar);
        // The bar's maximum equals the duration in milliseconds, so progress and player position
        // share one scale.
        assertEquals(player_openwith.getPlayer(p).getDuration(), bar.getMax());
        // After 600 ms of looper time, progress must be at least 400; this tolerates the bar
        // lagging the player by up to 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(bar.getProgress() >= 400);

        // Replays a drag in the order the framework reports it: start tracking, a progress change
        // flagged as from the user, then stop tracking. Afterwards the player must be at 100 ms.
        SeekBar.OnSeekBarChangeListener user = shadowOf(bar).getOnSeekBarChangeListener();
        user.onStartTrackingTouch(bar);
        user.onProgressChanged(bar, 100, true);
        user.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, player_openwith.getPlayer(p).getCurrentPosition());
    }

    @Test
    public void playButtonPausesAndResumes() {
        player_openwith p = open(Uri.fromFile(new File(music, "morning_light.mp3")));
        // Playback starts on open, so the button first shows the pause image; each click flips
        // both the player state and the image.
        assertEquals(R.drawable.button_pause, icon(p));
        p.findViewById(R.id.openwith_playpause).performClick();
        assertFalse(player_openwith.getPlayer(p).isPlaying());
        assertEquals(R.drawable.button_play, icon(p));
        p.findViewById(R.id.openwith_playpause).performClick();
        assertTrue(player_openwith.getPlayer(p).isPlaying());
        assertEquals(R.drawable.button_pause, icon(p));
    }

    @Test
    public void focusLossPausesAndGainResumesOnlyAfterATransientLoss() {
        player_openwith p = open(Uri.fromFile(new File(music, "morning_light.mp3")));
        // Takes the listener from the last focus request the activity made, so the test calls the
        // same callback the system would.
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf((AudioManager) p.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        // A transient loss pauses playback and switches the icon to play, and the following gain
        // resumes.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player_openwith.getPlayer(p).isPlaying());
        assertEquals(R.drawable.button_play, icon(p));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player_openwith.getPlayer(p).isPlaying());

        // After a permanent loss, a later gain leaves playback paused.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(player_openwith.getPlayer(p).isPlaying());
    }

    @Test
    public void closeStopsAndLeavesAndABadFileGivesAnError() throws Exception {
        player_openwith p = open(Uri.fromFile(new File(music, "morning_light.mp3")));
        // Kept in a local so its shadow can still be checked after the activity is destroyed.
        StreamMediaPlayer player = player_openwith.getPlayer(p);
        p.findViewById(R.id.openwith_close).performClick();
        // The close button only makes the activity finish here. The lifecycle is then driven by
        // hand, and the player must end in ShadowMediaPlayer's END state, the state after release.
        assertTrue(p.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        File bad = new File(music, "broken.mp3");
        // A few text bytes under an .mp3 name: opening must show the wrong-file toast and finish
        // the activity.
        Files.write(bad.toPath(), "not audio".getBytes());
        p = open(Uri.fromFile(bad));
        assertEquals(p.getString(R.string.msg_wrong_file), ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
    }
}
