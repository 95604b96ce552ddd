/*
 * Opens the options dialog for one artist row when that row's control is clicked. Four localized
 * labels are shown through an ArrayAdapter with a material item layout. The tapped index goes,
 * with the row position, to ArtistOptionsListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_artist;

public final class ArtistClickListener  implements View.OnClickListener {

	final adapter_artist adapter;
	private final int position;

	public ArtistClickListener(adapter_artist adapter, int position) {
		this.adapter = adapter;

		this.position = position;
	}
	 
	@Override
	public final void onClick(View v) {

		
		
		// The order of these labels must match the case numbers in ArtistOptionsListener.
		final CharSequence[] items = {
				adapter_artist.getActivity(adapter).getResources().getString(R.string.play),
				adapter_artist.getActivity(adapter).getResources().getString(R.string.add_to_now_playing),
				adapter_artist.getActivity(adapter).getResources().getString(R.string.add_to_other_playlist),
				adapter_artist.getActivity(adapter).getResources().getString(R.string.delete) };

		ArrayAdapter<CharSequence> itemAdapter = new ArrayAdapter<CharSequence>(
				adapter_artist.getActivity(adapter), R.layout.select_dialog_item_material, items);

		AlertDialog.Builder builder = new AlertDialog.Builder(adapter_artist.getActivity(adapter));
	    builder.setTitle(R.string.options);
	    // The fourth label, the localized delete word, is reused as the delete confirmation's
	    // title.
	    builder.setAdapter(itemAdapter, new ArtistOptionsListener(this, position,items[3].toString()));	    
	    AlertDialog alert = builder.create();
	    // Touching outside closes the menu with no action taken.
	    alert.setCanceledOnTouchOutside(true);
	    alert.show();

		
		
	}
}
