/*
 * An ArrayList of AudioFile that starts with exactly one song, used to play a single file.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.ArrayList;

final class SingleSongList extends ArrayList<AudioFile> {
	final FileBrowserOptionsListener parent;

	SingleSongList(FileBrowserOptionsListener parent, AudioFile file) {
		this.parent = parent;
		add(file);
	}
}
