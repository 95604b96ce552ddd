/*
 * A list that starts with one given track, tied to the menu listener that built it.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.ArrayList;

final class AllSongsPlaylist extends ArrayList<AudioFile>
{
	final AllSongsMenuActionListener owner;
	
	AllSongsPlaylist(AllSongsMenuActionListener owner, AudioFile track)
	{
		this.owner = owner;
		add(track);
	}
}
