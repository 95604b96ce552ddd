/*
 * Orders artist entries, which are held as album_obj, by the name album_name returns. The names
 * are compared in lowercase using the default locale, so names equal apart from case tie and keep
 * their insertion order.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.audio.album_obj;

import java.util.Comparator;
import java.util.Locale;

final class ArtistNameComparator implements Comparator {
    final ArtistLoadTask task;

    ArtistNameComparator(ArtistLoadTask artistLoadTask) {
        task = artistLoadTask;
    }

    public final int compare(Object o1, Object o2) {
        album_obj artist1 = (album_obj) o1;
        album_obj artist2 = (album_obj) o2;
        return artist1.album_name().toLowerCase(Locale.getDefault())
                .compareTo(artist2.album_name().toLowerCase(Locale.getDefault()));
    }
}
