package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_artist;

import java.io.File;

/**
 * Deletes all of an artist's songs from the media store and from disk, then removes the row.
 */
final class ArtistDeleteConfirmListener implements DialogInterface.OnClickListener {
	final ArtistOptionsListener parent;
	private final int position;

	ArtistDeleteConfirmListener(ArtistOptionsListener artistoptionslistener,
			int position) {
		parent = artistoptionslistener;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {

		// Any file that fails to delete clears the flag, so the toast is shown.
		Boolean isdeletedcorrectly = true;
		Uri songUri;
		for (int songIndex = 0; songIndex < parent.parent.adapter.mObjects_forfilter_artist
				.get(position).get_songs().size(); songIndex++) {

			songUri = parent.parent.adapter.mObjects_forfilter_artist
					.get(position).get_songs().get(songIndex)
					.getUri();

			adapter_artist.getActivity(parent.parent.adapter).getContentResolver()
					.delete(songUri, null, null);

			File songFile = new File(
					parent.parent.adapter.mObjects_forfilter_artist.get(position)
							.get_songs().get(songIndex).getData());
			// Unlike the album version, this does not check that the file exists first.
			isdeletedcorrectly &= songFile.delete();

		}
		if (!isdeletedcorrectly) {
			Toast.makeText(
					adapter_artist.getActivity(parent.parent.adapter),
					adapter_artist.getActivity(parent.parent.adapter).getResources()
							.getString(R.string.file_delete_error),
					Toast.LENGTH_SHORT).show();
		}

		// The row goes away whatever the file results were, from the shown list and from the full
		// list that a changed search filters again.
		parent.parent.adapter.total_album_artist.remove(parent.parent.adapter.mObjects_forfilter_artist.remove(position));

		parent.parent.adapter.notifyDataSetChanged();

	}

}
