package unnamed;

import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.ArrayList;

/**
 * A list holding only file, so the service can play that one song at index 0.
 */
final class SingleSongList3 extends ArrayList<AudioFile> {
    final SongMenuActionListener owner;

    SingleSongList3(SongMenuActionListener owner, AudioFile file) {
        this.owner = owner;
        this.add(file);
    }
}
