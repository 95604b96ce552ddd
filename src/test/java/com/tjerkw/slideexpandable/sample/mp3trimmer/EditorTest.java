package com.tjerkw.slideexpandable.sample.mp3trimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mycustomexpandable.list.ActionSlideExpandableListView;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.fusion.fusionmaker;
import com.tjerkw.slideexpandable.sample.host.AndroidHost;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mp3player.mp3studio.fusion.AudioAnalizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AnalyzeThread;
import unnamed.EditorProgressListener;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private File song;

    @Before
    public void setUp() {
        song = new File(AndroidHost.setUp(), "Music/morning_light.mp3");
    }

    /** Runs the main looper (and its clock) until the condition holds, giving the editor's threads time. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    private static AudioEditor open(File file) {
        return Robolectric.buildActivity(AudioEditor.class, new Intent().putExtra("url", file.getPath())).setup().get();
    }

    private static AudioEditor openLoaded(File file) throws InterruptedException {
        final AudioEditor editor = open(file);
        waitFor(() -> AudioEditor.getSecondPanel(editor).getVisibility() == View.VISIBLE);
        return editor;
    }

    private static String text(AudioEditor editor, int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    @Test
    public void loadShowsProgressThenTheFileAndTheWholeCut() throws InterruptedException {
        AudioEditor editor = open(song);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> AudioEditor.getSecondPanel(editor).getVisibility() == View.VISIBLE);
        assertFalse(progress.isShowing());
        assertEquals(View.VISIBLE, AudioEditor.getFirstPanel(editor).getVisibility());
        int duration = AudioEditor.getSoundFile(editor).getDurationMs();
        assertTrue(text(editor, R.id.editor_info), text(editor, R.id.editor_info).contains("morning_light.mp3\nMP3, 16000 Hz"));
        assertEquals(0, AudioEditor.getStartPos(editor));
        assertEquals(duration, AudioEditor.getEndPos(editor));
        assertEquals("Start 0:00.00", text(editor, R.id.editor_start_text));
        assertEquals("End " + AudioEditor.formatTime(duration), text(editor, R.id.editor_end_text));
    }
}
