/*
 * Opens the options dialog for the song at a stored position when its row's button is clicked. It
 * loads nine labels from resources and shows them in a titled list dialog. The pick goes to a new
 * SongOptionsActionHandler together with the position and the delete and ringtone labels, which
 * that handler reuses as confirmation titles.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_list_details;

public final class SongOptionsClickListener implements android.view.View.OnClickListener {
	final adapter_list_details adapter;
	public SongOptionsClickListener(final adapter_list_details adapter,
			final int position) {
		this.adapter = adapter;
		this.position =position;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View v) {
		final String play_text = adapter_list_details.getActivity(adapter).getResources().getString(R.string.play);
		final String play_group_text = adapter_list_details.getActivity(adapter).getResources().getString(R.string.play_group);
		final String add_to_now_playing_text = adapter_list_details.getActivity(adapter).getResources().getString(R.string.add_to_now_playing);
		final String add_all_to_now_playing_text =  adapter_list_details.getActivity(adapter).getResources().getString(R.string.add_all_to_now_playing);
		final String add_to_playlist_text =  adapter_list_details.getActivity(adapter).getResources().getString(R.string.add_to_playlist);
		final String mute_song_text = adapter_list_details.getActivity(adapter).getResources().getString(R.string.trim);
		final String shareText =  adapter_list_details.getActivity(adapter).getResources().getString(R.string.share_name);
		final String delete_text =  adapter_list_details.getActivity(adapter).getResources().getString(R.string.menu_delete);
		final String set_ringtone_text = adapter_list_details.getActivity(adapter).getResources().getString(R.string.ringtone);
		// The array order is the contract with the handler's switch: index 0 plays the song, 7
		// deletes it and 8 sets it as the ringtone, so reordering labels means renumbering those
		// cases.
		final String[] buttons = {
				play_text,
				play_group_text,
				add_to_now_playing_text,
				add_all_to_now_playing_text,
				add_to_playlist_text,
				mute_song_text,
				shareText,
				delete_text,
				set_ringtone_text
			};

		final ArrayAdapter<String> dialogAdapter = new ArrayAdapter<String>(
				adapter_list_details.getActivity(adapter),
				R.layout.dialog_list_item, buttons);

		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				adapter_list_details.getActivity(adapter));
		dialogBuilder.setTitle(R.string.choose_action);

		// A new handler is built on each click, so it carries labels loaded from the current
		// resources.
		dialogBuilder.setAdapter(dialogAdapter, new SongOptionsActionHandler(this, position,  delete_text, set_ringtone_text));

		final AlertDialog dialog = dialogBuilder.create();

		// Touching outside the dialog closes it without running any action.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	 /** The list position. */
	 private final int position;
}
