/*
 * Phantom reference to a marker object that remembers a file path and a delete strategy. Once the
 * marker is collected, the reference is enqueued so the file can be deleted.
 */
package unnamed;

import java.io.File;
import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;

import org.apache.commons.io.FileDeleteStrategy;

public final class TrackedFileReference extends PhantomReference<Object> {
    private final String path;
    private final FileDeleteStrategy deleteStrategy;

    public TrackedFileReference(String path, FileDeleteStrategy strategy, Object marker, ReferenceQueue<? super Object> queue) {
        super(marker, queue);
        this.path = path;
        // A null strategy falls back to FileDeleteStrategy.NORMAL.
        this.deleteStrategy = strategy == null?FileDeleteStrategy.NORMAL:strategy;
    }

    public final String getPath() {
        return this.path;
    }

    public final boolean deleteFile() {
        return this.deleteStrategy.deleteQuietly(new File(this.path));
    }
}
