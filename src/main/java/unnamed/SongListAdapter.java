package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.playlistReorder;

import java.util.ArrayList;

/**
 * Count, items and rows all read playlistReorder.getSongs instead of the list handed to super, so
 * changes to that list show once notifyDataSetChanged is called.
 */
public final class SongListAdapter extends ArrayAdapter implements Filterable
{
    final Activity activity;
    final playlistReorder reorderActivity;

    public SongListAdapter(playlistReorder reorderActivity, Activity activity, ArrayList songs)
    {
        super(activity, 2130903074, songs);
        this.reorderActivity = reorderActivity;
        this.activity = activity;
    }

    @Override
    public final int getCount()
    {
        return playlistReorder.getSongs(this.reorderActivity).size();
    }

    @Override
    public final Object getItem(int position)
    {
        AudioFile song = (AudioFile) playlistReorder.getSongs(this.reorderActivity).get(position);
        return song;
    }

    public final ArrayList<AudioFile> getPlaylist()
    {
        ArrayList songs = playlistReorder.getSongs(this.reorderActivity);
        return songs;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // position must be below getCount(), which reads the same list.
        AudioFile song = (AudioFile)playlistReorder.getSongs(this.reorderActivity).get(position);
        ViewHolder holder;
        // Rows are recycled. The holder caches the four child views so findViewById runs only once
        // per inflated row.
        if(convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(2130903078, null);
            holder = new ViewHolder();
            holder.titleText = (TextView)convertView.findViewById(2131296437);
            holder.artistText = (TextView)convertView.findViewById(2131296439);
            holder.albumArt = (ImageView)convertView.findViewById(2131296438);
            holder.actionIcon = (ImageView)convertView.findViewById(2131296444);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.titleText.setText(song.getTitle());
        holder.artistText.setText(song.getArtist());
        // mark the song that is currently playing
        if(song.getId().equals(playlistReorder.getCurrentSongId(reorderActivity))) {
            holder.actionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.actionIcon.setVisibility(View.GONE);
        }

        // A new listener is set on every bind because a recycled row may now show a different
        // position.
        holder.albumArt.setOnClickListener(new SongMenuListener(this, position));
        return convertView;
    }
}
