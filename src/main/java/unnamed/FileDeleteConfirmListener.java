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
 * Deletes the chosen file from the media store and from disk, then removes its row.
 */
final class FileDeleteConfirmListener implements DialogInterface.OnClickListener {
	final FileBrowserOptionsListener parent;
	private final int position;

	FileDeleteConfirmListener(FileBrowserOptionsListener fileBrowserOptionsListener,
			int p) {
		parent = fileBrowserOptionsListener;
		position = p;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		
		// The lookup can return null for a file that has no media store entry.
		AudioFile file_delete_item = common_class.getAudioFileByPath(
				adapter_filebrowser.getActivity(parent.parent.adapter),
				parent.parent.adapter.mObjects_forfilter_filebrowser.get(position)
						.getAbsolutePath());

		Uri uri_delete = file_delete_item.getUri();
		
		adapter_filebrowser.getActivity(parent.parent.adapter).getContentResolver()
				.delete(uri_delete, null, null);
		
		Boolean isdeletedcorrectly = true;

		File file_delete = new File(file_delete_item.getData());
		// A failed delete only shows a toast; it does not stop the row from being removed.
		isdeletedcorrectly = file_delete.delete();

		
		if (!isdeletedcorrectly) {
			Toast.makeText(
					adapter_filebrowser.getActivity(parent.parent.adapter),
					adapter_filebrowser.getActivity(parent.parent.adapter)
							.getResources()
							.getString(R.string.file_delete_error),
					Toast.LENGTH_SHORT).show();
		}
		// `position` must still index the same entry in the filtered list.
		parent.parent.adapter.mObjects_forfilter_filebrowser.remove(position);
		parent.parent.adapter.notifyDataSetChanged();

	}

}
