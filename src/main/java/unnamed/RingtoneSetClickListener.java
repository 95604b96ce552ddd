/*
 * Makes the song at a position in the all-songs adapter's filtered list the phone's default
 * ringtone. It gets the media-store content URI for the file's path and deletes any existing row
 * for that path. It then inserts a new row flagged as a ringtone only, points the system ringtone
 * setting at the inserted row's URI and shows a confirmation toast.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.R;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.adapters.adapterfusion_allsongs;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

final class RingtoneSetClickListener implements DialogInterface.OnClickListener {
    final AllSongsMenuActionListener owner;
    private final int position;

    RingtoneSetClickListener(AllSongsMenuActionListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The position indexes the filtered list, so it names the song as currently shown after
        // any search, not its place in the full list.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(
                adapterfusion_allsongs.getFilteredFiles(owner.parent.adapter)
                        .get(position).getData());
        // Remove the existing media entry so the file can be re-inserted as a ringtone
        adapterfusion_allsongs.getActivity(owner.parent.adapter).getContentResolver().delete(uri,
                "_data=?",
                new String[] {adapterfusion_allsongs.getFilteredFiles(owner.parent.adapter)
                        .get(position).getData()});

        ContentValues contentValues = new ContentValues();
        contentValues.put("_data", adapterfusion_allsongs.getFilteredFiles(owner.parent.adapter)
                .get(position).getData());
        contentValues.put("title", adapterfusion_allsongs.getFilteredFiles(owner.parent.adapter)
                .get(position).getTitle());
        contentValues.put("mime_type", "audio/*");
        contentValues.put("artist", adapterfusion_allsongs.getFilteredFiles(
                owner.parent.adapter).get(position).getArtist());
        // Only is_ringtone is true; the music, notification and alarm flags are set false on the
        // new row.
        contentValues.put("is_ringtone", true);
        contentValues.put("is_notification", false);
        contentValues.put("is_alarm", false);
        contentValues.put("is_music", false);
        // insert returns the URI of the new row, and that URI is what the ringtone setting stores.
        Uri newUri = adapterfusion_allsongs.getActivity(owner.parent.adapter)
                .getContentResolver().insert(uri, contentValues);
        // This sets only the phone ringtone, not notification or alarm sounds.
        RingtoneManager.setActualDefaultRingtoneUri(
                adapterfusion_allsongs.getActivity(owner.parent.adapter), RingtoneManager.TYPE_RINGTONE, newUri);
        Toast.makeText(adapterfusion_allsongs.getActivity(owner.parent.adapter),
                adapterfusion_allsongs.getActivity(owner.parent.adapter).getResources().getString(
                        R.string.ringtone_set), Toast.LENGTH_LONG).show();
    }
}
