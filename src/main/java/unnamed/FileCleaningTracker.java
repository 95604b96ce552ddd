package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The state that FileReaperThread reads: the queue of collected markers, the tracked files, the
 * paths that failed to delete and the flag that lets the reaper exit.
 */
public final class FileCleaningTracker {
    final ReferenceQueue<Object> queue = new ReferenceQueue<Object>();
    /**
     * These are synchronized wrappers; iterating one still needs a lock held on that collection.
     */
    final Set<TrackedFileReference> trackers = Collections.synchronizedSet(new HashSet<TrackedFileReference>());
    final List<String> deleteFailures = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Volatile, so a value set on another thread is seen by the reaper thread.
     */
    volatile boolean exitWhenFinished;
}
