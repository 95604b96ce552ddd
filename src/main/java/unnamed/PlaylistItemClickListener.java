/*
 * Handles a tap on a playlist row: stops any current playback, loads the songs of the tapped
 * playlist by its id, and plays them from the first track through the shared playback service, or
 * shows a toast when the playlist has no songs.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;
import com.tjerkw.slideexpandable.sample.audio.playlistobj;
import com.tjerkw.slideexpandable.sample.common_class;
import com.tjerkw.slideexpandable.sample.fragment_playlist;

import java.util.ArrayList;

public final class PlaylistItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final fragment_playlist playlistFragment;

	public PlaylistItemClickListener(fragment_playlist fragment)
	{
		playlistFragment = fragment;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Positions outside the fragment's playlist list are ignored.
		if(position >= 0 && position < fragment_playlist.getPlaylists(playlistFragment).size())
		{
			MDService service = MDService.get(playlistFragment.getActivity());
			// A failure while stopping is only logged, so the new playlist still loads.
			try
			{
				if(service.isPlaying())
					service.stop();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			ArrayList<AudioFile> songs = common_class.allSongsByPlayList(playlistFragment.getActivity(), ((playlistobj)fragment_playlist.getPlaylists(playlistFragment).get(position)).getId());
			if(songs.size() > 0)
			{
				service.setAllSongs(songs);
				service.playFile(0, true);
			} else
			{
				Toast.makeText(playlistFragment.getActivity(), R.string.no_media_file_found, Toast.LENGTH_LONG).show();
			}
		}
	}
}
