/*
 * Makes the song at a stored position of the adapter's filtered list the default phone ringtone
 * once the confirmation is accepted. It deletes any media store row for the song's path and
 * inserts a new row with the song's title and artist, flagged as a ringtone only. When the insert
 * returns a URI, that URI is registered with RingtoneManager, and a toast shows success or the
 * saving error.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_list_details;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

	/**
	 * Sets the selected song as the default ringtone.
	 */
	final class SongRingtoneListener implements
	DialogInterface.OnClickListener {
		final SongOptionsActionHandler owner;
		SongRingtoneListener(final SongOptionsActionHandler owner, final int position) {
			this.owner = owner;
			this.position = position;

		}

		@Override
		public final void onClick(final DialogInterface dialog,
				final int which) {

			// The table URI is picked from the path, so internal and external storage each map to
			// their own media table.
			final Uri uri = MediaStore.Audio.Media.getContentUriForPath(adapter_list_details.getFilteredFiles(owner.listener.adapter).get(
					position).getData());
			// delete existing
			final ContentResolver cr = adapter_list_details.getActivity(owner.listener.adapter).getContentResolver();
			// The existing row for this path is removed first, so the insert below creates it
			// again with the ringtone flags; its earlier id is not kept.
			final String where = MediaStore.MediaColumns.DATA + "=?";
			cr.delete(uri, where, new String[] {
					adapter_list_details.getFilteredFiles(owner.listener.adapter).get(
							position).getData() });

			final ContentValues cv = new ContentValues();
			cv.put(MediaStore.MediaColumns.DATA,
					adapter_list_details.getFilteredFiles(owner.listener.adapter).get(position).getData());
			cv.put(MediaStore.MediaColumns.TITLE,
					adapter_list_details.getFilteredFiles(owner.listener.adapter).get(position).getTitle());
			cv.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			cv.put(MediaStore.Audio.Media.ARTIST,
					adapter_list_details.getFilteredFiles(owner.listener.adapter).get(
							position).getArtist());
			// Only IS_RINGTONE is true, so the entry is offered as a ringtone but not as a
			// notification, alarm or music.
			cv.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			cv.put(MediaStore.Audio.Media.IS_ALARM, false);
			cv.put(MediaStore.Audio.Media.IS_MUSIC, false);

			// newUri is null if the insert fails; the ringtone is then left as it was and the
			// saving error is shown.
			final Uri newUri = adapter_list_details.getActivity(owner.listener.adapter).getContentResolver()
					.insert(uri, cv);

			final Activity activity = adapter_list_details
					.getActivity(owner.listener.adapter);
			if (newUri != null)
				RingtoneManager.setActualDefaultRingtoneUri(activity,
						RingtoneManager.TYPE_RINGTONE, newUri);

			Toast.makeText(
					adapter_list_details.getActivity(owner.listener.adapter),
					adapter_list_details.getActivity(owner.listener.adapter)
							.getResources()
							.getString(newUri != null ? R.string.success_notification : R.string.savingerror),
					Toast.LENGTH_LONG).show();

		}

		/** The list position. */
		private final int position;
	}
