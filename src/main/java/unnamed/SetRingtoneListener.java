/*
 * Makes the song at position in the filtered track list the default ringtone once OK is pressed.
 * Any media store row for the song's path is removed first. A new row with the path, title, artist
 * and ringtone flags is then inserted, and the Uri returned by the insert is set as the default
 * ringtone. A long toast follows.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_track;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

final class SetRingtoneListener implements DialogInterface.OnClickListener {
	final TrackMenuActionListener owner;
	private final int position;
	
	SetRingtoneListener(TrackMenuActionListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(adapter_track.getFilteredFiles(this.owner.parent.adapter).get(this.position).getData());
		// Clearing rows with this path first keeps the insert below from adding a row beside an
		// older one for the same file.
		adapter_track.getActivity(this.owner.parent.adapter).getContentResolver().delete(contentUri, "_data=?", new String[] { adapter_track.getFilteredFiles(this.owner.parent.adapter).get(this.position).getData() });
		ContentValues values = new ContentValues();
		values.put("_data", adapter_track.getFilteredFiles(this.owner.parent.adapter).get(this.position).getData());
		values.put("title", adapter_track.getFilteredFiles(this.owner.parent.adapter).get(this.position).getTitle());
		values.put("mime_type", "audio/*");
		values.put("artist", adapter_track.getFilteredFiles(this.owner.parent.adapter).get(this.position).getArtist());
		// These four flags tag the new row as a ringtone only.
		values.put("is_ringtone", Boolean.valueOf(true));
		values.put("is_notification", Boolean.valueOf(false));
		values.put("is_alarm", Boolean.valueOf(false));
		values.put("is_music", Boolean.valueOf(false));
		Uri ringtoneUri = adapter_track.getActivity(this.owner.parent.adapter).getContentResolver().insert(contentUri, values);
		// The insert may return null, and that null is passed on here.
		RingtoneManager.setActualDefaultRingtoneUri(adapter_track.getActivity(this.owner.parent.adapter), RingtoneManager.TYPE_RINGTONE, ringtoneUri);
		Toast.makeText(adapter_track.getActivity(this.owner.parent.adapter), adapter_track.getActivity(this.owner.parent.adapter).getResources().getString(R.string.setringtoneresult), Toast.LENGTH_LONG).show();
	}
}
