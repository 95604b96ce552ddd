/*
 * Exercises the options menus on MainActivity's library screens and the now-playing menu, plus the
 * tag editor and image picker they open. Each case checks the effect on the MDService queue, the
 * media store, playlists and the files on disk. setUp builds MainActivity on the AndroidHost
 * fixture and makes AsyncTask background work run inline, so a menu choice's work is finished once
 * the main looper is idled. Helpers find attached fragments, step the ViewPager one page at a
 * time, tap rows and choose menu entries by index. Menu entries are chosen by position, so
 * reordering a menu changes what these cases exercise.
 */
package com.tjerkw.slideexpandable.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.extras.PlaylistUtil;
import com.tjerkw.slideexpandable.sample.host.AndroidHost;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    /**
     * Root returned by AndroidHost.setUp; its Music folder holds evening_tide, morning_light and
     * paper_kites, which the cases rely on.
     */
    private File root;
    private ContentResolver resolver;
    /**
     * A fresh MainActivity for each case; fragment, tab and albumSongs all look things up in it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        root = AndroidHost.setUp();
        // AsyncTask background work runs on the calling thread as soon as it is executed, leaving
        // only its main-thread callbacks, which the next idle runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs tasks posted during startup so the lists are filled before any case reads them.
        ShadowLooper.idleMainLooper();
    }

    private static MDService service() {
        // All queue and playback checks go through this instance, obtained with the application
        // context rather than the activity.
        return MDService.get(RuntimeEnvironment.getApplication());
    }

    private static List<String> titles(List<AudioFile> songs) {
        List<String> out = new ArrayList<>();
        for (AudioFile s : songs) out.add(s.getTitle());
        return out;
    }

    /**
     * Returns the first attached fragment of the given type. If none is attached it fails with an
     * AssertionError rather than returning null, so a case must show the right tab first.
     */
    private <T> T fragment(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Moves one page per step and idles after each, so every page change settles before the next.
     * For example, from 0 to 3 it sets 1, 2, then 3, and from 3 to 1 it sets 2, then 1.
     */
    private void tab(int n) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        while (pager.getCurrentItem() != n) {
            pager.setCurrentItem(pager.getCurrentItem() + (pager.getCurrentItem() < n ? 1 : -1));
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * getChildAt counts from the first visible row, so the adapter position is shifted by
     * getFirstVisiblePosition. The idle first lets the list lay out. A row that is not on screen
     * gives null.
     */
    private static View row(AbsListView list, int position) {
        ShadowLooper.idleMainLooper();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void tap(AbsListView list, int position) {
        // Passes the row view, position and item id the way a real tap does, so the fragment's
        // click listener sees the same arguments.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /** Opens a row's options menu and picks an entry. */
    private static void option(View row, int menuId, int which) {
        // Clicking the row's menu view opens an AlertDialog list, and the entry is chosen by
        // index. The index doubles as the id. getView with a null convertView builds the item view
        // straight from the adapter.
        row.findViewById(menuId).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        ShadowLooper.idleMainLooper();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The first album's song list (Evening Tide, Morning Light). */
    private ListView albumSongs() {
        // Tapping the first album in the grid opens its song list, which is then found on the
        // activity by id.
        tap(fragment_album.getGridView(fragment(fragment_album.class)), 0);
        return (ListView) main.findViewById(R.id.songlist);
    }

    /**
     * Reads only the rows attached as children, so rows scrolled off screen are not included.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    /**
     * Matches media store rows on their _data path; any row means the file is still indexed.
     */
    private boolean inStore(String path) {
        Cursor c = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data = ?",
                new String[] { path }, null);
        boolean found = c.getCount() > 0;
        c.close();
        return found;
    }

    private List<Long> members(long playlist) {
        // Column 3 of the playlist query is read as each member's audio id, in playlist order; the
        // playlist case compares it with an AudioFile id.
        Cursor c = PlaylistUtil.buildPlaylistQuery(resolver, playlist, null);
        List<Long> out = new ArrayList<>();
        while (c.moveToNext()) out.add(c.getLong(3));
        c.close();
        return out;
    }

    private File music(String name) {
        return new File(root, "Music/" + name);
    }

    @Test
    public void playOnlyPlayFolderAndPlayAllFiltered() {
        // Menu entry 0 on a song row replaces the queue with that song alone. Entry 1 queues the
        // whole folder (three songs) and starts at the chosen one.
        ListView songs = albumSongs();
        option(row(songs, 1), R.id.menu, 0);
        assertEquals(Arrays.asList("Morning Light"), titles(service().getAllSongs()));
        assertTrue(service().isPlaying());
        option(row(songs, 1), R.id.menu, 1);
        assertEquals(3, service().songCount());
        assertEquals("Morning Light", service().get_currentsong().getTitle());

        ((View) main.findViewById(R.id.linear_pager)).performClick();
        tab(3);
        ListView tracks = fragment_track.getListView(fragment(fragment_track.class));
        // The tracks tab opens its menu from imageView1. Entry 1 there queues the library in
        // listed order and starts at the tapped row, here the third.
        option(row(tracks, 2), R.id.imageView1, 1);
        assertEquals(Arrays.asList("Evening Tide", "Morning Light", "Paper Kites"), titles(service().getAllSongs()));
        assertEquals("Paper Kites", service().get_currentsong().getTitle());
    }

    @Test
    public void enqueueAndEnqueueAll() {
        ListView songs = albumSongs();
        // Entry 0 plays Evening Tide alone and entry 2 adds Morning Light behind it. Entry 3 then
        // appends the album's two songs again, so duplicates are kept and the queue reaches four.
        option(row(songs, 0), R.id.menu, 0);
        option(row(songs, 1), R.id.menu, 2);
        assertEquals(Arrays.asList("Evening Tide", "Morning Light"), titles(service().getAllSongs()));
        option(row(songs, 1), R.id.menu, 3);
        assertEquals(Arrays.asList("Evening Tide", "Morning Light", "Evening Tide", "Morning Light"),
                titles(service().getAllSongs()));
    }

    @Test
    public void enqueueAllOnTracksLeavesTheLibrary() {
        tab(3);
        ListView tracks = fragment_track.getListView(fragment(fragment_track.class));
        // Six queued songs means the tap queued the three library songs and enqueue-all added the
        // same three again. The track list itself still shows three rows.
        tap(tracks, 0);
        option(row(tracks, 0), R.id.imageView1, 3);
        assertEquals(6, service().songCount());
        assertEquals(3, tracks.getAdapter().getCount());
    }

    @Test
    public void addToExistingNewAndMergedPlaylist() {
        // Created before the menu opens so the chooser lists it after its first entry, the
        // new-playlist item.
        long road = PlaylistUtil.createPlaylist(resolver, "Road");
        ListView songs = albumSongs();
        option(row(songs, 1), R.id.menu, 4);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The chooser has two items; item 1 is Road, and picking it adds the song's media store id
        // to that playlist.
        assertEquals(2, choices.getAdapter().getCount());
        assertEquals("Road", choices.getAdapter().getItem(1));
        choices.performItemClick(null, 1, 1);
        // The expected id is the AudioFile id parsed as a long, the same value the playlist query
        // returns for the member.
        long morning = Long.parseLong(common_class.getAudioFileByPath(main, music("morning_light.mp3").getPath()).getId());
        assertEquals(Arrays.asList(morning), members(road));

        option(row(songs, 0), R.id.menu, 4);
        choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, 0, 0);
        // Typing a name that already exists turns the confirm button into the merge label.
        // Confirming adds Evening Tide to Road, giving two members.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.name)).setText("Road");
        assertEquals(main.getString(R.string.merge_playlists), ((Button) name.findViewById(R.id.confirm_button)).getText());
        name.findViewById(R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, members(road).size());

        // A new name creates a playlist holding only the chosen song.
        option(row(songs, 0), R.id.menu, 4);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.name)).setText("Fresh");
        name.findViewById(R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, members(PlaylistUtil.getPlaylist(resolver, "Fresh")).size());
    }

    @Test
    public void shareSendsTheSongFile() {
        // Entry 6 shares the song: the started intent is a chooser wrapping ACTION_SEND, whose
        // stream extra is the song's file URI.
        option(row(albumSongs(), 0), R.id.menu, 6);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(music("evening_tide.mp3")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsRingtoneAfterConfirmation() {
        // Entry 8 needs confirmation. Afterwards the default ringtone URI resolves to the song's
        // media store row with is_ringtone set to 1, and a success toast appears.
        option(row(albumSongs(), 1), R.id.menu, 8);
        confirm();
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE);
        Cursor c = resolver.query(ringtone, new String[] { "_data", "is_ringtone" }, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(music("morning_light.mp3").getPath(), c.getString(0));
        assertEquals(1, c.getInt(1));
        c.close();
        assertEquals(main.getString(R.string.success_notification), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesFileRowAndListEntry() {
        ListView songs = albumSongs();
        // Entry 7 deletes after confirmation, removing the file, its media store row and its row
        // in the album list.
        option(row(songs, 0), R.id.menu, 7);
        confirm();
        assertFalse(music("evening_tide.mp3").exists());
        assertFalse(inStore(music("evening_tide.mp3").getPath()));
        assertEquals(1, songs.getAdapter().getCount());
    }

    @Test
    public void deleteErrorsForMissingOrUndeletableFile() {
        ListView songs = albumSongs();
        // With the file already gone, entry 7 shows file_not_exists at once, without a
        // confirmation dialog.
        assertTrue(music("evening_tide.mp3").delete());
        option(row(songs, 0), R.id.menu, 7);
        assertEquals(main.getString(R.string.file_not_exists), ShadowToast.getTextOfLatestToast());

        File morning = music("morning_light.mp3");
        assertTrue(morning.delete() && new File(morning, "keep").mkdirs());    // a path that cannot be deleted
        // The song path is now a non-empty directory, which File.delete cannot remove, so
        // confirming shows error_deleting.
        option(row(songs, 1), R.id.menu, 7);
        confirm();
        assertEquals(main.getString(R.string.error_deleting), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumAndArtistOptions() {
        tab(0);
        AbsListView grid = fragment_album.getGridView(fragment(fragment_album.class));
        // Album entry 0 plays the first album and entry 1 on the second album adds its song to the
        // queue. Entry 3 then deletes the first album's songs after confirmation. The other
        // album's file stays.
        option(row(grid, 0), R.id.menu, 0);
        assertEquals(Arrays.asList("Evening Tide", "Morning Light"), titles(service().getAllSongs()));
        option(row(grid, 1), R.id.menu, 1);
        assertEquals(Arrays.asList("Evening Tide", "Morning Light", "Paper Kites"), titles(service().getAllSongs()));
        option(row(grid, 0), R.id.menu, 3);
        confirm();
        assertFalse(music("evening_tide.mp3").exists());
        assertTrue(music("paper_kites.mp3").exists());
        assertEquals(1, grid.getAdapter().getCount());

        tab(1);
        ListView artists = fragment_artist.getListView(fragment(fragment_artist.class));
        // Artist entry 2 opens the playlist chooser, whose first item is the new-playlist entry.
        // After the album delete, artist row 0 belongs to Morning Light, and entry 3 deletes it,
        // removing one artist row.
        option(row(artists, 0), R.id.menu, 2);
        assertEquals(main.getString(R.string.new_playlist_submenu),
                ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0));
        int before = artists.getAdapter().getCount();
        option(row(artists, 0), R.id.menu, 3);
        confirm();
        assertFalse(music("morning_light.mp3").exists());
        assertEquals(before - 1, artists.getAdapter().getCount());
    }

    @Test
    public void fileOptionsPlayAndDelete() {
        tab(2);
        fragment_files files = fragment(fragment_files.class);
        ListView list = fragment_files.getListView(files);
        // The first file list shows the root folder by name; opening it and then Music by name
        // avoids depending on row positions.
        tap(list, names(list).indexOf(root.getName()));
        tap(list, names(list).indexOf("Music"));
        assertEquals(Arrays.asList("evening_tide.mp3", "morning_light.mp3", "paper_kites.mp3"), names(list));
        // In the file browser, entry 0 plays the file alone, and entry 6 deletes it after
        // confirmation, along with its media store row and list entry.
        option(row(list, 1), R.id.menu, 0);
        assertEquals(Arrays.asList("Morning Light"), titles(service().getAllSongs()));
        option(row(list, 1), R.id.menu, 6);
        confirm();
        assertFalse(music("morning_light.mp3").exists());
        assertFalse(inStore(music("morning_light.mp3").getPath()));
        assertEquals(2, list.getAdapter().getCount());
    }

    /** The now-playing screen for the second song, with its menu item of this title chosen. */
    private playbackActivity playerMenu(String item) {
        // Queues MainActivity.files and plays index 1 before the now-playing screen is built, so
        // the screen and its menu act on that song.
        service().setAllSongs(new ArrayList<>(MainActivity.files));
        service().playFile(1, true);
        ShadowLooper.idleMainLooper();
        playbackActivity player = Robolectric.buildActivity(playbackActivity.class).setup().get();
        player.findViewById(R.id.menu_button).performClick();
        // SettingsTest.chooseQuickAction picks the menu item with the given title.
        SettingsTest.chooseQuickAction(item);
        return player;
    }

    private tageditactivity tagEditor() {
        // The menu item titled by R.string.help starts the tag editor; its started intent is
        // reused to build tageditactivity.
        playbackActivity player = playerMenu(main.getString(R.string.help));
        Intent intent = shadowOf(player).getNextStartedActivity();
        return Robolectric.buildActivity(tageditactivity.class, intent).setup().get();
    }

    @Test
    public void tagEditorSavesIntoFileStoreAndLibrary() throws Exception {
        tageditactivity editor = tagEditor();
        // Saving finishes the editor and writes the new values to three places: the file's tags,
        // read back with jaudiotagger, the media store row and the service's current song.
        assertEquals("Morning Light", editor.titleEdit.getText().toString());
        assertEquals("Ada Lane", editor.artistEdit.getText().toString());
        assertEquals("Harbour Songs", editor.albumEdit.getText().toString());
        editor.titleEdit.setText("Dawn");
        editor.trackEdit.setText("7");
        editor.yearEdit.setText("2001");
        editor.findViewById(R.id.tag_save).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.isFinishing());
        org.jaudiotagger.tag.Tag tag = org.jaudiotagger.audio.AudioFileIO.read(music("morning_light.mp3")).getTag();
        assertEquals("Dawn", tag.getFirst(org.jaudiotagger.tag.FieldKey.TITLE));
        assertEquals("2001", tag.getFirst(org.jaudiotagger.tag.FieldKey.YEAR));
        AudioFile stored = common_class.getAudioFileByPath(main, music("morning_light.mp3").getPath());
        assertEquals("Dawn", stored.getTitle());
        assertEquals(7, stored.getTrack());
        assertEquals("Dawn", service().get_currentsong().getTitle());
    }

    @Test
    public void tagEditorRefusesEmptyFieldAndCloseKeepsFile() throws Exception {
        tageditactivity editor = tagEditor();
        // An empty artist blocks saving with the fill_required toast and keeps the editor open.
        // Close then finishes it without changing the file's tag.
        editor.artistEdit.setText("");
        editor.findViewById(R.id.tag_save).performClick();
        assertEquals(main.getString(R.string.fill_required), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        editor.findViewById(R.id.tag_close).performClick();
        assertTrue(editor.isFinishing());
        assertEquals("Ada Lane", org.jaudiotagger.audio.AudioFileIO.read(music("morning_light.mp3")).getTag()
                .getFirst(org.jaudiotagger.tag.FieldKey.ARTIST));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedImageBecomesTheAlbumArt() throws Exception {
        // The menu item titled by R.string.save_to_mymusic starts an ACTION_PICK request.
        playbackActivity player = playerMenu(main.getString(R.string.save_to_mymusic));
        Intent pick = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 40 by 40 red PNG is written and scanned so the media store has an image row. That
        // row's URI becomes the pick result.
        File image = new File(root, "Pictures/red.png");
        image.getParentFile().mkdirs();
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AndroidHost.scan(image);
        Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, null, null, null);
        c.moveToFirst();
        Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
        c.close();
        // Delivers the picked image as the result of the pick request, as a picker app would.
        shadowOf(player).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowLooper.idleMainLooper();
        AudioFile song = service().get_currentsong();
        Bitmap art = song.getBitmapFromAlbumId(player, 40, 40);
        assertNotNull(art);
        // The centre pixel is checked within tolerances rather than for exact red, allowing for
        // resampling to 40 by 40.
        int pixel = art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
    }

    @Test
    public void fileOptionsDeleteAFileMissingFromTheLibrary() throws Exception {
        File loose = music("unlisted.mp3");
        assertTrue(loose.createNewFile());    // on disk, but not in the media store
        tab(2);
        ListView list = fragment_files.getListView(fragment(fragment_files.class));
        tap(list, names(list).indexOf(root.getName()));
        tap(list, names(list).indexOf("Music"));
        // The file browser deletes a file with no media store row after confirmation; the list
        // returns to the three fixture songs.
        option(row(list, names(list).indexOf("unlisted.mp3")), R.id.menu, 6);
        confirm();
        assertFalse(loose.exists());
        assertEquals(Arrays.asList("evening_tide.mp3", "morning_light.mp3", "paper_kites.mp3"), names(list));
    }
}
