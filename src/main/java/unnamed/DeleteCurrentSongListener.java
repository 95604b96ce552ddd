/*
 * Confirm handler of the delete-song dialog. It looks up the service's current song in the media
 * store by path, then moves the pager to a neighbouring song, or stops playback when only one song
 * is queued. After that it deletes the file from disk. If the file exists, two common_class flags
 * are set before the outcome is known. On success the song at its old position is removed from the
 * service, the song count is refreshed and the pager rebuilt, or the player closes if it was the
 * only song. A failure shows a toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.DeadObjectException;
import android.provider.MediaStore;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.common_class;
import com.tjerkw.slideexpandable.sample.playbackActivity;

import java.io.File;

    final class DeleteCurrentSongListener implements DialogInterface.OnClickListener {

        final NowPlayingActionListener owner;
        private final MDService service;

        DeleteCurrentSongListener(NowPlayingActionListener owner, MDService service) {
            this.owner = owner;
            this.service = service;
        }

        @Override
        public final void onClick(DialogInterface dialog, int whichButton) {

            // The dialog is only offered when a current song with an existing file was found, and
            // this read relies on that song still being set.
            String currentfile = service.get_currentsong().getData();
            // look up the current file in the media store
            final Cursor songCursor;
            final Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // The order of these columns fixes the indexes read below: 0 is _ID, 3 ALBUM_ID, 7
            // DATA and 8 YEAR. It matches the AudioFile constructor's argument order.
            final String[] cursor_cols = {
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.TRACK,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.YEAR,
            };

            final String where =
                    android.provider.MediaStore.Audio.Media.DATA + " = ?";
            final String[] params = new String[]{
                    currentfile
            };
            String order = MediaStore.Audio.Media.DATA;
            songCursor = owner.owner.activity.getContentResolver().query(uri, cursor_cols, where, params, order);
            AudioFile song = null;
            if (songCursor.moveToFirst()) { // false if no results
                song = new AudioFile(
                        songCursor.getLong(0),
                        songCursor.getString(1),
                        songCursor.getString(2),
                        songCursor.getLong(3),
                        songCursor.getInt(4),
                        songCursor.getString(5),
                        songCursor.getLong(6),
                        songCursor.getString(7),
                        songCursor.getInt(8));
            }
            // The cursor is closed before any file work, on every path that reaches here.
            songCursor.close();

            Boolean isdeleted = true;
            // If the media store returns no row, song is null and this line throws.
            File mp3 = new File(song.getData());
            // Count and position are read before the pager is moved below, so they describe the
            // list as it was when the dialog was confirmed.
            int totalsongs = service.songCount();
            int currentPosition = service.get_currentsong_position();
            if (totalsongs > 1) {
                // Example with 5 songs: positions 0 to 3 move forward one page, and position 4,
                // the last, moves back one.
                if (currentPosition < totalsongs - 1) { // if current song is not
                    // last
                    try {
                        // A failure from the pager is only printed, and deletion still goes ahead.
                        playbackActivity.getViewPager(owner.owner.activity).setCurrentItem(playbackActivity.getViewPager(owner.owner.activity).getCurrentItem() + 1, true);
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                } else {
                    try {
                        playbackActivity.getViewPager(owner.owner.activity).setCurrentItem(playbackActivity.getViewPager(owner.owner.activity).getCurrentItem() - 1, true);
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    // With one song there is no other page to show, so playback is stopped before
                    // its file is deleted.
                    service.stop();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
            if (mp3.exists()) {
                // File.delete returns false when the file could not be removed, which leads to the
                // delete_failed toast below.
                isdeleted = mp3.delete();
                common_class.filedeletedfortracks = true;
                common_class.filedeletedformainactivity = true;

            } else {
                // A missing file counts as a failure, so the user sees both the not-found and the
                // delete-failed toasts.
                isdeleted = false;
                Toast.makeText(owner.owner.activity, owner.owner.activity
                        .getResources().getString(R.string.file_not_found),
                        Toast.LENGTH_SHORT).show();
            }
            if (isdeleted) {

                if (totalsongs > 1) {
                    // The stored old position is removed, not the pager's current item, since the
                    // pager has already moved.
                    service.remove_song_bypos(currentPosition);
                    playbackActivity.setSongCount(service.songCount());
                    playbackActivity.getViewPager(owner.owner.activity).getAdapter()
                            .notifyDataSetChanged();
                } else {
                    // Deleting the only song leaves nothing to show, so the player screen is
                    // closed.
                    owner.owner.activity.finish();
                }
            } else {
                Toast.makeText(
                        owner.owner.activity,
                        owner.owner.activity
                                .getResources()
                                .getString(
                                        R.string.delete_failed),
                        Toast.LENGTH_SHORT).show();
            }
        }

    }
