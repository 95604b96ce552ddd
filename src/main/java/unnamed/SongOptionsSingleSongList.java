/*
 * An ArrayList that starts with the single song given to it, even when that song is null; the
 * owner reference is only stored.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.ArrayList;

final class SongOptionsSingleSongList extends ArrayList<AudioFile> {
	final SongOptionsActionHandler owner;
	SongOptionsSingleSongList(SongOptionsActionHandler owner, AudioFile song) {
		this.owner = owner;
		add(song);
	}
}
