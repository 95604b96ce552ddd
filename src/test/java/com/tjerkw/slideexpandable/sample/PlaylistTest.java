/*
 * Robolectric tests for the playlist features: the playlists tab of the main screen's pager, the
 * playlist screen, the reorder screen that edits the playback service's queue, and the
 * PlaylistUtil helpers that work on the media content resolver. Before each test, setUp reads the
 * sample audio ids sorted by title and creates a playlist named Road whose members are ids[2],
 * ids[0], ids[1] in that order. Helper methods build screens, lay out lists so rows exist as child
 * views, click dialog items and feed touch gestures. Expected orders are written as list(...) over
 * positions in ids.
 */
package com.tjerkw.slideexpandable.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.extras.PlaylistUtil;
import com.tjerkw.slideexpandable.sample.extras.draglist;
import com.tjerkw.slideexpandable.sample.host.AndroidHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.PlaylistDropListener;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    /**
     * The application's content resolver, shared by the direct queries here and by every
     * PlaylistUtil call.
     */
    private ContentResolver resolver;
    /** Audio ids of the sample songs, in the library's order (by title). */
    private int[] ids;
    /**
     * Id of the Road playlist made in setUp; the tests treat -1 from getPlaylist as "no such
     * playlist".
     */
    private long road;

    @Before
    public void setUp() {
        // Called before the resolver is fetched and queried below.
        AndroidHost.setUp();
        // Runs AsyncTask work on the calling thread; results still go through the main looper, so
        // the tests idle it afterwards.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Sorting by title fixes what each index means: ids[0] is always the song whose title
        // sorts first.
        Cursor c = resolver.query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { "_id" }, null, null, "title");
        ids = new int[c.getCount()];
        for (int i = 0; c.moveToNext(); i++) ids[i] = c.getInt(0);
        c.close();
        road = PlaylistUtil.createPlaylist(resolver, "Road");
        // Road's play order is ids[2], ids[0], ids[1], which the tests write as list(2, 0, 1).
        PlaylistUtil.addToPlaylist(resolver, new int[] { ids[2], ids[0], ids[1] }, road);
    }

    /** Audio ids of a playlist's members in play order. */
    private List<Long> members(long playlist) {
        // Reads column 3 of each row of the playlist query as the member's audio id.
        Cursor c = PlaylistUtil.buildPlaylistQuery(resolver, playlist, null);
        List<Long> out = new ArrayList<>();
        while (c.moveToNext()) out.add(c.getLong(3));
        c.close();
        return out;
    }

    private static List<Long> ids(List<AudioFile> songs) {
        List<Long> out = new ArrayList<>();
        for (AudioFile s : songs) out.add(Long.valueOf(s.getId()));
        return out;
    }

    /**
     * Maps positions in ids to Long ids; for example, list(2, 0, 1) gives Road's starting order.
     */
    private List<Long> list(int... positions) {
        List<Long> out = new ArrayList<>();
        for (int p : positions) out.add((long) ids[p]);
        return out;
    }

    /** The main screen, swiped page by page to the playlists tab; returns that tab's list. */
    private ListView playlistsTab(MainActivity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Steps one page at a time from the page after the current one up to page 4, idling after
        // each so the pending fragment work finishes.
        for (int page = pager.getCurrentItem() + 1; page <= 4; page++) {
            pager.setCurrentItem(page);
            ShadowLooper.idleMainLooper();
        }
        // Returns the list of the first fragment_playlist the manager holds, or fails the test if
        // there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof fragment_playlist) {
                return (ListView) f.getView().findViewById(R.id.fragment_default_listview);
            }
        }
        throw new AssertionError("no playlists tab");
    }

    private static MainActivity main() {
        // setup() takes the activity through its launch steps up to resumed; the idle then runs
        // anything it posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // Builds each row through the adapter with no recycled view, so the names do not depend on
        // the list being laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    private static View row(ListView list, int position) {
        // Lays the list out at exactly 320 by 470 so it has child views; getChildAt then needs the
        // offset from the first visible position, and it gives null for a row that is off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void chooseInDialog(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // Clicks item which of the newest AlertDialog's list, passing which as both position and
        // id.
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(ListView list, int count) throws InterruptedException {
        // Polls up to 3000 times with 10 ms sleeps (about 30 s), idling the looper so that loaded
        // results reach the adapter, then asserts the final count.
        for (int i = 0; i < 3000 && list.getAdapter().getCount() != count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, list.getAdapter().getCount());
    }

    /** Drags with the finger from one point to another over dt ms. */
    private static void swipe(View v, float x0, float y0, float x1, float y1, long dt) {
        // Sends DOWN at the start, four MOVEs at one to four fifths of the way, then UP at the
        // end. With dt 1000 the moves come at 200, 400, 600 and 800 ms. With equal start and end
        // points the gesture acts as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, dt * i / 5, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, dt, MotionEvent.ACTION_UP, x1, y1, 0));
        ShadowLooper.idleMainLooper();
    }

    private static float middle(ListView list, int position) {
        // Vertical centre of a laid-out row, used as the y of a drag.
        View r = row(list, position);
        return (r.getTop() + r.getBottom()) / 2f;
    }

    @Test
    public void playlistsTabListsAndReloadsOnShow() {
        MainActivity main = main();
        ListView tab = playlistsTab(main);
        assertEquals(Arrays.asList("Road"), names(tab));
        // Night is added after the tab has loaded. Swiping to page 3 and back to 4 must reload the
        // tab, which then lists Night before Road.
        PlaylistUtil.createPlaylist(resolver, "Night");
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Night", "Road"), names(tab));
    }

    @Test
    public void tappingPlaylistPlaysItFromFirstSong() {
        ListView tab = playlistsTab(main());
        // Tapping Road must load its three songs into the service in play order and start from the
        // first.
        tab.performItemClick(row(tab, 0), 0, 0);
        ShadowLooper.idleMainLooper();
        MDService service = MDService.get(RuntimeEnvironment.getApplication());
        assertEquals(list(2, 0, 1), ids(service.getAllSongs()));
        assertEquals(0, service.get_currentsong_position());
        assertTrue(service.isPlaying());
    }

    @Test
    public void playlistOptionsRenameExpandDelete() {
        MainActivity main = main();
        ListView tab = playlistsTab(main);
        // Item 2 of the options menu opens the rename dialog. The renamed playlist must keep the
        // same id.
        row(tab, 0).findViewById(R.id.menu).performClick();
        chooseInDialog(2);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.name)).setText("Trip");
        rename.findViewById(R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Trip"), names(tab));
        assertEquals(road, PlaylistUtil.getPlaylist(resolver, "Trip"));

        row(tab, 0).findViewById(R.id.menu).performClick();
        // Item 3 starts PlaylistActivity for Road, passing its id as the playlist extra.
        chooseInDialog(3);
        Intent expand = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), expand.getComponent().getClassName());
        assertEquals(road, expand.getLongExtra("playlist", 0));

        row(tab, 0).findViewById(R.id.menu).performClick();
        // Item 4 deletes the playlist, so the tab empties and the name no longer resolves.
        chooseInDialog(4);
        assertEquals(0, tab.getAdapter().getCount());
        assertEquals(-1, PlaylistUtil.getPlaylist(resolver, "Trip"));
    }

    private PlaylistActivity playlistActivity() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistActivity.class)
                .putExtra("playlist", road).putExtra("title", "Road");
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class, intent).setup().get();
        // Four rows are expected for three songs: the songs sit at rows 1 to 3, and row 0 is
        // something else.
        waitFor((ListView) activity.findViewById(R.id.listview), 4);
        return activity;
    }

    @Test
    public void playlistActivityPlaysFromRowAndRemoves() throws InterruptedException {
        PlaylistActivity activity = playlistActivity();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals(list(2, 0, 1), Arrays.asList(row(list, 1).getTag(), row(list, 2).getTag(), row(list, 3).getTag()));
        // List row 2 holds the second song, ids[0]. Clicking it queues all of Road and sets the
        // current position to 1, one less than the row.
        list.performItemClick(row(list, 2), 2, list.getAdapter().getItemId(2));
        MDService service = MDService.get(activity);
        assertEquals(list(2, 0, 1), ids(service.getAllSongs()));
        assertEquals(1, service.get_currentsong_position());

        // A long press on row 1 (ids[2]) opens the song menu. Item 4 removes that song from the
        // playlist, so the list drops to 3 rows and Road keeps 0, 1.
        assertTrue(row(list, 1).performLongClick());
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = ((AlertDialog) menu).getListView();
        items.performItemClick(items.getAdapter().getView(4, null, items), 4, 4);
        waitFor(list, 3);
        assertEquals(list(0, 1), members(road));
    }

    @Test
    public void playlistActivityEditDragStoresOrderAndDeleteAsks() throws InterruptedException {
        PlaylistActivity activity = playlistActivity();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        swipe(list, 20, middle(list, 1), 20, middle(list, 3), 1000);
        assertEquals(list(2, 0, 1), members(road));   // not editing: no drag

        // button_access_item enables the drag. Dragging row 1 (ids[2]) down to row 3 moves it to
        // the end, so Road becomes 0, 1, 2, and the loop polls the resolver until it shows that
        // order.
        activity.findViewById(R.id.button_access_item).performClick();
        swipe(list, 20, middle(list, 1), 20, middle(list, 3), 1000);
        for (int i = 0; i < 3000 && !members(road).equals(list(0, 1, 2)); i++) Thread.sleep(10);
        assertEquals(list(0, 1, 2), members(road));

        activity.findViewById(R.id.button_access_item).performClick();
        // After button_access_item is clicked again, delete asks for confirmation first. Only the
        // positive button removes Road and finishes the screen.
        activity.findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(-1, PlaylistUtil.getPlaylist(resolver, "Road"));
        assertTrue(activity.isFinishing());
    }

    /** Plays the playlist Road from song pos, as the service gets it from a tap; returns the service. */
    private MDService playRoad(int pos) {
        // Builds the queue from Road's members through a fresh MainActivity, then plays position
        // pos, as a tap on the playlist would.
        MDService service = MDService.get(RuntimeEnvironment.getApplication());
        service.setAllSongs(common_class.allSongsByPlayList(main(), road));
        service.playFile(pos, true);
        return service;
    }

    /** Taps the now-playing screen's list button and runs the reorder screen it starts. */
    private static playlistReorder reorderFrom(playbackActivity player) {
        // The list button starts the reorder screen by intent; it is built from that exact intent.
        player.findViewById(R.id.list_button).performClick();
        return Robolectric.buildActivity(playlistReorder.class, shadowOf(player).getNextStartedActivity()).setup().get();
    }

    @Test
    public void reorderScreenEditsQueueAndSaves() {
        // Playing position 1 means ids[0] is current, so only row 1 shows the playing mark.
        MDService service = playRoad(1);
        playlistReorder reorder = reorderFrom(Robolectric.buildActivity(playbackActivity.class).setup().get());
        draglist list = playlistReorder.getDragList(reorder);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.reorder_playing).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.reorder_playing).getVisibility());

        // Dragging ids[1] from the end to the top turns 2, 0, 1 into 1, 2, 0.
        swipe(list, 20, middle(list, 2), 20, middle(list, 0), 1000);      // drag the last song first
        assertEquals(list(1, 2, 0), ids(playlistReorder.getSongs(reorder)));
        swipe(list, 10, middle(list, 0), 300, middle(list, 0), 100);      // fast swipe right removes
        assertEquals(list(2, 0), ids(playlistReorder.getSongs(reorder)));
        // The service queue stays unchanged until save.
        assertEquals(list(2, 0, 1), ids(service.getAllSongs()));

        reorder.findViewById(R.id.reorder_save).performClick();
        // Save copies the edited order into the service queue and finishes the reorder screen.
        assertEquals(list(2, 0), ids(service.getAllSongs()));
        assertTrue(reorder.isFinishing());
    }

    @Test
    public void reorderSaveAfterDragKeepsPlayingSongCurrent() {
        // Plays position 1 (ids[0]) with no tap.
        dragFirstToEndSaveAndNext(1, -1);
    }

    @Test
    public void reorderSaveAfterTapAndDragKeepsTappedSongCurrent() {
        // Plays position 0 (ids[2]), then taps row 1 (ids[0]) so that row becomes current before
        // the drag.
        dragFirstToEndSaveAndNext(0, 1);
    }

    /**
     * Plays Road from song playing, opens the reorder screen, taps row tapped (none if -1), drags
     * the first row to the end and saves: song 1 of Road must stay current and Next play the one after it.
     */
    private void dragFirstToEndSaveAndNext(int playing, int tapped) {
        MDService service = playRoad(playing);
        playbackActivity player = Robolectric.buildActivity(playbackActivity.class).setup().get();
        playlistReorder reorder = reorderFrom(player);
        draglist list = playlistReorder.getDragList(reorder);
        if (tapped >= 0) {
            swipe(list, 10, middle(list, tapped), 10, middle(list, tapped), 100);    // a tap on the row's grip
        }
        // Moving ids[2] from the top to the end makes the queue 0, 1, 2. ids[0] must stay current
        // at its new position 0, and Next must give ids[1].
        swipe(list, 20, middle(list, 0), 20, middle(list, 2), 1000);      // the song above the current one to the end
        reorder.findViewById(R.id.reorder_save).performClick();
        assertEquals(list(0, 1, 2), ids(service.getAllSongs()));
        assertEquals(String.valueOf(ids[0]), service.get_currentsong().getId());
        player.findViewById(R.id.next_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(String.valueOf(ids[1]), service.get_currentsong().getId());
    }

    @Test
    public void reorderTapPlaysAndRowMenuRemoves() {
        MDService service = playRoad(0);
        // Built without an intent; it still shows the service's current queue, Road from position
        // 0.
        playlistReorder reorder = Robolectric.buildActivity(playlistReorder.class).setup().get();
        draglist list = playlistReorder.getDragList(reorder);
        // Tapping row 2 (ids[1]) must make position 2 current and start playback.
        swipe(list, 10, middle(list, 2), 10, middle(list, 2), 100);   // a tap on the row's grip
        ShadowLooper.idleMainLooper();
        assertEquals(2, service.get_currentsong_position());
        assertTrue(service.isPlaying());

        row(list, 0).findViewById(R.id.reorder_menu).performClick();
        // Menu item 6 removes row 0 (ids[2]). The current song moves up with it, so the position
        // drops from 2 to 1.
        chooseInDialog(6);
        assertEquals(list(0, 1), ids(playlistReorder.getSongs(reorder)));
        assertEquals(1, playlistReorder.getCurrentPosition(reorder));
    }

    @Test
    public void playlistUtilRules() {
        // Creating a playlist with a name that already exists returns the existing id rather than
        // making a second one.
        assertEquals(road, PlaylistUtil.createPlaylist(resolver, "Road"));    // existing name: same playlist
        assertEquals(-1, PlaylistUtil.getPlaylist(resolver, "None"));
        // The new member goes after the last one, even though ids[2] is already in the list,
        // giving 2, 0, 1, 2.
        PlaylistUtil.addToPlaylist(resolver, new int[] { ids[2] }, road);     // appended after the last
        assertEquals(list(2, 0, 1, 2), members(road));
        PlaylistUtil.renamePlaylist(resolver, road, "Trip");
        assertEquals(road, PlaylistUtil.getPlaylist(resolver, "Trip"));
        PlaylistUtil.deletePlaylist(resolver, road);
        assertEquals(-1, PlaylistUtil.getPlaylist(resolver, "Trip"));
        // Deleting the playlist also removes its members, so a query by its old id returns no
        // rows.
        assertEquals(0, members(road).size());
    }

    @Test
    public void dropAndSwipeIndexRules() {
        MDService service = MDService.get(RuntimeEnvironment.getApplication());
        service.setAllSongs(common_class.allSongsByPlayList(main(), road));
        playlistReorder reorder = Robolectric.buildActivity(playlistReorder.class).setup().get();
        // Starting from 2, 0, 1, moving index 2 (ids[1]) to 0 gives 1, 2, 0. Then moving index 0
        // (ids[1]) to 1 gives 2, 1, 0.
        new PlaylistDropListener(reorder).drop(2, 0);    // to is the place after removal
        assertEquals(list(1, 2, 0), ids(playlistReorder.getSongs(reorder)));
        new PlaylistDropListener(reorder).drop(0, 1);
        assertEquals(list(2, 1, 0), ids(playlistReorder.getSongs(reorder)));

        draglist list = playlistReorder.getDragList(reorder);
        // The list is 320 wide, so its right third starts near 213. A 290-pixel swipe over 1000 ms
        // is too slow, and one ending at 200 in 60 ms stops short; only the fast swipe to 300
        // removes row 1 (ids[1]).
        swipe(list, 10, middle(list, 1), 300, middle(list, 1), 1000);     // too slow: stays
        swipe(list, 10, middle(list, 1), 200, middle(list, 1), 60);        // fast, but ends before the right third
        assertEquals(3, playlistReorder.getSongs(reorder).size());
        swipe(list, 10, middle(list, 1), 300, middle(list, 1), 60);
        assertEquals(list(2, 0), ids(playlistReorder.getSongs(reorder)));
    }

    @Test
    public void playingAnEmptyPlaylistKeepsTheQueueAndSaysSo() {
        // The queue is Road, playing position 1, before the empty playlist is chosen.
        MDService service = playRoad(1);
        PlaylistUtil.createPlaylist(resolver, "Empty");
        MainActivity main = main();
        ListView tab = playlistsTab(main);
        row(tab, names(tab).indexOf("Empty")).findViewById(R.id.menu).performClick();
        // Item 0 of the menu plays the playlist. For Empty it must leave the queue and position
        // alone and show the no_media_file_found toast.
        chooseInDialog(0);
        assertEquals(list(2, 0, 1), ids(service.getAllSongs()));
        assertEquals(1, service.get_currentsong_position());
        assertEquals(main.getString(R.string.no_media_file_found), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playlistsTabEmptiesWhenTheLastPlaylistIsGone() {
        MainActivity main = main();
        ListView tab = playlistsTab(main);
        assertEquals(1, tab.getCount());
        // The deletion bypasses the tab. Swiping to page 3 and back to 4 makes the tab reload, and
        // it must then show no rows instead of the stale Road row.
        PlaylistUtil.deletePlaylist(resolver, road);    // as the playlist screen's delete does
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        pager.setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        assertEquals(0, tab.getCount());
    }
}
