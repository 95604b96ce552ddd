/*
 * Confirm handler of the ringtone dialog. It re-registers the chosen song's file in the media
 * store as a ringtone and makes it the default phone ringtone. The existing row for the file path
 * is deleted first. A new row with ringtone flags is then inserted, and the returned URI is handed
 * to RingtoneManager; a toast confirms. The activity is reached through owner.owner, the menu
 * listener that opened the dialog.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

    final class CurrentSongRingtoneListener implements DialogInterface.OnClickListener {

        final NowPlayingActionListener owner;
        private final AudioFile file;

        CurrentSongRingtoneListener(NowPlayingActionListener owner, AudioFile file) {
            this.owner = owner;
            this.file = file;
        }

        @Override
        public final void onClick(DialogInterface dialog, int whichButton) {
            // getContentUriForPath picks the media-store table that matches the path's volume. The
            // same URI is used for both the delete and the insert.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getData());
            // Removing any row with exactly this path first means the insert below does not leave
            // two rows for one file.
            owner.owner.activity.getContentResolver().delete(
                    uri,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{file.getData()});

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getData());
            values.put(MediaStore.MediaColumns.TITLE, file.getTitle());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST,
                    file.getArtist());
            // Only the ringtone flag is true, so the new row is listed as a ringtone and not as
            // notification, alarm or music.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            Uri ringtoneUri = owner.owner.activity.getContentResolver()
                    .insert(uri, values);

            // The URI returned by the insert becomes the system default ringtone.
            RingtoneManager.setActualDefaultRingtoneUri(owner.owner.activity,
                    RingtoneManager.TYPE_RINGTONE, ringtoneUri);

            Toast.makeText(
                    owner.owner.activity,
                    owner.owner.activity
                            .getResources()
                            .getString(
                                    R.string.ringtone_done),
                    Toast.LENGTH_LONG).show();
        }
    }
