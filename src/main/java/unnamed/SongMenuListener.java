package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

/**
 * Opens the menu for one song row when its album art is tapped.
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
        String playLabel = this.adapter.activity.getResources().getString(2131165287);
        String playAllLabel = this.adapter.activity.getResources().getString(2131165308);
        String enqueueLabel = this.adapter.activity.getResources().getString(2131165290);
        String addToPlaylistLabel = this.adapter.activity.getResources().getString(2131165289);
        String editLabel = this.adapter.activity.getResources().getString(2131165302);
        String shareLabel = this.adapter.activity.getResources().getString(2131165325);
        String removeLabel = this.adapter.activity.getResources().getString(2131165292);
        String ringtoneLabel = this.adapter.activity.getResources().getString(2131165328);
        // This order fixes the which index that SongMenuActionListener switches on: 0 is playLabel
        // and 7 is ringtoneLabel. Reordering here means changing both places.
        String[] options = new String[] { playLabel, playAllLabel, enqueueLabel, addToPlaylistLabel, editLabel, shareLabel, removeLabel, ringtoneLabel};
        ArrayAdapter optionsAdapter = new ArrayAdapter(this.adapter.activity, 2130903043, options);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        builder.setTitle(2131165297);
        // ringtoneLabel is passed on to title the ringtone confirmation dialog.
        builder.setAdapter(optionsAdapter, new SongMenuActionListener(this, this.position, ringtoneLabel));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
