/*
 * Runs when the file browser's delete dialog is confirmed, acting on the File at a fixed row of
 * mObjects_forfilter_filebrowser. The media store record is looked up by path before the file is
 * deleted. Only after a successful delete is the store entry removed by its URI and the row
 * dropped from the shown list. The row must still be at position when OK is pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_filebrowser;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.common_class;

import java.io.File;

/**
 * Deletes the chosen file from disk and from the media store, then removes its row.
 */
final class FileDeleteConfirmListener implements DialogInterface.OnClickListener {
	final FileBrowserOptionsListener parent;
	private final int position;

	FileDeleteConfirmListener(FileBrowserOptionsListener parent,
			int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		
		AudioFile song = common_class.getAudioFileByPath(
				adapter_filebrowser.getActivity(parent.parent.adapter),
				parent.parent.adapter.mObjects_forfilter_filebrowser.get(position)
						.getAbsolutePath());

		Boolean deleted = true;

		File file = parent.parent.adapter.mObjects_forfilter_filebrowser.get(position);
		// A failed delete only shows a toast; the media store entry and the row are kept.
		deleted = file.delete();

		
		if (!deleted) {
			Toast.makeText(
					adapter_filebrowser.getActivity(parent.parent.adapter),
					adapter_filebrowser.getActivity(parent.parent.adapter)
							.getResources()
							.getString(R.string.file_delete_error),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// A file with no matching media store song skips the store delete but still loses its row.
		if (song != null) {
			Uri uri = song.getUri();
		
			adapter_filebrowser.getActivity(parent.parent.adapter).getContentResolver()
					.delete(uri, null, null);
		}
		// Only the shown list is changed here, then the adapter redraws.
		parent.parent.adapter.mObjects_forfilter_filebrowser.remove(position);
		parent.parent.adapter.notifyDataSetChanged();

	}

}
