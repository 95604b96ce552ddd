/*
 * Drives the settings screen the way a user reaches it, under Robolectric. A test builds
 * MainActivity or playbackActivity, taps its menu button and picks the settings entry from the
 * quick-action popup. It then builds the activity named by the captured intent and takes its
 * Prefs1Fragment. Tests click preference rows through that fragment's ListView and work the
 * dialogs that open. They then check stored SharedPreferences values, summaries, and the effects
 * on MDService and MainActivity. setUp must run before each test, because every helper reads the
 * environment and the preference store it prepares.
 */
package com.tjerkw.slideexpandable.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.colorpick.ColorPickerDialog;
import com.tjerkw.slideexpandable.sample.colorpick.ColorPickerPreference;
import com.tjerkw.slideexpandable.sample.host.AndroidHost;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AndroidHost.setUp();
        // Runs each AsyncTask's background work on the calling thread, so a test only has to idle
        // the main looper to see that work's results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The application's default preference store, which the assertions read the saved values
        // from.
        prefs = PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** Taps the item of the last shown quick-action popup that has this title. */
    static void chooseQuickAction(String title) {
        // Only the most recently shown popup is searched, so this must be called right after the
        // tap that opened the quick-action menu.
        PopupWindow window = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout items = (LinearLayout) window.getContentView().findViewById(R.id.quickaction_tracks);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            // Titles must match exactly; the first matching row is clicked and the search stops.
            if (title.equals(((TextView) item.findViewById(R.id.quickaction_title)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        fail("no quick action " + title);
    }

    /** Opens the settings from the main screen's menu, as the app starts them. */
    private PreferenceFragment openFromMain() {
        // setup() takes the activity through create, start and resume; idling then runs the work
        // it posted, before the menu is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.menu_view).performClick();
        chooseQuickAction(main.getString(R.string.settings));
        // The tap only records the start intent; the settings activity is built from that intent
        // by settings().
        return settings(shadowOf(main).getNextStartedActivity());
    }

    private static PreferenceFragment settings(Intent intent) {
        // The intent must name SettingsFragment; building the activity from this same intent
        // carries its extras, such as the fragment to show.
        assertEquals(SettingsFragment.class.getName(), intent.getComponent().getClassName());
        SettingsFragment activity = Robolectric.buildActivity(SettingsFragment.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Returns the first Prefs1Fragment attached to the activity; if none is attached the test
        // errors instead of returning null.
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment.Prefs1Fragment) return (PreferenceFragment) f;
        }
        throw new AssertionError("no preference fragment");
    }

    /** Taps a preference's row in the settings list. */
    private static void click(PreferenceFragment fragment, String key) {
        Preference pref = fragment.findPreference(key);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by identity with the Preference object, not by key or title.
            if (list.getAdapter().getItem(i) == pref) {
                // The row view comes from the adapter rather than from the list's children, so the
                // row is found even where the list has not laid them out; the position doubles as
                // the id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // Runs the dialogs and handlers the click posted, so the caller can grab the
                // dialog right away.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no row for " + key);
    }

    private static void touch(View v, float x, float y) {
        // A down at time 0 and an up at time 10 at the same point form one tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void mainMenuOpensEveryPreferenceWithTitleAndSummary() {
        PreferenceFragment fragment = openFromMain();
        // The nine keys that must each be a CheckBoxPreference.
        String[] checks = { "headset_pause", "headset_only", "headset_play", "media_button", "stock_broadcast",
                "scrobble", "is_exit_timeout", "active_shake", "disable_lockscreen" };
        for (String key : checks) {
            assertTrue(key, fragment.findPreference(key) instanceof CheckBoxPreference);
        }
        assertTrue(fragment.findPreference("exit_timeout") instanceof TimeoutPref);
        assertTrue(fragment.findPreference("shake_result") instanceof listviewpref);
        assertTrue(fragment.findPreference("color_pick") instanceof ColorPickerPreference);
        assertTrue(fragment.findPreference("volume_int") instanceof SeekBarPref);
        assertEquals("80", fragment.findPreference("shake_power_needed").getSummary().toString());
        PreferenceScreen screen = fragment.getPreferenceScreen();
        // Only the screen's direct children are checked; each needs a non-empty title and summary,
        // and a null summary fails with an exception.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference p = screen.getPreference(i);
            assertTrue(p.getKey(), p.getTitle().length() > 0 && p.getSummary().length() > 0);
        }
    }

    @Test
    public void playerMenuOpensSettings() {
        MDService.get(org.robolectric.RuntimeEnvironment.getApplication());
        playbackActivity player = Robolectric.buildActivity(playbackActivity.class).setup().get();
        player.findViewById(R.id.menu_button).performClick();
        chooseQuickAction(player.getString(R.string.settings));
        Intent intent = shadowOf(player).getNextStartedActivity();
        // The player's intent asks the preference activity to show Prefs1Fragment directly through
        // EXTRA_SHOW_FRAGMENT.
        assertEquals(SettingsFragment.Prefs1Fragment.class.getName(),
                intent.getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT));
        assertNotNull(settings(intent).findPreference("color_pick"));
    }

    @Test
    public void sleepTimerDialogSetsTimeoutSummaryAndService() {
        PreferenceFragment fragment = openFromMain();
        MDService service = MDService.get(org.robolectric.RuntimeEnvironment.getApplication());
        // Ticks is_exit_timeout first, as a user would, before opening the timeout dialog.
        click(fragment, "is_exit_timeout");
        click(fragment, "exit_timeout");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SeekBar seek = findSeekBar(dialog.getWindow().getDecorView());
        // The track between the paddings is made exactly 1000 pixels wide, so a touch 500 pixels
        // in lands at its midpoint.
        seek.layout(0, 0, 1000 + seek.getPaddingLeft() + seek.getPaddingRight(), 40);
        touch(seek, seek.getPaddingLeft() + 500, 20);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        int seconds = prefs.getInt("exit_timeout", -1);
        // The range is 60 seconds to 4 hours. Half of it gives 60 + 0.5 × 14340 = 7230 seconds,
        // with 20 seconds of slack for rounding.
        assertEquals(60 + (int) (0.5f * (4 * 60 * 60 - 60)), seconds, 20);
        // The summary shows whole hours and leftover minutes; for example 7230 seconds is 120
        // minutes, which reads "2 h : 0 min".
        assertEquals("2 h : " + (seconds / 60 - 120) + " min",
                fragment.findPreference("exit_timeout").getSummary().toString());
        // The service's private field is read by reflection and must hold the same seconds that
        // were stored.
        assertEquals(seconds, (int) org.robolectric.util.ReflectionHelpers.getField(service, "exitTimeoutSeconds"));
    }

    /**
     * Depth-first search in child order; it returns the first SeekBar found, or null if the tree
     * has none.
     */
    private static SeekBar findSeekBar(View v) {
        if (v instanceof SeekBar) return (SeekBar) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                SeekBar s = findSeekBar(g.getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    @Test
    public void shakeActionSummaryShowsChoice() {
        PreferenceFragment fragment = openFromMain();
        click(fragment, "active_shake");
        click(fragment, "shake_result");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Picks the third entry (index 2). The stored value is the entry value "PlayPause", while
        // the summary shows its label.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("PlayPause", prefs.getString("shake_result", null));
        assertEquals("Play / pause", fragment.findPreference("shake_result").getSummary().toString());
    }

    @Test
    public void pickedAndTypedColoursAreStoredAndUsedByMainScreen() {
        PreferenceFragment fragment = openFromMain();
        click(fragment, "color_pick");
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        View picker = ColorPickerDialog.getColorPicker(dialog);
        // The picker gets a 120×70 size; a touch at (5,5) falls in its first cell, which is pure
        // red.
        picker.layout(0, 0, 120, 70);
        touch(picker, 5, 5);   // first cell: hue 0, full value
        dialog.findViewById(R.id.color_done).performClick();
        assertEquals(0xFFFF0000, prefs.getInt("color_pick", 0));

        click(fragment, "color_pick");
        dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        EditText hex = ColorPickerDialog.getHexEditText(dialog);
        // An unparsable hex entry keeps the previous selection, red. The field's text colour also
        // stays red.
        hex.setText("nocolour");
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(0xFFFF0000, hex.getCurrentTextColor());
        assertEquals(0xFFFF0000, ColorPickerDialog.getSelectedColor(dialog));
        // A valid #AARRGGBB entry becomes the selection once the IME action is sent. Done then
        // stores it as an int and shows it as the summary.
        hex.setText("#FF3366CC");
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
        dialog.findViewById(R.id.color_done).performClick();
        assertEquals(0xFF3366CC, prefs.getInt("color_pick", 0));
        assertEquals("#FF3366CC", fragment.findPreference("color_pick").getSummary().toString());

        // A freshly built main screen reads the stored colour for its page title and song title.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0xFF3366CC, ((TextView) main.findViewById(R.id.page_title)).getCurrentTextColor());
        assertEquals(0xFF3366CC, ((TextView) main.findViewById(R.id.song_title_view)).getCurrentTextColor());
    }

    @Test
    public void colourStringConversions() {
        assertEquals(0xFF112233, ColorPickerPreference.convertToColorInt("#FF112233"));
        // A bare six-digit RGB string gets an opaque FF alpha, giving the same int as the
        // eight-digit form.
        assertEquals(0xFF112233, ColorPickerPreference.convertToColorInt("112233"));
        assertEquals("#80FFFFFF", ColorPickerPreference.convertToARGB(0x80FFFFFF));
        // Each must throw IllegalArgumentException: too few digits, a short non-hex string, and
        // eight characters containing non-hex letters.
        for (String bad : new String[] { "#12345", "zz", "#GG112233" }) {
            try {
                ColorPickerPreference.convertToColorInt(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void headsetOnlyReachesThePlayingService() {
        PreferenceFragment fragment = openFromMain();
        MDService service = MDService.get(org.robolectric.RuntimeEnvironment.getApplication());
        // Loads the main screen's file list into the service and starts the first song, so that
        // playback is running before the box is ticked.
        service.setAllSongs(new ArrayList<>(MainActivity.files));
        service.playFile(0, true);
        ShadowLooper.idleMainLooper();
        assertTrue(service.isPlaying());
        // Ticking headset_only must stop the song that is already playing.
        click(fragment, "headset_only");
        assertFalse(service.isPlaying());

    }
}
