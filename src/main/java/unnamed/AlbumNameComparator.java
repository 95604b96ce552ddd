/*
 * Orders album entries by name, ignoring case, by lowercasing both names in the default locale.
 * Names that differ only in case compare equal, so the stable sort keeps their insertion order.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.audio.album_obj;

import java.util.Comparator;
import java.util.Locale;

final class AlbumNameComparator implements Comparator {
    final AlbumLoadTask task;

    AlbumNameComparator(AlbumLoadTask albumLoadTask) {
        task = albumLoadTask;
    }

    public final int compare(Object o1, Object o2) {
        album_obj album1 = (album_obj) o1;
        album_obj album2 = (album_obj) o2;
        return album1.album_name().toLowerCase(Locale.getDefault())
                .compareTo(album2.album_name().toLowerCase(Locale.getDefault()));
    }
}
