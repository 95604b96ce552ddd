package unnamed;

import com.tjerkw.slideexpandable.sample.audio.AudioFile;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders tracks by title, ignoring case, using the default locale.
 */
final class TrackTitleComparator
	implements Comparator
{

	final TrackLoadTask task;

	TrackTitleComparator(TrackLoadTask trackloadtask)
	{
		task = trackloadtask;
	}

	public final int compare(Object obj, Object obj1)
	{
		AudioFile album_obj1 = (AudioFile)obj;
		AudioFile album_obj2 = (AudioFile)obj1;
		// A null title throws here.
		return album_obj1.getTitle().toLowerCase(Locale.getDefault()).compareTo(album_obj2.getTitle().toLowerCase(Locale.getDefault()));
	}
}
