/*
 * One-element song list built around a single AudioFile, so the player can treat one song as its
 * whole queue.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.ArrayList;

final class ReorderSingleSongList extends ArrayList<AudioFile> {
    final SongMenuActionListener owner;

    ReorderSingleSongList(SongMenuActionListener owner, AudioFile file) {
        this.owner = owner;
        this.add(file);
    }
}
