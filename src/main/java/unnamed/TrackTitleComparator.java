/*
 * Orders songs by title, ignoring letter case by lowercasing in the default locale; e.g. "apple"
 * sorts before "Banana" because "apple" precedes "banana".
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.Comparator;
import java.util.Locale;

final class TrackTitleComparator
	implements Comparator
{

	final TrackLoadTask task;

	TrackTitleComparator(TrackLoadTask task)
	{
		this.task = task;
	}

	public final int compare(Object first, Object second)
	{
		AudioFile firstTrack = (AudioFile)first;
		AudioFile secondTrack = (AudioFile)second;
		return firstTrack.getTitle().toLowerCase(Locale.getDefault()).compareTo(secondTrack.getTitle().toLowerCase(Locale.getDefault()));
	}
}
