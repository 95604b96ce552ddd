/*
 * Array adapter for the playlist reorder screen. Its count, items and rows all come from the
 * reorder activity's song list, not from the list given to the constructor. Each row shows the
 * title and artist, shows a playing icon for the song whose id matches the activity's current song
 * id, and wires its menu icon to a SongMenuListener for that row's position.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.playlistReorder;

import java.util.ArrayList;

public final class SongListAdapter extends ArrayAdapter implements Filterable
{
    final Activity activity;
    final playlistReorder reorderActivity;

    public SongListAdapter(playlistReorder reorderActivity, Activity activity, ArrayList songs)
    {
        super(activity, R.layout.activity_playlist_reorder, songs);
        this.reorderActivity = reorderActivity;
        this.activity = activity;
    }

    @Override
    public final int getCount()
    {
        // Reading the activity's list on every call keeps the count in step after items are
        // removed there and notifyDataSetChanged runs.
        return playlistReorder.getSongs(this.reorderActivity).size();
    }

    @Override
    public final Object getItem(int position)
    {
        return playlistReorder.getSongs(this.reorderActivity).get(position);
    }

    public final ArrayList<AudioFile> getPlaylist()
    {
        return playlistReorder.getSongs(this.reorderActivity);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        AudioFile song = playlistReorder.getSongs(this.reorderActivity).get(position);
        ViewHolder holder;
        // A recycled row keeps its holder in the view tag, so the id lookups happen only when a
        // row is first inflated.
        if(convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.reorder_row, null);
            holder = new ViewHolder();
            holder.titleText = (TextView)convertView.findViewById(R.id.reorder_title);
            holder.artistText = (TextView)convertView.findViewById(R.id.reorder_artist);
            holder.menuIcon = (ImageView)convertView.findViewById(R.id.reorder_menu);
            holder.playingIcon = (ImageView)convertView.findViewById(R.id.reorder_playing);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.titleText.setText(song.getTitle());
        holder.artistText.setText(song.getArtist());
        // mark the song that is currently playing
        if(song.getId().equals(playlistReorder.getCurrentSongId(reorderActivity))) {
            holder.playingIcon.setVisibility(View.VISIBLE);
        } else {
            // Hiding the icon explicitly matters because a recycled row may still show it from the
            // song it held before.
            holder.playingIcon.setVisibility(View.GONE);
        }

        // A new listener on each bind keeps a recycled row's menu tied to its current position.
        holder.menuIcon.setOnClickListener(new SongMenuListener(this, position));
        return convertView;
    }
}
