/*
 * Applies a rename after the name dialog closes. A dismissal the dialog does not report as
 * accepted changes nothing. An accepted one writes the entered text to the playlist's media store
 * row and to the in-memory playlist at the same position, then redraws the list. The adapter is
 * reached through the owner's owner, so both writes and the refresh act on the same playlist list.
 */
package unnamed;

import android.content.DialogInterface;

import com.tjerkw.slideexpandable.sample.adapters.adapter_playlist;
import com.tjerkw.slideexpandable.sample.createPlaylistDiag;
import com.tjerkw.slideexpandable.sample.extras.PlaylistUtil;

final class PlaylistRenameListener implements DialogInterface.OnDismissListener {
	final PlaylistOptionsActionHandler owner;
	private final createPlaylistDiag dialog;
	private final int position;
	
	PlaylistRenameListener(PlaylistOptionsActionHandler owner, createPlaylistDiag dialog, int position) {
		this.owner = owner;
		this.dialog = dialog;
		this.position = position;
	}
	
	public final void onDismiss(DialogInterface dialogInterface) {
		if (dialog.isAccepted()) {
			long playlistId = adapter_playlist.getPlaylists(owner.owner.adapter).get(position).getId();  //id of the selected playlist
			PlaylistUtil.renamePlaylist(adapter_playlist.getActivity(owner.owner.adapter).getContentResolver(), playlistId, dialog.getText());  //rename playlist in media store
			adapter_playlist.getPlaylists(owner.owner.adapter).get(position).setname(dialog.getText());  //rename playlist object in arraylist
			owner.owner.adapter.notifyDataSetChanged();
		}
	}
}
