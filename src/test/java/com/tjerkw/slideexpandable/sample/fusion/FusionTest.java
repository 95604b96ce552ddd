/*
 * Tests fusionmaker, the screen that picks two songs into two slots and joins them into one file.
 * AsyncTasks go to a paused executor, so background work runs only when settle() drains it and
 * then advances the main looper. The host root holds a Music folder; tests use its evening_tide,
 * morning_light and paper_kites mp3 files. Helpers reach the screen directly or through
 * AudioOptions' merge button, tap rows and popup buttons, and run the accept and name dialogs.
 * Tests check the slot texts, the static songpath1/songpath2, files on disk, MediaStore rows and
 * started intents. open() sets the screen field, which the other helpers read, so it must come
 * first.
 */
package com.tjerkw.slideexpandable.sample.fusion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.host.AndroidHost;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FusionTest {
    private File root, music;
    /**
     * Holds every submitted task until runAll(), so background work happens only at points the
     * test chooses.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private fusionmaker screen;

    @Before
    public void setUp() {
        root = AndroidHost.setUp();
        music = new File(root, "Music");
        ShadowPausedAsyncTask.overrideExecutor(background);
        // The picked songs are static and would outlive the previous test's process.
        fusionmaker.songpath1 = fusionmaker.songpath2 = "";
    }

    private void settle() {
        background.runAll();
        // After the queued tasks finish, advancing 50 ms delivers their posted results and any
        // short delayed messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private fusionmaker open(Intent intent) {
        screen = Robolectric.buildActivity(fusionmaker.class, intent).setup().get();
        settle();
        return screen;
    }

    /** The merge button of AudioOptions for this file, as the app reaches the merge screen. */
    private fusionmaker openFromOptions(File song) {
        // AudioOptions receives the song as a file Uri string in the "Uri" extra.
        Intent options = new Intent(RuntimeEnvironment.getApplication(), AudioOptions.class)
                .putExtra("Uri", Uri.fromFile(song).toString());
        AudioOptions audioOptions = Robolectric.buildActivity(AudioOptions.class, options).setup().get();
        audioOptions.findViewById(R.id.merge2).performClick();
        // The merge button only records a start intent; fusionmaker is built from that intent.
        return open(shadowOf(audioOptions).getNextStartedActivity());
    }

    private ListView list() {
        return screen.findViewById(R.id.listallsongs);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a row and then a button of its action popup. */
    private void popup(int row, int button) {
        // Tapping a row opens its action popup. The button is then looked up in the most recently
        // shown popup, and idling runs what the click posted.
        shadowOf(list()).performItemClick(row);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            // Adapter items are AudioFile objects; the row titles come from them, not from the
            // views.
            titles.add(((AudioFile) list().getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    private AlertDialog mergeDialog() {
        screen.findViewById(R.id.acceptBtn).performClick();
        settle();
        // Returns the latest alert dialog, or null when the merge showed none.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mergeFromAudioOptionsShowsTheFileAsSong1() {
        File song = new File(music, "morning_light.mp3");
        openFromOptions(song);
        // Slot 1 shows the file name, not the song title, and songpath1 holds the full path.
        assertEquals("morning_light.mp3", text(R.id.txt_song1));
        assertEquals(song.getPath(), fusionmaker.songpath1);
        assertEquals("", text(R.id.txt_song2));
    }

    @Test
    public void listsEveryMp3ByTitleAndSearchFilters() throws Exception {
        // A copied mp3 adds a second "Paper Kites" row. The .wav copy must not appear, since only
        // the four mp3 titles are asserted.
        Files.copy(new File(music, "paper_kites.mp3").toPath(), new File(music, "a_kites.mp3").toPath());
        Files.copy(new File(music, "morning_light.mp3").toPath(), new File(music, "clip.wav").toPath());
        AndroidHost.scan(music);
        open(new Intent(RuntimeEnvironment.getApplication(), fusionmaker.class));
        assertEquals(Arrays.asList("Evening Tide", "Morning Light", "Paper Kites", "Paper Kites"), titles());

        screen.findViewById(R.id.searchBtn).performClick();
        EditText search = screen.findViewById(R.id.chooseNameText);
        assertEquals(View.VISIBLE, search.getVisibility());
        // Upper-case "LIGHT" must still find "Morning Light".
        search.setText("LIGHT");
        waitForCount(1);
        assertEquals(Arrays.asList("Morning Light"), titles());
    }

    private void waitForCount(int count) throws InterruptedException {
        // Polls up to 1500 times, 20 ms apart, idling the main looper each time. It does not fail
        // by itself; the caller's next assertion reports a wrong count.
        for (int i = 0; i < 1500 && list().getAdapter().getCount() != count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void popupDeleteAfterASearchRemovesThatSong() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), fusionmaker.class));
        screen.findViewById(R.id.searchBtn).performClick();
        EditText search = screen.findViewById(R.id.chooseNameText);
        search.setText("light");
        waitForCount(1);
        // Deletes the only row left by the search; after confirming, the file is gone and the
        // filtered list is empty.
        popup(0, R.id.actiondelete);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(music, "morning_light.mp3").exists());
        assertEquals(Arrays.asList(), titles());
        search.setText("");
        // Clearing the search reloads the full list, now without the deleted song.
        waitForCount(2);
        assertEquals(Arrays.asList("Evening Tide", "Paper Kites"), titles());
    }

    @Test
    public void comboFillsTheSlotsSwapSwapsAndTapClears() {
        open(new Intent(RuntimeEnvironment.getApplication(), fusionmaker.class));
        // The first combo fills slot 1 with row 1 (Morning Light); the second fills slot 2 with
        // row 0 (Evening Tide).
        popup(1, R.id.actioncombo);
        popup(0, R.id.actioncombo);
        assertEquals("Morning Light", text(R.id.txt_song1));
        assertEquals("Evening Tide", text(R.id.txt_song2));

        // Swap exchanges both the slot texts and the static paths.
        screen.findViewById(R.id.swapBtn).performClick();
        assertEquals("Evening Tide", text(R.id.txt_song1));
        assertEquals(new File(music, "morning_light.mp3").getPath(), fusionmaker.songpath2);

        // Tapping a filled slot empties both its text and its path.
        screen.findViewById(R.id.txt_song1).performClick();
        assertEquals("", text(R.id.txt_song1));
        assertEquals("", fusionmaker.songpath1);
    }

    @Test
    public void acceptSavesTheNamedMergeOrCancelDiscardsItOrAsksForTwoSongs() {
        File first = new File(music, "morning_light.mp3");
        openFromOptions(first);
        // With only slot 1 filled, accept just shows the select_two_songs toast.
        screen.findViewById(R.id.acceptBtn).performClick();
        assertEquals(screen.getString(R.string.select_two_songs), ShadowToast.getTextOfLatestToast());

        popup(0, R.id.actioncombo);
        // Cancelling the name dialog leaves the Merged folder empty.
        press(mergeDialog(), DialogInterface.BUTTON_NEGATIVE);
        File merged = new File(root, "Mp3cutter/Merged");
        assertEquals(0, merged.list().length);

        AlertDialog name = mergeDialog();
        ((EditText) shadowOf(name).getView()).setText("Duet");
        press(name, DialogInterface.BUTTON_POSITIVE);
        File duet = new File(merged, "Duet.mp3");
        // The saved file's length equals the sum of both inputs, as a straight concatenation
        // gives.
        assertEquals(first.length() + new File(music, "evening_tide.mp3").length(), duet.length());
        // The new file must be indexed in MediaStore under its path, and AudioOptions is then
        // started with its Uri.
        Cursor row = screen.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, "_data = ?", new String[] { duet.getPath() }, null);
        assertEquals(1, row.getCount());
        row.close();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AudioOptions.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.fromFile(duet).toString(), next.getStringExtra("Uri"));
    }

    @Test
    public void mergeTaskWritesSong1FramesThenSong2Frames() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), fusionmaker.class));
        // Row 2 (Paper Kites) goes to slot 1 and row 0 (Evening Tide) to slot 2. The swap leaves
        // Evening Tide first.
        popup(2, R.id.actioncombo);
        popup(0, R.id.actioncombo);
        screen.findViewById(R.id.swapBtn).performClick();
        mergeDialog();
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(Files.readAllBytes(new File(music, "evening_tide.mp3").toPath()));
        expected.write(Files.readAllBytes(new File(music, "paper_kites.mp3").toPath()));
        // The temporary merge file must hold slot 1's bytes followed by slot 2's bytes.
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(new File(fusionmaker.str_temp_mergedURL).toPath()));
    }

    @Test
    public void mergeOfAVanishedSongGivesAnErrorAndNoNameDialog() {
        open(new Intent(RuntimeEnvironment.getApplication(), fusionmaker.class));
        popup(0, R.id.actioncombo);
        popup(1, R.id.actioncombo);
        // Removing slot 1's file before accepting must show the savingerror toast and no name
        // dialog.
        new File(music, "morning_light.mp3").delete();
        assertNull(mergeDialog());
        assertEquals(screen.getString(R.string.savingerror), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popupTrimsAndDeletesAndRowMenuShares() {
        open(new Intent(RuntimeEnvironment.getApplication(), fusionmaker.class));
        popup(1, R.id.actiontrim);
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(AudioEditor.class.getName(), editor.getComponent().getClassName());
        // Trim starts AudioEditor with the song's path in the "url" extra.
        assertEquals(new File(music, "morning_light.mp3").getPath(), editor.getStringExtra("url"));

        popup(1, R.id.actiondelete);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(music, "morning_light.mp3").exists());
        assertEquals(Arrays.asList("Evening Tide", "Paper Kites"), titles());

        // After the delete, row 1 is Paper Kites. Its row menu's seventh item starts a chooser
        // whose wrapped intent streams that file's Uri.
        list().getChildAt(1).findViewById(R.id.imageView1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(music, "paper_kites.mp3")), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void titleLeavesTheScreen() {
        open(new Intent(RuntimeEnvironment.getApplication(), fusionmaker.class));
        screen.findViewById(R.id.title).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rowMenuDeletesThePickedSongAfterASearch() throws Exception {
        // A sibling whose path matches "evening_tide.mp3" as a LIKE pattern and sorts before it.
        File twin = new File(music, "evening-tide.mp3");
        Files.copy(new File(music, "paper_kites.mp3").toPath(), twin.toPath());
        AndroidHost.scan(twin);
        open(new Intent(RuntimeEnvironment.getApplication(), fusionmaker.class));
        screen.findViewById(R.id.searchBtn).performClick();
        EditText search = screen.findViewById(R.id.chooseNameText);
        search.setText("tide");
        waitForCount(1);
        list().getChildAt(0).findViewById(R.id.imageView1).performClick();
        // The row menu's eighth item asks to delete, and the positive button confirms. The
        // original file must go while the twin's MediaStore row stays.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(music, "evening_tide.mp3").exists());
        Cursor row = screen.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, "_data = ?", new String[] { twin.getPath() }, null);
        assertEquals(1, row.getCount());
        row.close();
        search.setText("");
        // The twin, a copy of paper_kites, makes a second "Paper Kites" row once the search is
        // cleared.
        waitForCount(3);
        assertEquals(Arrays.asList("Morning Light", "Paper Kites", "Paper Kites"), titles());
    }
}
