/*
 * Daemon thread that waits on the tracker's reference queue, deletes each file whose marker was
 * collected, and records the paths it could not delete. It stops once the tracker's
 * exitWhenFinished is set and no tracked references remain.
 */
package unnamed;


public final class FileReaperThread extends Thread
{
    final FileCleaningTracker tracker;

    public FileReaperThread(FileCleaningTracker tracker)
    {
        super("File Reaper");
        this.tracker = tracker;
        setPriority(Thread.MAX_PRIORITY);
        setDaemon(true);
    }

    @Override
    public final void run()
    {
        // keep reaping until told to finish and nothing is tracked any more
        while(true) {
            try {
                if(tracker.exitWhenFinished && tracker.trackers.size() <= 0) {
                    return;
                }

                // remove blocks until a reference is enqueued; an interrupt only restarts the loop
                // and its exit check.
                TrackedFileReference trackedFile = (TrackedFileReference)tracker.queue.remove();
                tracker.trackers.remove(trackedFile);
                if(!trackedFile.deleteFile()) {
                    tracker.deleteFailures.add(trackedFile.getPath());
                }

                trackedFile.clear();
            } catch (InterruptedException e) {
            }
        }
    }
}
