package unnamed;

import com.tjerkw.slideexpandable.sample.adapters.adapter_list_details;
import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.Comparator;

/**
 * Orders AudioFile items by title with case-sensitive String ordering; every item must be an
 * AudioFile with a non-null title.
 */
public final class TitleComparator implements Comparator {
final adapter_list_details adapter;

public TitleComparator(adapter_list_details pAdapter_list_details) {
	adapter = pAdapter_list_details;
}

					@Override
					public final int compare(final Object oo, final Object oo2) {
				    	AudioFile pA = (AudioFile) oo;
				    	AudioFile pA2 = (AudioFile) oo2;
				    	return(pA.getTitle().compareTo(pA2.getTitle()));
					}

}
