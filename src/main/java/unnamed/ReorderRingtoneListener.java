/*
 * Positive button of the ringtone confirmation dialog. It reads the song at the stored position
 * from the reorder activity's list, replaces that file's media store row with one flagged only as
 * a ringtone, makes the inserted row the default phone ringtone and shows a confirmation toast.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.playlistReorder;

final class ReorderRingtoneListener implements DialogInterface.OnClickListener
{
    final SongMenuActionListener owner;
    private final int position;

    ReorderRingtoneListener(SongMenuActionListener owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The content URI is chosen from the file's path, so the delete and the insert both target
        // the store that holds that path; the list must still hold an item at this position.
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(playlistReorder.getSongs(this.owner.parent.adapter.reorderActivity).get(this.position).getData());
        // drop the existing media entry before inserting it again as a ringtone
        this.owner.parent.adapter.activity.getContentResolver().delete(contentUri, "_data=?", new String[] { playlistReorder.getSongs(this.owner.parent.adapter.reorderActivity).get(this.position).getData() });
        ContentValues values = new ContentValues();
        values.put("_data", playlistReorder.getSongs(this.owner.parent.adapter.reorderActivity).get(this.position).getData());
        values.put("title", playlistReorder.getSongs(this.owner.parent.adapter.reorderActivity).get(this.position).getTitle());
        values.put("mime_type", "audio/*");
        values.put("artist", playlistReorder.getSongs(this.owner.parent.adapter.reorderActivity).get(this.position).getArtist());
        // Only is_ringtone is true, so the new row is not offered as music, an alarm or a
        // notification sound.
        values.put("is_ringtone", Boolean.valueOf(true));
        values.put("is_notification", Boolean.valueOf(false));
        values.put("is_alarm", Boolean.valueOf(false));
        values.put("is_music", Boolean.valueOf(false));
        // The URI returned for the new row, not contentUri, is what becomes the default ringtone.
        Uri ringtoneUri = this.owner.parent.adapter.activity.getContentResolver().insert(contentUri, values);
        // The toast is shown whatever insert returned.
        RingtoneManager.setActualDefaultRingtoneUri(this.owner.parent.adapter.activity, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
        Toast.makeText(this.owner.parent.adapter.activity, this.owner.parent.adapter.activity.getResources().getString(R.string.ringtone_done), Toast.LENGTH_LONG).show();
    }
}
