/*
 * Opens the option menu for one track row. On a tap it loads nine labels from resources and shows
 * them in a list dialog built from R.layout.dialog_layout. The chosen index goes to a
 * TrackMenuActionListener made for this row's position. The delete and ringtone labels are handed
 * over as titles for the later confirmation dialogs.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapter_track;

public final class TrackMenuClickListener implements View.OnClickListener {
	final adapter_track adapter;
	 private final int position;
	 
	 public TrackMenuClickListener(adapter_track adapter, int position) {
		 this.adapter = adapter;
		 this.position = position;
	 } 
	
	public final void onClick(View view) {
		String playLabel = adapter_track.getActivity(adapter).getResources().getString(R.string.playoption_play);
		String playAllLabel = adapter_track.getActivity(adapter).getResources().getString(R.string.playoption_playallfiltered);  
		String addToPlaylistLabel = adapter_track.getActivity(adapter).getResources().getString(R.string.playoption_addtoplaylist);
		String addAllToPlaylistLabel = adapter_track.getActivity(adapter).getResources().getString(R.string.playoption_addallfilteredtoplaylist);
		String addToFavoritesLabel = adapter_track.getActivity(adapter).getResources().getString(R.string.playoption_addtofavorites);
		String cutLabel = adapter_track.getActivity(adapter).getResources().getString(R.string.context_cuttrack);
		String shareLabel = adapter_track.getActivity(adapter).getResources().getString(R.string.context_share);
		String deleteLabel = adapter_track.getActivity(adapter).getResources().getString(R.string.context_delete);
		String ringtoneLabel = adapter_track.getActivity(adapter).getResources().getString(R.string.context_setasringtone);
		// The position of each label here is the index TrackMenuActionListener switches on, so
		// reordering the array changes what each entry does.
		String[] options = { playLabel, playAllLabel, addToPlaylistLabel, addAllToPlaylistLabel, addToFavoritesLabel, cutLabel, shareLabel, deleteLabel, ringtoneLabel };
		
		ArrayAdapter<String> optionsAdapter = new ArrayAdapter<String>(adapter_track.getActivity(adapter), R.layout.dialog_layout, options);
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter_track.getActivity(adapter));
		builder.setTitle(R.string.playoption_title);
		builder.setAdapter(optionsAdapter, new TrackMenuActionListener(this, this.position, deleteLabel, ringtoneLabel));
		AlertDialog dialog = builder.create();
		// A touch outside the menu closes it with no option run.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
