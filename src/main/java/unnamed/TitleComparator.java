/*
 * Orders songs by title with String.compareTo, which is case-sensitive, so "Zebra" sorts before
 * "apple"; the stored adapter plays no part in the comparison.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.adapters.adapter_list_details;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.Comparator;

public final class TitleComparator implements Comparator {
final adapter_list_details adapter;

public TitleComparator(adapter_list_details adapter) {
	this.adapter = adapter;
}

					@Override
					public final int compare(final Object first, final Object second) {
				    	AudioFile firstSong = (AudioFile) first;
				    	AudioFile secondSong = (AudioFile) second;
				    	return(firstSong.getTitle().compareTo(secondSong.getTitle()));
					}

}
