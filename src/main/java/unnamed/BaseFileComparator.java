package unnamed;

import java.util.Comparator;

/**
 * Base of the file comparators such as ReversedFileComparator.
 */
public abstract class BaseFileComparator implements Comparator<Object> {
}
