/*
 * Opens an action menu for one row of an album list when that row is clicked. The four labels are
 * read from the activity that adapter_album.getActivity returns for the adapter. They are shown in
 * a titled dialog through an ArrayAdapter using the listelements layout. The chosen entry goes to
 * AlbumOptionsListener together with the stored row position.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_album;

public final class AlbumClickListener implements View.OnClickListener {

	final adapter_album adapter;
	private final int position;

	public AlbumClickListener(adapter_album adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {

		String[] items = { adapter_album.getActivity(adapter).getResources().getString(R.string.play_selection),
				adapter_album.getActivity(adapter).getResources().getString(R.string.add_to_now_playing),
				adapter_album.getActivity(adapter).getResources().getString(R.string.library_popup_delete),
				adapter_album.getActivity(adapter).getResources().getString(R.string.library_popup_details) };

		ArrayAdapter<String> itemAdapter = new ArrayAdapter<String>(
				adapter_album.getActivity(adapter), R.layout.listelements, items);

		AlertDialog.Builder builder = new AlertDialog.Builder(adapter_album.getActivity(adapter));
		builder.setTitle(R.string.select_action);
		// Receives the clicked row's position and the details label, items[3].
		builder.setAdapter(itemAdapter, new AlbumOptionsListener(this, position, items[3]));

		final AlertDialog alert = builder.create();
		// Touching outside the dialog cancels it without a choice, so the options listener is not
		// called.
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}
}
