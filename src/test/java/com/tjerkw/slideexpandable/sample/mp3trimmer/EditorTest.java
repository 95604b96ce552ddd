/*
 * Exercises the trimming screens end to end under Robolectric against the storage AndroidHost
 * prepares. The editor opens the file given as the url extra, loads it in the background, and
 * exposes its panels, cut positions and sound file through static accessors that the tests read.
 * Tests move between activities by taking the next started Intent and building its target by hand.
 * They step time with the helpers here, which sleep for real so the editor's own threads can run
 * while the main looper's clock advances.
 */
package com.tjerkw.slideexpandable.sample.mp3trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.fragment_track;
import com.tjerkw.slideexpandable.sample.fusion.fusionmaker;
import com.tjerkw.slideexpandable.sample.host.AndroidHost;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mp3player.mp3studio.fusion.AudioAnalizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.AnalyzeThread;
import unnamed.EditorProgressListener;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * root is the storage root from AndroidHost, song is a sample MP3 under it, and trimmed is the
     * folder saved cuts go to.
     */
    private File root, song, trimmed;

    @Before
    public void setUp() {
        root = AndroidHost.setUp();
        song = new File(root, "Music/morning_light.mp3");
        trimmed = new File(root, "Mp3cutter/Trimmed");
        // An executor that runs each task directly makes AsyncTask background work finish during
        // execute instead of waiting on a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Runs the main looper (and its clock) until the condition holds, giving the editor's threads time. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            // At most 3000 rounds, which is about 30 s of real sleep and 150 s of looper clock,
            // before the test fails.
            assertTrue("timed out", i < 3000);
            Thread.sleep(10);
            idle(50);
        }
    }

    private static void idle(int ms) {
        // Advances the main looper's clock by ms and runs what falls due; idle(0) runs only what
        // is already due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static AudioEditor open(File file) {
        return Robolectric.buildActivity(AudioEditor.class, new Intent().putExtra("url", file.getPath())).setup().get();
    }

    private static AudioEditor openLoaded(Intent intent) throws InterruptedException {
        AudioEditor editor = Robolectric.buildActivity(AudioEditor.class, intent).setup().get();
        // The second panel becomes visible only once loading has finished, so it marks a loaded
        // editor.
        waitFor(() -> AudioEditor.getSecondPanel(editor).getVisibility() == View.VISIBLE);
        return editor;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SeekBar bar(AudioEditor editor, int id) {
        return (SeekBar) editor.findViewById(id);
    }

    private static Intent next(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View row(ListView list, int position) {
        // A ListView creates no row views until it is measured and laid out, so a fixed 320x470
        // box gives it rows. The child index is relative to the first visible position.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void tracksRowMenuCutOpensTheEditorOnThatSong() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(50);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Pages one step at a time up to page 3, so the tracks fragment gets created and attached.
        while (pager.getCurrentItem() < 3) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            idle(50);
        }
        ListView tracks = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof fragment_track) tracks = fragment_track.getListView((fragment_track) f);
        }
        row(tracks, 1).findViewById(R.id.imageView1).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        // Item 5 of the row menu must be the cut entry before it is chosen.
        assertEquals(main.getString(R.string.context_cuttrack), items.getAdapter().getItem(5));
        items.performItemClick(items.getAdapter().getView(5, null, items), 5, 5);
        idle(50);

        Intent intent = next(main, AudioEditor.class);
        String path = ((AudioFile) tracks.getAdapter().getItem(1)).getData();
        assertEquals(path, intent.getStringExtra("url"));
        // The editor built from that intent must load the same file path.
        assertEquals(new File(path), AudioEditor.getFile(openLoaded(intent)));
    }

    @Test
    public void loadShowsProgressThenTheFileAndTheWholeCut() throws InterruptedException {
        AudioEditor editor = open(song);
        // The reading may end before the first look, so the dialog is only known to have been shown.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> AudioEditor.getSecondPanel(editor).getVisibility() == View.VISIBLE);
        // Once loading is done the progress dialog has been closed.
        assertFalse(progress.isShowing());
        assertEquals(View.VISIBLE, AudioEditor.getFirstPanel(editor).getVisibility());
        int duration = AudioEditor.getSoundFile(editor).getDurationMs();
        // The info text starts with the file name, followed by the format and sample rate read
        // from the file.
        assertTrue(text(editor, R.id.editor_info), text(editor, R.id.editor_info).startsWith("morning_light.mp3\nMP3, 16000 Hz"));
        assertEquals(0, AudioEditor.getStartPos(editor));
        // The initial cut spans the whole file, from 0 to the sound file's duration.
        assertEquals(duration, AudioEditor.getEndPos(editor));
        idle(100); // the marker runnable's tick
        assertEquals("Start 0:00.00", text(editor, R.id.editor_start_text));
        assertEquals("End " + AudioEditor.formatTime(duration), text(editor, R.id.editor_end_text));
    }

    @Test
    public void cancellingTheLoadingStopsTheReadingAndLeavesTheEditor() {
        AudioEditor editor = open(song);
        ShadowDialog.getLatestDialog().cancel();
        // Runs the work the cancellation posted, without advancing time.
        idle(0);
        // The reading thread started by the editor may have ended already; one that is still reading
        // is told to stop at its next progress report, and then closes the editor.
        new AnalyzeThread(editor, new EditorProgressListener(editor)).run();
        assertEquals(0, AudioEditor.getSoundFile(editor).getNumFrames());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void unreadableAndUnsupportedFilesShowTheMessage() throws Exception {
        File broken = new File(root, "Music/broken.mp3");
        // 4000 zero bytes under an .mp3 name hold no audio. The editor shows the cannot-read
        // dialog and puts the IOException text in its info line.
        Files.write(broken.toPath(), new byte[4000]);
        AudioEditor editor = open(broken);
        String message = editor.getString(R.string.editor_cannot_read);
        waitFor(() -> shown(message));
        waitFor(() -> text(editor, R.id.editor_info).startsWith("java.io.IOException"));

        File other = new File(root, "Music/song.ogg");
        // A real MP3 under an .ogg name is refused, and the message gains the extension.
        Files.copy(song.toPath(), other.toPath());
        open(other);
        waitFor(() -> shown(message + " ogg"));
    }

    /** Whether one of the editor's error dialogs (not its progress dialog) has shown this message. */
    private static boolean shown(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Progress dialogs are skipped; every other shown dialog is taken as an AlertDialog
            // and its message is compared as text.
            if (!(d instanceof ProgressDialog) && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theSeekBarsSetTheCutAndTheStartStaysBeforeTheEnd() throws InterruptedException {
        AudioEditor editor = openLoaded(new Intent().putExtra("url", song.getPath()));
        bar(editor, R.id.editor_start_bar).setProgress(1000);
        bar(editor, R.id.editor_end_bar).setProgress(2500);
        idle(100);
        assertEquals("Start 0:01.00", text(editor, R.id.editor_start_text));
        assertEquals("End 0:02.50", text(editor, R.id.editor_end_text));
        // Moving the start past the end (3000 > 2500) clamps the start to the end and resets the
        // bar to match.
        bar(editor, R.id.editor_start_bar).setProgress(3000);
        assertEquals(2500, AudioEditor.getStartPos(editor));
        assertEquals(2500, bar(editor, R.id.editor_start_bar).getProgress());
    }

    @Test
    public void playPlaysTheCutAndStopsAtItsEndOrWhenPressedAgain() throws InterruptedException {
        AudioEditor editor = openLoaded(new Intent().putExtra("url", song.getPath()));
        bar(editor, R.id.editor_start_bar).setProgress(1000);
        bar(editor, R.id.editor_end_bar).setProgress(2000);
        View play = editor.findViewById(R.id.editor_play);
        // The player is prepared on its own thread; until then the button does nothing.
        waitFor(() -> AudioEditor.isPlaying(editor) || !play.performClick());
        assertEquals("Stop", text(editor, R.id.editor_play));
        // The cut lasts 2000 - 1000 = 1000 ms. At 900 ms it still plays; at 1100 ms it has stopped
        // and the label reads Play again.
        idle(900);
        assertTrue(AudioEditor.isPlaying(editor));
        idle(200);
        assertFalse(AudioEditor.isPlaying(editor));
        assertEquals("Play", text(editor, R.id.editor_play));

        // A click starts playback and a second click stops it at once, without waiting.
        play.performClick();
        assertTrue(AudioEditor.isPlaying(editor));
        play.performClick();
        assertFalse(AudioEditor.isPlaying(editor));
    }

    @Test
    public void saveWritesTheCutAsANewMp3AndOpensItsOptions() throws Exception {
        AudioEditor editor = openLoaded(new Intent().putExtra("url", song.getPath()));
        bar(editor, R.id.editor_start_bar).setProgress(1000);
        bar(editor, R.id.editor_end_bar).setProgress(2500);
        editor.findViewById(R.id.editor_save).performClick();
        // Saving runs in the background, and the start of the options screen marks its end.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);

        // The first cut of morning_light.mp3 gets the suffix _cut1 inside Trimmed.
        File cut = new File(trimmed, "morning_light_cut1.mp3");
        assertEquals(Uri.fromFile(cut).toString(), next(editor, AudioOptions.class).getStringExtra("Uri"));
        int frameMs = 36; // 576 samples at 16 kHz
        // The cut is 2500 - 1000 = 1500 ms, accepted within one frame because the cut snaps to
        // frame boundaries.
        assertEquals(1500, AudioAnalizer.create(cut.getPath(), f -> true).getDurationMs(), frameMs);
        // The saved file is registered in the media store with its base name as title.
        Cursor c = editor.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { "title" }, "_data=?", new String[] { cut.getPath() }, null);
        assertTrue(c.moveToFirst());
        assertEquals("morning_light_cut1", c.getString(0));
        c.close();
    }

    @Test
    public void aFailedWriteShowsTheMessage() throws Exception {
        trimmed.getParentFile().mkdirs();
        trimmed.createNewFile(); // a file where the folder should be
        AudioEditor editor = openLoaded(new Intent().putExtra("url", song.getPath()));
        editor.findViewById(R.id.editor_save).performClick();
        // A failed write reuses the cannot-read message.
        waitFor(() -> shown(editor.getString(R.string.editor_cannot_read)));
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void savedCutsAreListedAndCanBeRenamedDeletedAndOpened() throws Exception {
        trimmed.mkdirs();
        Files.copy(song.toPath(), new File(trimmed, "first_cut.mp3").toPath());
        Files.copy(song.toPath(), new File(trimmed, "second_cut.mp3").toPath());
        // A zero-length file in the folder is left out of the list.
        new File(trimmed, "empty_cut.mp3").createNewFile();
        AudioEditor editor = open(song);
        editor.findViewById(R.id.editor_tones).performClick();
        TrimmedTones tones = Robolectric.buildActivity(TrimmedTones.class, next(editor, TrimmedTones.class)).setup().get();
        idle(50);
        ListView list = (ListView) tones.findViewById(R.id.list);
        assertEquals(Arrays.asList("first_cut.mp3", "second_cut.mp3"), names(list));

        View first = row(list, 0);
        // Rows start collapsed, and the toggle button expands the row's hidden part.
        assertEquals(View.GONE, first.findViewById(R.id.expandable).getVisibility());
        first.findViewById(R.id.expandable_toggle_button).performClick();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.expandable).getVisibility());

        row(list, 0).findViewById(R.id.cust1).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        rename.findViewById(R.id.rename).performClick();
        // Renaming to an empty name is refused with a toast, and the same dialog is then used
        // again.
        assertEquals(tones.getString(R.string.noname), ShadowToast.getTextOfLatestToast());
        ((EditText) rename.findViewById(R.id.editText_name)).setText("intro");
        rename.findViewById(R.id.rename).performClick();
        idle(50);
        // The renamed file keeps its .mp3 extension and its place in the list.
        assertEquals(Arrays.asList("intro.mp3", "second_cut.mp3"), names(list));

        row(list, 1).findViewById(R.id.cust2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertFalse(new File(trimmed, "second_cut.mp3").exists());
        assertEquals(Arrays.asList("intro.mp3"), names(list));

        row(list, 0).findViewById(R.id.cust3).performClick();
        // The third row action opens the options screen on the file's Uri.
        assertEquals(Uri.fromFile(new File(trimmed, "intro.mp3")).toString(), next(tones, AudioOptions.class).getStringExtra("Uri"));
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // The names come from each adapter item's toString.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(list.getAdapter().getItem(i).toString());
        return out;
    }

    @Test
    public void audioOptionsTrimsMergesSharesAndCloses() {
        String uri = Uri.fromFile(song).toString();
        AudioOptions options = Robolectric.buildActivity(AudioOptions.class, new Intent().putExtra("Uri", uri)).setup().get();
        options.findViewById(R.id.trim).performClick();
        // Trim passes the file path, not the Uri, to the editor as url.
        assertEquals(song.getPath(), next(options, AudioEditor.class).getStringExtra("url"));
        options.findViewById(R.id.merge2).performClick();
        assertEquals(uri, next(options, fusionmaker.class).getStringExtra("Uri"));
        options.findViewById(R.id.share2).performClick();
        // Share starts a chooser whose wrapped intent sends the same Uri as a stream.
        Intent share = shadowOf(options).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse(uri), share.getParcelableExtra(Intent.EXTRA_STREAM));
        options.findViewById(R.id.cancel2).performClick();
        assertTrue(options.isFinishing());

        // A fresh instance checks that done also finishes the screen.
        options = Robolectric.buildActivity(AudioOptions.class, new Intent().putExtra("Uri", uri)).setup().get();
        options.findViewById(R.id.done).performClick();
        assertTrue(options.isFinishing());
    }

    @Test
    public void renamingACutNamedLikeItsFolderRenamesOnlyTheFile() throws Exception {
        trimmed.mkdirs();
        // The file's base name equals its folder's name, so a rename matched against the whole
        // path would also hit the folder; only the file may change.
        Files.copy(song.toPath(), new File(trimmed, "Trimmed.mp3").toPath());
        AudioEditor editor = open(song);
        editor.findViewById(R.id.editor_tones).performClick();
        TrimmedTones tones = Robolectric.buildActivity(TrimmedTones.class, next(editor, TrimmedTones.class)).setup().get();
        idle(50);
        ListView list = (ListView) tones.findViewById(R.id.list);
        row(list, 0).findViewById(R.id.cust1).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.editText_name)).setText("intro");
        rename.findViewById(R.id.rename).performClick();
        idle(50);
        assertTrue(new File(trimmed, "intro.mp3").exists());
        assertEquals(Arrays.asList("intro.mp3"), names(list));
    }
}
