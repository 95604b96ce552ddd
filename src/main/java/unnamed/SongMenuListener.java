/*
 * Builds an eight-entry menu from string resource labels and shows it as a dialog. The choice goes
 * to a SongMenuActionListener for the same row.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.tjerkw.slideexpandable.sample.R;

/**
 * Opens the menu for one song row when its menu icon is tapped.
 */
final class SongMenuListener implements View.OnClickListener
{
    final SongListAdapter adapter;
    private final int position;

    SongMenuListener(SongListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        String playLabel = this.adapter.activity.getResources().getString(R.string.menu_play);
        String playAllLabel = this.adapter.activity.getResources().getString(R.string.menu_play_all);
        String enqueueLabel = this.adapter.activity.getResources().getString(R.string.menu_enqueue);
        String addToPlaylistLabel = this.adapter.activity.getResources().getString(R.string.menu_add_to_playlist);
        String editLabel = this.adapter.activity.getResources().getString(R.string.menu_edit);
        String shareLabel = this.adapter.activity.getResources().getString(R.string.share_with);
        String removeLabel = this.adapter.activity.getResources().getString(R.string.menu_remove);
        String ringtoneLabel = this.adapter.activity.getResources().getString(R.string.set_ringtone_title);
        // The array order fixes the which index that SongMenuActionListener switches on, so any
        // reordering here must be matched there.
        String[] options = new String[] { playLabel, playAllLabel, enqueueLabel, addToPlaylistLabel, editLabel, shareLabel, removeLabel, ringtoneLabel};
        ArrayAdapter optionsAdapter = new ArrayAdapter(this.adapter.activity, R.layout.menu_list_item, options);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        builder.setTitle(R.string.menu_title);
        // The ringtone label is passed on to title the ringtone confirmation dialog.
        builder.setAdapter(optionsAdapter, new SongMenuActionListener(this, this.position, ringtoneLabel));
        AlertDialog dialog = builder.create();
        // Tapping outside the dialog closes the menu without choosing an entry.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
