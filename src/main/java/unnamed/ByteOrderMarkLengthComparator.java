/*
 * Orders ByteOrderMark objects by length, longest first; for lengths 4 and 2, compare returns -1.
 */
package unnamed;

import java.util.Comparator;

import org.apache.commons.io.ByteOrderMark;

public final class ByteOrderMarkLengthComparator implements Comparator {
    // longer marks sort first
    @Override
    public final int compare(Object o1, Object o2) {
        // A non-mark argument makes these casts throw ClassCastException.
        ByteOrderMark bom1 = (ByteOrderMark)o1;
        ByteOrderMark bom2 = (ByteOrderMark)o2;
        int len1 = bom1.length();
        int len2 = bom2.length();
        return len1 > len2?-1:(len2 > len1?1:0);
    }
}
