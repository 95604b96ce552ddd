package unnamed;

import java.util.Comparator;

import org.apache.commons.io.ByteOrderMark;

/**
 * Marks of equal length compare as 0, so a stable sort keeps them in their given order.
 */
public final class ByteOrderMarkLengthComparator implements Comparator {
    // longer marks sort first
    @Override
    public final int compare(Object bom1, Object bom2) {
        ByteOrderMark bom1Copy = (ByteOrderMark)bom1;
        ByteOrderMark bom2Copy = (ByteOrderMark)bom2;
        int len1 = bom1Copy.length();
        int len2 = bom2Copy.length();
        return len1 > len2?-1:(len2 > len1?1:0);
    }
}
