package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_album;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.io.File;

/**
 * Deletes every song of the confirmed album from the media store and from disk, then drops the
 * album row.
 */
final class AlbumDeleteConfirmListener implements DialogInterface.OnClickListener {

	final AlbumOptionsListener parent;
	private final int position;

	
	AlbumDeleteConfirmListener(AlbumOptionsListener albumoptionslistener,int p) {
		parent = albumoptionslistener;
		position = p;
	}

	@Override
	public final void onClick( DialogInterface dialog, int id )
	{
		// Any song whose file is missing or fails to delete clears the flag and brings up the
		// error toast.
		Boolean isdeletedcorrectly = true;
		Uri uri_delete;
		for ( int i_ok_delete = 0; i_ok_delete < parent.holder.adapter.mObjects_forfilter_album.get(position).get_albums().size(); i_ok_delete++ ) {
			uri_delete = ((AudioFile) parent.holder.adapter.mObjects_forfilter_album.get( position ).get_albums().get( i_ok_delete )).getUri();

			// The media store entry is removed before the file is deleted.
			adapter_album.getActivity(parent.holder.adapter).getContentResolver().delete(uri_delete, null, null);
			
			File file_delete = new File(((AudioFile) parent.holder.adapter.mObjects_forfilter_album.get(position).get_albums().get(i_ok_delete)).getData());
			
			if (file_delete.exists()) {
				isdeletedcorrectly &= file_delete.delete();
			} else {
				isdeletedcorrectly = false;
			}
		}
		
		if (!isdeletedcorrectly) {
			Toast.makeText(adapter_album.getActivity(parent.holder.adapter), adapter_album.getActivity(parent.holder.adapter).getResources().getString(R.string.file_delete_error), Toast.LENGTH_SHORT).show();
		}
		
		// The row is removed even when a file failed to delete, from the shown list and from the
		// full list that a changed search filters again.
		parent.holder.adapter.total_album.remove(parent.holder.adapter.mObjects_forfilter_album.remove(position));

		parent.holder.adapter.notifyDataSetChanged();
		
	}

}
