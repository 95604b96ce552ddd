/*
 * Robolectric tests that drive MainActivity and its tabs through clicks, key events and text input
 * against sample media prepared by AndroidHost.setUp. They check lists, visibility, toasts,
 * started intents and the playback service. setUp makes AsyncTask work queue in the background
 * list. idle then alternates between running the main looper and draining that queue, so each
 * acting helper calls it afterwards to let loads and UI updates settle. until polls for list
 * filters, which finish on another thread. The remaining helpers find views and fragments, switch
 * tabs and pick popup items, so each test reads as a series of user steps.
 */
package com.tjerkw.slideexpandable.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.host.AndroidHost;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Each test gets a fresh folder, so tests that copy media build their own libraries without
     * affecting one another.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** AsyncTask background parts, run after the main looper has handled what was queued before them. */
    private final List<Runnable> background = new ArrayList<Runnable>();
    /**
     * Set by launch, or by a test that builds the activity itself; view, fragment, back and menu
     * all read it.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // Each AsyncTask's background part is appended to the list instead of running on a pool
        // thread, so idle decides when it runs and the order stays fixed.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // The flag is static and outlives a test, so each test starts with it false; the rate
        // dialog tests depend on its value.
        common_class.showedrating = false;
    }

    private MainActivity launch() {
        // setup drives the activity through create, start, resume and visible; idle then lets the
        // loading work started there finish.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private void idle() {
        // Advances simulated main-looper time by 50 ms, running everything posted that is due by
        // then, short delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // A queued task runs on the test thread, and the looper is idled again because its result
        // and any tasks it starts are posted back; the loop stops once the queue is empty.
        while (!background.isEmpty()) {
            background.remove(0).run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits for a list filter, which runs on its own thread. */
    private void until(BooleanSupplier done) throws InterruptedException {
        // Up to 3000 rounds of 10 ms, about 30 seconds of real time, because the filter thread is
        // real and not driven by the looper; each round's idle delivers its results, and the final
        // assert fails the test if the condition never held.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private <T> T fragment(Class<T> type) {
        // Returns the first fragment of the requested type that the support fragment manager
        // holds; if none is found, the test fails with the type in the message.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** Swipes the pager page by page to tab n. */
    private void tab(int n) {
        ViewPager pager = view(R.id.pager);
        // Steps one page at a time and idles after each step, so page-change handling runs for
        // every page passed; going from 0 to 3 visits 1, 2 and 3.
        while (pager.getCurrentItem() != n) {
            pager.setCurrentItem(pager.getCurrentItem() + (pager.getCurrentItem() < n ? 1 : -1));
            idle();
        }
    }

    private void tap(AbsListView list, int pos) {
        idle();
        // getChildAt counts only visible rows, so the adapter position is shifted by the first
        // visible position; the idle before it makes sure the layout is current.
        list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
        idle();
    }

    private void click(View v) {
        // performClick returns false when no click listener is attached, so this assert catches a
        // view that ignores clicks.
        assertTrue(v.performClick());
        idle();
    }

    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static List<String> rows(AbsListView list, int id) {
        List<String> texts = new ArrayList<String>();
        // Reads only the attached row views, so it reports what is laid out on screen rather than
        // the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private void search(String text) throws InterruptedException {
        EditText box = view(R.id.searchbox);
        // Setting the text fires the box's watchers; a filter then completes on its own thread, so
        // callers wait for it with until.
        box.setText(text);
        idle();
    }

    private ListView tracks() {
        // The tracks fragment is the one on tab 3, and its list is taken after switching there.
        tab(3);
        return fragment_track.getListView(fragment(fragment_track.class));
    }

    @Test
    public void loadShowsTabsAndRescanFindsNewSongs() throws Exception {
        // The library starts empty, so the first load must give no pager adapter, a no-songs toast
        // and a visible empty view.
        File root = AndroidHost.setUp(temp.newFolder("empty"));
        launch();
        ViewPager pager = view(R.id.pager);
        assertEquals(null, pager.getAdapter());
        assertEquals(activity.getString(R.string.no_songs_found), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.search_empty_view).getVisibility());

        File music = new File(root, Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        for (File f : AndroidHost.SAMPLE_MEDIA.listFiles()) {
            Files.copy(f.toPath(), new File(music, f.getName()).toPath());
        }
        // Copying the samples into the Music folder under the returned root and then pressing the
        // empty view's button rescans the library.
        click(view(R.id.empty_button_view));
        // The first broadcast must be a scan request for a single file. After it, the pager must
        // hold five tabs, albums first and playlists last, and three songs must be loaded.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).isFile());    // the scanner takes files, not folders
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.title_album), pager.getAdapter().getPageTitle(0));
        assertEquals(activity.getString(R.string.title_playlist), pager.getAdapter().getPageTitle(4));
        assertEquals(3, MainActivity.files.size());
    }

    @Test
    public void albumOpensItsSongsAndStripOrBackReturns() {
        AndroidHost.setUp();
        launch();
        AbsListView grid = fragment_album.getGridView(fragment(fragment_album.class));
        assertEquals(List.of("Harbour Songs", "Open Fields"), rows(grid, R.id.title));
        tap(grid, 0);
        ListView songs = view(R.id.songlist);
        assertEquals(View.GONE, view(R.id.pager).getVisibility());
        assertEquals(List.of("Evening Tide", "Morning Light"), rows(songs, R.id.title));
        click(view(R.id.linear_pager));
        assertEquals(View.VISIBLE, view(R.id.pager).getVisibility());
        assertEquals(View.GONE, songs.getVisibility());
        tap(grid, 1);
        assertEquals(List.of("Paper Kites"), rows(songs, R.id.title));
        back();
        assertEquals(View.VISIBLE, view(R.id.pager).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nowPlayingDeleteDropsTheSongFromTheAlbumList() {
        AndroidHost.setUp();
        // The controller is kept so that the main activity can be paused while the player screen
        // is in front and resumed afterwards.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        idle();
        tap(fragment_album.getGridView(fragment(fragment_album.class)), 0);
        ListView songs = view(R.id.songlist);
        // Taps the second song of the first album, so the player opens on that song.
        tap(songs, 1);
        main.pause();
        playbackActivity player = Robolectric.buildActivity(playbackActivity.class).setup().get();
        player.findViewById(R.id.menu_button).performClick();
        // Picks the delete entry from the player's quick-action menu; the positive button of the
        // confirmation that follows performs the delete.
        SettingsTest.chooseQuickAction(player.getString(R.string.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // On resume the album's song list must have dropped the deleted song, leaving one row.
        main.resume();
        idle();
        assertEquals(List.of("Evening Tide"), rows(songs, R.id.title));
    }

    @Test
    public void artistOpensItsSongs() {
        AndroidHost.setUp();
        launch();
        // Tab 1 lists artists sorted by name. Tapping the second artist hides the pager and shows
        // that artist's single song, and back restores the pager.
        tab(1);
        ListView artists = fragment_artist.getListView(fragment(fragment_artist.class));
        assertEquals(List.of("Ada Lane", "Ben Marsh", "Cleo Ray"), rows(artists, R.id.title));
        tap(artists, 1);
        assertEquals(View.GONE, view(R.id.pager).getVisibility());
        assertEquals(List.of("Evening Tide"), rows(view(R.id.songlist), R.id.title));
        back();
        assertEquals(View.VISIBLE, view(R.id.pager).getVisibility());
    }

    @Test
    public void trackTapPlaysItAndPanelFollows() {
        AndroidHost.setUp();
        launch();
        ListView list = tracks();
        assertEquals(List.of("Evening Tide", "Morning Light", "Paper Kites"), rows(list, R.id.textView1));
        // Tapping the second track must make it the service's current song, start playback and
        // fill the panel with its title and artist.
        tap(list, 1);
        assertEquals("Morning Light", MDService.sInstance.get_currentsong().getTitle());
        assertTrue(MDService.sInstance.isPlaying());
        assertEquals("Morning Light", ((TextView) view(R.id.song_title_view)).getText().toString());
        assertEquals("Ada Lane", ((TextView) view(R.id.artist_name_view)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.playback_panel).getVisibility());
    }

    @Test
    public void foldersEnterLeaveAndPlayTheFolder() throws Exception {
        File lib = temp.newFolder("lib");
        File[] media = AndroidHost.SAMPLE_MEDIA.listFiles();
        for (String folder : new String[] { "Jazz", "Rock" }) {
            new File(lib, folder).mkdirs();
            // Each folder gets a copy of every sample file, named by folder and index, for example
            // Rock/rock0.mp3; the later assert expects three per folder.
            for (int i = 0; i < media.length; i++) {
                Files.copy(media[i].toPath(), new File(lib, folder + "/" + folder.toLowerCase() + i + ".mp3").toPath());
            }
        }
        File root = AndroidHost.setUp(lib);
        launch();
        tab(2);
        fragment_files files = fragment(fragment_files.class);
        ListView list = fragment_files.getListView(files);
        View backView = fragment_files.getBackButton(files);
        // The files tab lists the library root among other rows. Its index is saved so the test
        // can check that leaving the folders returns to the same row.
        int rootRow = rows(list, R.id.title).indexOf(root.getName());
        tap(list, rootRow);
        assertEquals(List.of("Jazz", "Rock"), rows(list, R.id.title));
        assertEquals(View.VISIBLE, backView.getVisibility());
        // Row 1 is Rock, because the folders are listed as Jazz, then Rock.
        tap(list, 1);
        assertEquals(List.of("rock0.mp3", "rock1.mp3", "rock2.mp3"), rows(list, R.id.title));
        click(backView);
        assertEquals(List.of("Jazz", "Rock"), rows(list, R.id.title));
        tap(list, 0);
        // Tapping the third file in Jazz queues the whole folder of three songs and plays
        // jazz2.mp3.
        tap(list, 2);
        assertEquals(3, MDService.sInstance.songCount());
        assertEquals(new File(root, "Jazz/jazz2.mp3").getPath(), MDService.sInstance.get_currentsong().getData());
        assertTrue(MDService.sInstance.isPlaying());
        // Two backs climb from Jazz to the root folder and then to the starting list, where the
        // back button is hidden again.
        back();
        back();
        assertEquals(rootRow, rows(list, R.id.title).indexOf(root.getName()));
        assertEquals(View.GONE, backView.getVisibility());
    }

    @Test
    public void searchFiltersTheVisibleTabAndClears() throws Exception {
        AndroidHost.setUp();
        launch();
        // The switcher opens search mode, which shows the empty view and hides the playback panel.
        click(view(R.id.button_view_switcher));
        assertEquals(View.VISIBLE, view(R.id.search_empty_view).getVisibility());
        assertEquals(View.GONE, view(R.id.playback_panel).getVisibility());
        AbsListView grid = fragment_album.getGridView(fragment(fragment_album.class));
        search("fields");
        until(() -> grid.getCount() == 1);
        search("nothing like it");
        until(() -> grid.getCount() == 0);
        // Clicking the album art must clear the search box, which brings back both albums.
        click(view(R.id.album_art_view));
        assertEquals("", ((EditText) view(R.id.searchbox)).getText().toString());
        until(() -> grid.getCount() == 2);
        tap(grid, 0);
        // Inside an album, the same box filters that album's song list.
        search("morn");
        ListView songs = view(R.id.songlist);
        until(() -> songs.getCount() == 1);
    }

    @Test
    public void filtersMatchCaseInsensitivePartsOfTheirFields() throws Exception {
        AndroidHost.setUp();
        launch();
        tab(1);
        ListView artists = fragment_artist.getListView(fragment(fragment_artist.class));
        // A mixed-case fragment must match exactly one artist, so matching ignores case and works
        // on parts of the name.
        search("mAr");
        until(() -> rows(artists, R.id.title).equals(List.of("Ben Marsh")));
        search("");
        until(() -> artists.getCount() == 3);
        // The song list matches titles only.
        tap(artists, 0);
        ListView songs = view(R.id.songlist);
        // The text is part of an artist name but of no title, so the song list empties.
        search("ada");
        until(() -> songs.getCount() == 0);
        search("LIGHT");
        until(() -> songs.getCount() == 1);
        search("");
        back();
        // The tracks tab matches title, artist or album.
        ListView list = tracks();
        search("ADA");
        until(() -> rows(list, R.id.textView1).equals(List.of("Morning Light")));
        search("open f");
        until(() -> rows(list, R.id.textView1).equals(List.of("Paper Kites")));
    }

    @Test
    public void albumsAndArtistsAreGroupedAndSortedByName() {
        AndroidHost.setUp();
        launch();
        fragment_album albums = fragment(fragment_album.class);
        // The first album groups two songs and the second one; below, every artist group holds a
        // single song.
        assertEquals("Harbour Songs", fragment_album.getAdapter(albums).getItem(0).album_name());
        assertEquals(2, fragment_album.getAdapter(albums).getItem(0).get_songs().size());
        assertEquals(1, fragment_album.getAdapter(albums).getItem(1).get_songs().size());
        tab(1);
        fragment_artist artists = fragment(fragment_artist.class);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < fragment_artist.getAdapter(artists).getCount(); i++) {
            names.add(fragment_artist.getAdapter(artists).getItem(i).album_name());
            assertEquals(1, fragment_artist.getAdapter(artists).getItem(i).get_songs().size());
        }
        // The media store gives Ben Marsh first; the tab sorts by name.
        assertEquals(List.of("Ada Lane", "Ben Marsh", "Cleo Ray"), names);
    }

    private PopupWindow menu() {
        // Opens the popup through the menu view and checks that it is showing before any item is
        // used.
        click(view(R.id.menu_view));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private void menuItem(int index) {
        PopupWindow popup = menu();
        // Clicks the child at the given index in the quick-action container; the popup must close
        // afterwards.
        click(((ViewGroup) popup.getContentView().findViewById(R.id.quickaction_tracks)).getChildAt(index));
        assertFalse(popup.isShowing());
    }

    @Test
    public void mainMenuShufflesSharesAndOpensSettings() {
        AndroidHost.setUp();
        launch();
        // The hardware menu key also opens the popup, which is dismissed before the item checks.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        idle();
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(activity.getApplication()).getLatestPopupWindow().dismiss();
        // Item 0 plays all three songs, item 1 shares text that ends with the package id, and item
        // 2 starts the settings screen.
        menuItem(0);
        assertTrue(MDService.sInstance.isPlaying());
        assertEquals(3, MDService.sInstance.songCount());
        menuItem(1);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));
        menuItem(2);
        assertEquals(SettingsFragment.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nowPlayingPanelOpensThePlayer() {
        AndroidHost.setUp();
        launch();
        // Tapping a track first gives the panel a song, so clicking the panel opens the player.
        tap(tracks(), 0);
        click(view(R.id.playback_panel));
        assertEquals(playbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doubleBackFinishesOnlyWithinTwoSeconds() {
        AndroidHost.setUp();
        launch();
        back();
        assertEquals(activity.getString(R.string.doubletap), ShadowToast.getTextOfLatestToast());
        // The first back only shows the toast. After 2001 ms a second back is too late and just
        // starts a new window. Then 1900 ms later, a third back falls within two seconds of the
        // second and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        back();
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        back();
        assertTrue(activity.isFinishing());
    }

    private Dialog rateDialog(SharedPreferences prefs) {
        // With the launch count set before launch and the flag unset, two backs show the rate
        // dialog instead of finishing.
        prefs.edit().putLong("launch_count_new", 1).commit();
        launch();
        back();
        back();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        return dialog;
    }

    @Test
    public void rateDialogRateLaterAndDontShowAgain() {
        AndroidHost.setUp();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater1", 0);
        Dialog dialog = rateDialog(prefs);
        // The rate button opens the store listing, sets the don't-show flag and closes the dialog.
        click(dialog.findViewById(R.id.rate_button));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(prefs.getBoolean("dontshowagain_new", false));
        assertFalse(dialog.isShowing());

        prefs.edit().clear().commit();
        dialog = rateDialog(prefs);
        // The close button sets only the static session flag and leaves the saved flag unset.
        click(dialog.findViewById(R.id.close_img));
        assertFalse(dialog.isShowing());
        assertTrue(common_class.showedrating);
        assertFalse(prefs.getBoolean("dontshowagain_new", false));

        // The close path set the static flag, so it is reset here to let the dialog appear again.
        common_class.showedrating = false;
        dialog = rateDialog(prefs);
        click(dialog.findViewById(R.id.no_button));
        assertTrue(prefs.getBoolean("dontshowagain_new", false));
        // With the saved flag set, a relaunch and two backs finish the activity directly.
        launch();
        back();
        back();
        assertTrue(activity.isFinishing());

        // Offline, the second back just finishes.
        prefs.edit().clear().commit();
        // With no active network reported, the dialog is skipped and the second back finishes the
        // activity.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        prefs.edit().putLong("launch_count_new", 1).commit();
        launch();
        back();
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trackFastScrollSectionsFollowTheFilter() throws Exception {
        AndroidHost.setUp();
        launch();
        ListView list = tracks();
        search("kites");
        // After filtering to one track, the adapter's sections must come from the filtered rows:
        // just "P", starting at position 0.
        until(() -> list.getCount() == 1);
        // The fast scroller asks the list's adapter for its sections and their rows.
        android.widget.SectionIndexer index = (android.widget.SectionIndexer) list.getAdapter();
        assertEquals(List.of("P"), List.of(index.getSections()));
        assertEquals(0, index.getPositionForSection(0));
    }

    @Test
    public void deletedAlbumAndArtistStayGoneWhenTheSearchIsCleared() throws Exception {
        AndroidHost.setUp();
        launch();
        // The loop runs once for albums on tab 0 and once for artists on tab 1, filtering each to
        // a single row before deleting it.
        for (int t = 0; t < 2; t++) {
            tab(t);
            AbsListView list = t == 0 ? fragment_album.getGridView(fragment(fragment_album.class))
                    : fragment_artist.getListView(fragment(fragment_artist.class));
            int before = list.getCount();
            search(t == 0 ? "harbour" : "mAr");
            until(() -> list.getCount() == 1);
            list.getChildAt(0).findViewById(R.id.menu).performClick();
            ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // Clicks entry 3 of the row's menu dialog, using a row view built from its adapter;
            // the positive button of the next dialog deletes the item.
            items.performItemClick(items.getAdapter().getView(3, null, items), 3, 3);
            idle();
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
            search("");
            until(() -> list.getCount() > 0);
            // Once the search is cleared, the count must be one lower than before, so the deletion
            // also reached the unfiltered data.
            assertEquals(before - 1, list.getCount());
        }
    }
}
