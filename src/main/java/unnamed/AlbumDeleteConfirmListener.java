package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_album;

import java.io.File;

/**
 * Deletes every song of the confirmed album from the media store and from disk, then drops the
 * album row.
 */
final class AlbumDeleteConfirmListener implements DialogInterface.OnClickListener {

	final AlbumOptionsListener parent;
	private final int position;

	
	AlbumDeleteConfirmListener(AlbumOptionsListener albumoptionslistener,int position) {
		parent = albumoptionslistener;
		this.position = position;
	}

	@Override
	public final void onClick( DialogInterface dialog, int id )
	{
		// Any song whose file is missing or fails to delete clears the flag and brings up the
		// error toast.
		Boolean isdeletedcorrectly = true;
		Uri songUri;
		for ( int songIndex = 0; songIndex < parent.parent.adapter.mObjects_forfilter_album.get(position).get_songs().size(); songIndex++ ) {
			songUri = parent.parent.adapter.mObjects_forfilter_album.get( position ).get_songs().get( songIndex ).getUri();

			// The media store entry is removed before the file is deleted.
			adapter_album.getActivity(parent.parent.adapter).getContentResolver().delete(songUri, null, null);
			
			File songFile = new File(parent.parent.adapter.mObjects_forfilter_album.get(position).get_songs().get(songIndex).getData());
			
			if (songFile.exists()) {
				isdeletedcorrectly &= songFile.delete();
			} else {
				isdeletedcorrectly = false;
			}
		}
		
		if (!isdeletedcorrectly) {
			Toast.makeText(adapter_album.getActivity(parent.parent.adapter), adapter_album.getActivity(parent.parent.adapter).getResources().getString(R.string.file_delete_error), Toast.LENGTH_SHORT).show();
		}
		
		// The row is removed even when a file failed to delete, from the shown list and from the
		// full list that a changed search filters again.
		parent.parent.adapter.total_album.remove(parent.parent.adapter.mObjects_forfilter_album.remove(position));

		parent.parent.adapter.notifyDataSetChanged();
		
	}

}
