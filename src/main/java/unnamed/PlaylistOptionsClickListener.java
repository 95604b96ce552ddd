/*
 * Opens the options dialog for the playlist at a stored position when its row's button is clicked.
 * It loads five labels from resources and shows them in a titled list dialog. Each pick goes to a
 * PlaylistOptionsActionHandler built with this listener and the same position.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_playlist;

public final class PlaylistOptionsClickListener implements android.view.View.OnClickListener {
	public PlaylistOptionsClickListener(final adapter_playlist adapter, 
			final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	final adapter_playlist adapter;
	
	@Override
	public final void onClick(final View v) {

			final String playText = adapter_playlist.getActivity(adapter).getResources().getString(R.string.play);
			final String enqueueText = adapter_playlist.getActivity(adapter).getResources().getString(R.string.add_to_now_playing);
			final String renameText = adapter_playlist.getActivity(adapter).getResources().getString(R.string.rename_playlist_title);
			final String expandText = adapter_playlist.getActivity(adapter).getResources().getString(R.string.expand_playlist);
			
			final String deleteText =  adapter_playlist.getActivity(adapter).getResources().getString(R.string.menu_delete);

			// The order of these labels fixes the item index the handler switches on, so adding or
			// moving one means changing its cases too.
			final String[] buttons = { playText, enqueueText,  renameText, expandText, deleteText};

			final ArrayAdapter<String> dialogAdapter = new ArrayAdapter<String>(
					adapter_playlist.getActivity(adapter), R.layout.dialog_list_item,
					buttons);

			final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					adapter_playlist.getActivity(adapter));
			dialogBuilder.setTitle(R.string.choose_action);

			dialogBuilder.setAdapter(dialogAdapter, new PlaylistOptionsActionHandler(this,
					position));

			final AlertDialog dialog = dialogBuilder.create();

			// Touching outside the dialog closes it without running any action.
			dialog.setCanceledOnTouchOutside(true);
			
			dialog.show();

	}


	/** The list position. */
	private final int position;

}
