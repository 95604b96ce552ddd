/*
 * Makes the file at a stored position of the file browser's filtered list the default phone
 * ringtone. On click it removes any media store row for that path and inserts a fresh row flagged
 * as a ringtone only. If the insert returns a URI, that URI is registered with RingtoneManager. A
 * toast then reports success or the saving error.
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
import com.tjerkw.slideexpandable.sample.adapters.adapter_filebrowser;

final class FileBrowserRingtoneListener implements
DialogInterface.OnClickListener {
	final FileBrowserOptionsListener controller;

	FileBrowserRingtoneListener(final FileBrowserOptionsListener controller,
			final int position) {
		this.controller = controller;
		this.position = position;
	}

	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content
	 *      .DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {

		// The table URI is picked from the file's absolute path, so internal and external storage
		// each map to their own media table.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(controller.parent.adapter.mObjects_forfilter_filebrowser
				.get(position).getAbsolutePath());
		// delete existing
		ContentResolver cr = adapter_filebrowser.getActivity(controller.parent.adapter).getContentResolver();
		// The existing row for this path is deleted first, so the insert below creates it again
		// with the ringtone flags instead of adding a second row for the same path.
		String where = MediaStore.MediaColumns.DATA + "=?";
		cr.delete(uri, where, new String[] {
				controller.parent.adapter.mObjects_forfilter_filebrowser.get(position).getAbsolutePath() });

		ContentValues cv = new ContentValues();
		cv.put(MediaStore.MediaColumns.DATA,
				controller.parent.adapter.mObjects_forfilter_filebrowser.get(position).getAbsolutePath());
		cv.put(MediaStore.MediaColumns.TITLE,
				controller.parent.adapter.mObjects_forfilter_filebrowser.get(position).getName());
		cv.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		cv.put(MediaStore.Audio.Media.ARTIST, "");
		// Only IS_RINGTONE is true, so the entry is offered as a ringtone but not as a
		// notification, alarm or music.
		cv.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		cv.put(MediaStore.Audio.Media.IS_ALARM, false);
		cv.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// If the insert fails, newUri is null; the ringtone is then left as it was and the saving
		// error is shown.
		Uri newUri = adapter_filebrowser.getActivity(controller.parent.adapter)
				.getContentResolver().insert(uri, cv);

		final Activity activity = adapter_filebrowser
				.getActivity(controller.parent.adapter);
		if (newUri != null)
			RingtoneManager.setActualDefaultRingtoneUri(activity,
					RingtoneManager.TYPE_RINGTONE, newUri);

		Toast.makeText(
				adapter_filebrowser.getActivity(controller.parent.adapter),
				adapter_filebrowser.getActivity(controller.parent.adapter)
				.getResources()
				.getString(newUri != null ? R.string.success_notification : R.string.savingerror),
				Toast.LENGTH_LONG).show();

	}

	/** The position. */
	private final int position;

}
