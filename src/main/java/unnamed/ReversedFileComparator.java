/*
 * Reverses a delegate File comparator by swapping its arguments, so a delegate that sorts names
 * ascending yields descending names.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public final class ReversedFileComparator extends BaseFileComparator implements Serializable {
    private final Comparator<File> delegate;

    @Override
    public final int compare(Object file1, Object file2) {
        File first = (File)file1;
        File second = (File)file2;
        return this.delegate.compare(second, first);
    }

    public ReversedFileComparator(Comparator<File> delegate) {
        // A null delegate is rejected here, so compare and toString never meet a null delegate.
        if(delegate == null) {
            throw new IllegalArgumentException("Delegate comparator is missing");
        } else {
            this.delegate = delegate;
        }
    }

    @Override
    public final String toString() {
        return super.toString() + "[" + this.delegate.toString() + "]";
    }
}
