/*
 * A list that starts with one given track, tied to the track menu listener that built it.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.ArrayList;

final class SingleTrackPlaylist extends ArrayList<AudioFile>
{
	final TrackMenuActionListener owner;
	
	SingleTrackPlaylist(TrackMenuActionListener owner, AudioFile track)
	{
		this.owner = owner;
		add(track);
	}
}
