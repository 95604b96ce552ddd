/*
 * Builds and shows the options dialog for one file browser row when its control is clicked. Eight
 * localized labels are shown through an ArrayAdapter. FileBrowserOptionsListener gets the row
 * position plus two of the labels, which it reuses as dialog titles. Touching outside the dialog
 * closes it with no action taken.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_filebrowser;

public final class FileBrowserClickListener implements View.OnClickListener {

	final adapter_filebrowser adapter;
	private final int position;

	public FileBrowserClickListener(adapter_filebrowser adapter, int position) {
		this.adapter = adapter;

		this.position = position;
	}

	@Override
	public final void onClick(View v) {

		// Labels are read from resources on every click, so they follow the current locale.
		final CharSequence[] items = {
				adapter_filebrowser.getActivity(adapter).getResources().getString(R.string.play),
				adapter_filebrowser.getActivity(adapter).getResources().getString(R.string.play_folder),
				adapter_filebrowser.getActivity(adapter).getResources().getString(R.string.add_to_now_playing),
				adapter_filebrowser.getActivity(adapter).getResources().getString(R.string.add_to_other_playlist),
				adapter_filebrowser.getActivity(adapter).getResources().getString(R.string.edit),
				adapter_filebrowser.getActivity(adapter).getResources().getString(R.string.share),
				adapter_filebrowser.getActivity(adapter).getResources().getString(R.string.delete),
				adapter_filebrowser.getActivity(adapter).getResources().getString(R.string.set_as_ringtone)};

		ArrayAdapter<CharSequence> itemsAdapter = new ArrayAdapter<CharSequence>(
				adapter_filebrowser.getActivity(adapter), R.layout.select_dialog_item_material, items);

		AlertDialog.Builder builder = new AlertDialog.Builder(adapter_filebrowser.getActivity(adapter));
	    builder.setTitle(R.string.options);
	    // Indexes 6 and 7 are the delete and ringtone labels. Reordering items means changing
	    // these indexes and the case numbers in FileBrowserOptionsListener to match.
	    builder.setAdapter(itemsAdapter, new FileBrowserOptionsListener(this, position, items[6].toString(), items[7].toString()));
	    AlertDialog alert = builder.create();
	    alert.setCanceledOnTouchOutside(true);
	    alert.show();
	
		
	}

}
