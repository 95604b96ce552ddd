/*
 * Opens the option menu for one all-songs row. On a tap it loads nine labels from resources and
 * shows them as a list dialog with R.layout.dialog_layout rows. The picked index goes to an
 * AllSongsMenuActionListener made for this row's position. The delete and ringtone labels are
 * passed along so the follow-up confirmation dialogs can use them as titles.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.adapters.adapterfusion_allsongs;

public final class AllSongsMenuClickListener implements View.OnClickListener {
	final adapterfusion_allsongs adapter;
	 private final int position;
	 
	 public AllSongsMenuClickListener(adapterfusion_allsongs adapter, int position) {
		 this.adapter = adapter;
		 this.position = position;
	 } 
	
	public final void onClick(View view) {
		String playLabel = adapterfusion_allsongs.getActivity(adapter).getResources().getString(R.string.playoption_play);
		String playAllLabel = adapterfusion_allsongs.getActivity(adapter).getResources().getString(R.string.playoption_playallfiltered);
		String addToPlaylistLabel = adapterfusion_allsongs.getActivity(adapter).getResources().getString(R.string.playoption_addtoplaylist);
		String addAllToPlaylistLabel = adapterfusion_allsongs.getActivity(adapter).getResources().getString(R.string.playoption_addallfilteredtoplaylist);
		String addToFavoritesLabel = adapterfusion_allsongs.getActivity(adapter).getResources().getString(R.string.playoption_addtofavorites);
		String cutLabel = adapterfusion_allsongs.getActivity(adapter).getResources().getString(R.string.context_cuttrack);
		String shareLabel = adapterfusion_allsongs.getActivity(adapter).getResources().getString(R.string.context_share);
		String deleteLabel = adapterfusion_allsongs.getActivity(adapter).getResources().getString(R.string.context_delete);
		String ringtoneLabel = adapterfusion_allsongs.getActivity(adapter).getResources().getString(R.string.context_setasringtone);
		// The array order fixes the index each option reports, so it has to match the case numbers
		// in AllSongsMenuActionListener: play is 0 and set-as-ringtone is 8.
		String[] options = { playLabel, playAllLabel, addToPlaylistLabel, addAllToPlaylistLabel, addToFavoritesLabel, cutLabel, shareLabel, deleteLabel, ringtoneLabel };
		
		ArrayAdapter<String> optionsAdapter = new ArrayAdapter<String>(adapterfusion_allsongs.getActivity(adapter), R.layout.dialog_layout, options);
		AlertDialog.Builder builder = new AlertDialog.Builder(adapterfusion_allsongs.getActivity(adapter));
		builder.setTitle(R.string.playoption_title);
		builder.setAdapter(optionsAdapter, new AllSongsMenuActionListener(this, this.position, deleteLabel, ringtoneLabel));
		AlertDialog dialog = builder.create();
		// Touching outside the menu closes it without running any option.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
