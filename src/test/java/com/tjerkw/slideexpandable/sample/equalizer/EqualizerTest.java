/*
 * Exercises EQActivity, opened from the now-playing screen's equalizer button, against the
 * supportEqualizer owned by the app's MDService. setUp fixes that equalizer to a -1500..1500
 * millibel range, center frequencies four times apart, and flat bands. With that setup, bar
 * progress 0..100 maps linearly onto the range, so progress 50 is 0 and each step is 30 millibels.
 * Tests drive bars, knobs, the preset list and the close button. They check band levels, bass
 * boost strength, drawn pixels, and the JSON preset array kept in the "abynew" preferences. eq
 * must be adjusted before open(), since tests expect the activity to show the levels present when
 * it is built.
 */
package com.tjerkw.slideexpandable.sample.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.audiofx.Equalizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.extras.VerticalSeekBar;
import com.tjerkw.slideexpandable.sample.extras.supportEqualizer;
import com.tjerkw.slideexpandable.sample.host.AndroidHost;
import com.tjerkw.slideexpandable.sample.playbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EqualizerTest {
    private playbackActivity player;
    private supportEqualizer eq;

    /** The now-playing screen; its service's Equalizer gets a device's range (-15..15 dB), frequencies and flat bands. */
    @Before
    public void setUp() {
        AndroidHost.setUp();
        player = Robolectric.buildActivity(playbackActivity.class).setup().get();
        eq = MDService.get(player).getEqualizer();
        eq.setParameter(new int[] {Equalizer.PARAM_LEVEL_RANGE}, new short[] {-1500, 1500});
        for (int band = 0; band < eq.getNumberOfBands(); band++) {
            // Center frequencies are in milliHertz: 60000 << 2·band is 60 Hz × 4^band, so band 0
            // is 60 Hz, band 1 is 240 Hz and band 2 is 960 Hz.
            eq.setParameter(new int[] {Equalizer.PARAM_CENTER_FREQ, band}, new int[] {60000 << (2 * band)});
            eq.setBandLevel((short) band, (short) 0);
        }
    }

    /** Taps the now-playing screen's equalizer button and runs the activity it starts. */
    private EQActivity open() {
        player.findViewById(R.id.equalizer_button).performClick();
        Intent intent = shadowOf(player).getNextStartedActivity();
        EQActivity activity = Robolectric.buildActivity(EQActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private SharedPreferences prefs() {
        // The private preferences file that holds the preset store.
        return player.getSharedPreferences("abynew", 0);
    }

    private static void touch(View v, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down then up at the same point with both events at time 0, read as a single tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int graphPixel(EQActivity a, int band, int progress) {
        ImageView graph = (ImageView) a.findViewById(R.id.eq_graph);
        // Samples the middle of a band's 40-pixel-wide slot, at row 110 − progress; for example
        // band 1 at progress 70 reads pixel (60, 40). A value of 0 means nothing was drawn there.
        return ((BitmapDrawable) graph.getDrawable()).getBitmap().getPixel(40 * band + 20, 110 - progress);
    }

    @Test
    public void openShowsOneBarPerBandAtItsLevelWithItsFrequency() {
        // 600 millibels maps to (600 + 1500) / 3000 × 100 = 70, while the flat band 0 shows 50.
        eq.setBandLevel((short) 1, (short) 600);
        EQActivity a = open();
        List<VerticalSeekBar> bars = EQActivity.getBandSeekBars(a);
        assertEquals(5, bars.size());
        assertEquals(50, bars.get(0).getProgress());
        assertEquals(70, bars.get(1).getProgress());
        // Each band is a column in eq_bands: its seek bar first, then its frequency label.
        LinearLayout column = (LinearLayout) ((LinearLayout) a.findViewById(R.id.eq_bands)).getChildAt(1);
        assertEquals(bars.get(1), column.getChildAt(0));
        assertEquals("240 Hz", ((TextView) column.getChildAt(1)).getText().toString());
        assertNotEquals(0, graphPixel(a, 1, 70));
    }

    @Test
    public void levelAndProgressConvertOverTheWholeRange() {
        eq.setBandLevel((short) 0, (short) -1500);
        eq.setBandLevel((short) 1, (short) 1500);
        eq.setBandLevel((short) 2, (short) -600);
        List<VerticalSeekBar> bars = EQActivity.getBandSeekBars(open());
        assertEquals(0, bars.get(0).getProgress());
        assertEquals(100, bars.get(1).getProgress());
        // −600 maps to (−600 + 1500) / 30 = 30. The other way, progress 25 gives −1500 + 25 × 30 =
        // −750.
        assertEquals(30, bars.get(2).getProgress());
        bars.get(3).setProgress(25);
        assertEquals(-750, eq.getBandLevel((short) 3));
    }

    @Test
    public void movingABandSetsItsLevelAndRedrawsTheGraph() {
        EQActivity a = open();
        VerticalSeekBar bar = EQActivity.getBandSeekBars(a).get(2);
        // Before the move, the top of band 2's column is still blank.
        assertEquals(0, graphPixel(a, 2, 100));
        // On this vertical bar, a touch at its top edge gives the maximum progress, 100, which is
        // +1500 millibels.
        touch(bar, bar.getWidth() / 2f, 0);
        assertEquals(100, bar.getProgress());
        assertEquals(1500, eq.getBandLevel((short) 2));
        assertNotEquals(0, graphPixel(a, 2, 100));
    }

    @Test
    public void knobsSetTrebleBandAndBassBoostAndComeBackNextTime() {
        EQActivity a = open();
        View treble = a.findViewById(R.id.eq_treble);
        View bass = a.findViewById(R.id.eq_bass);
        // Touching right of the centre turns a knob to 80%, left of it to 20%
        touch(treble, treble.getWidth(), treble.getHeight() / 2f);
        touch(bass, 0, bass.getHeight() / 2f);
        // treble drives the highest band, inverted: 20% of the range; the lowest band stays flat
        assertEquals(-900, eq.getBandLevel((short) (eq.getNumberOfBands() - 1)));
        assertEquals(0, eq.getBandLevel((short) 0));
        // The bass knob at 20% gives a rounded strength of 200.
        assertEquals(200, MDService.get(a).getBassboost().getRoundedStrength());

        EQActivity again = open();
        // Reopening restores the knobs. Drawable levels run to 10000, so 8000 and 2000 are 80% and
        // 20%.
        assertEquals(8000, ((ImageView) again.findViewById(R.id.eq_treble)).getDrawable().getLevel());
        assertEquals(2000, ((ImageView) again.findViewById(R.id.eq_bass)).getDrawable().getLevel());
        // Each knob is drawn at its own angle: treble's pointer to the right, bass's to the left
        assertEquals(Color.WHITE, knobPixel(again.findViewById(R.id.eq_treble), 3));
        assertEquals(Color.WHITE, knobPixel(again.findViewById(R.id.eq_bass), 1));
    }

    /** The knob's drawn colour at a quarter (1) or three quarters (3) of its width, halfway down. */
    private static int knobPixel(View knob, int quarters) {
        // Renders the knob into a real ARGB bitmap. This needs the class's native graphics mode to
        // produce actual pixels.
        Bitmap b = Bitmap.createBitmap(knob.getWidth(), knob.getHeight(), Bitmap.Config.ARGB_8888);
        knob.draw(new Canvas(b));
        return b.getPixel(knob.getWidth() * quarters / 4, knob.getHeight() / 2);
    }

    /**
     * Opens the save dialog, types the name and presses its input button. The dialog is returned
     * so callers can check whether it stayed open.
     */
    private static Dialog saveDialog(EQActivity a, String name) {
        a.findViewById(R.id.eq_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.changeText)).setText(name);
        dialog.findViewById(R.id.btn_input).performClick();
        return dialog;
    }

    @Test
    public void savingAPresetNeedsANameAndStoresTheBars() {
        EQActivity a = open();
        EQActivity.getBandSeekBars(a).get(4).setProgress(80);
        // An empty name gives the enter_name toast, keeps the dialog showing and stores nothing.
        Dialog dialog = saveDialog(a, "");
        assertEquals(a.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(null, prefs().getString("PresetArray", null));

        ((EditText) dialog.findViewById(R.id.changeText)).setText("Rock");
        dialog.findViewById(R.id.btn_input).performClick();
        // Each preset stores its name and the bars' progress values as strings, in band order,
        // with band 4 at 80.
        assertEquals("[{\"name\":\"Rock\",\"levels\":[\"50\",\"50\",\"50\",\"50\",\"80\"]}]",
                prefs().getString("PresetArray", null));
        assertEquals("Rock", ((ListView) a.findViewById(R.id.eq_presets)).getItemAtPosition(0));
    }

    @Test
    public void choosingAPresetMovesTheBarsAndSetsTheBands() {
        // The stored order is oldest first and the list shows newest first, so Rock, stored first,
        // sits at position 1.
        prefs().edit().putString("PresetArray", "[{\"name\":\"Rock\",\"levels\":[\"60\",\"50\",\"40\",\"50\",\"80\"]},"
                + "{\"name\":\"Flat\",\"levels\":[\"50\",\"50\",\"50\",\"50\",\"50\"]}]").commit();
        EQActivity a = open();
        ListView list = (ListView) a.findViewById(R.id.eq_presets);
        assertEquals("Rock", list.getItemAtPosition(1));
        shadowOf(list).performItemClick(1);
        assertEquals(80, EQActivity.getBandSeekBars(a).get(4).getProgress());
        // Bar 4 at progress 80 gives −1500 + 80 × 30 = 900. Bar 2 at 40 gives −300.
        assertEquals(900, eq.getBandLevel((short) 4));
        assertEquals(-300, eq.getBandLevel((short) 2));
    }

    @Test
    public void deletingAPresetRemovesThatOneFromListAndStore() {
        prefs().edit().putString("PresetArray", "[{\"name\":\"A\",\"levels\":[]},{\"name\":\"B\",\"levels\":[]},"
                + "{\"name\":\"C\",\"levels\":[]}]").commit();
        EQActivity a = open();
        ListView list = (ListView) a.findViewById(R.id.eq_presets);
        // The list shows C, B, A; after B is deleted the list reads C, A, while the store keeps
        // the oldest-first order A, C.
        list.getChildAt(1).findViewById(R.id.preset_delete).performClick(); // B: the list is newest first
        assertEquals("C", list.getItemAtPosition(0));
        assertEquals("A", list.getItemAtPosition(1));
        assertEquals("[{\"name\":\"A\",\"levels\":[]},{\"name\":\"C\",\"levels\":[]}]", prefs().getString("PresetArray", null));
    }

    @Test
    public void presetStoreKeepsSavedPresetsAndDeletesTheRowChosen() {
        EQActivity a = open();
        saveDialog(a, "First");
        saveDialog(a, "Second");
        // Runs work posted by the two saves before the rows are read.
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) a.findViewById(R.id.eq_presets);
        list.getChildAt(0).findViewById(R.id.preset_delete).performClick(); // newest first: "Second"
        assertEquals("First", list.getItemAtPosition(0));
        // A second open reads the store again, so the deletion must have been saved and not only
        // shown.
        ListView reloaded = (ListView) open().findViewById(R.id.eq_presets);
        assertEquals(1, reloaded.getCount());
        assertEquals("First", reloaded.getItemAtPosition(0));
    }

    @Test
    public void closeFinishesWithTheCodesAnimation() {
        EQActivity a = open();
        a.findViewById(R.id.eq_close).performClick();
        assertTrue(a.isFinishing());
        // Closing must request alpha_activity_anim as the enter animation and anim_down as the
        // exit animation.
        assertEquals(R.anim.alpha_activity_anim, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.anim_down, shadowOf(a).getPendingTransitionExitAnimationResourceId());
    }
}
