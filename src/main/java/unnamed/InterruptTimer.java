/*
 * Interrupts the calling thread after a timeout unless it is cancelled first. startInterruptTimer
 * launches a daemon thread that sleeps and then interrupts the caller; cancelInterruptTimer
 * interrupts that sleeper, so it ends without touching the target.
 */
package unnamed;

public class InterruptTimer implements Runnable {
    private final Thread target;
    private final long timeoutMillis;

    public static Thread startInterruptTimer(long timeoutMillis) {
        Thread thread = null;
        Thread target = Thread.currentThread();
        // A zero or negative timeout starts nothing and returns null, which cancelInterruptTimer
        // accepts.
        if (timeoutMillis > 0L) {
            InterruptTimer task = new InterruptTimer(target, timeoutMillis);
            thread = new Thread(task, InterruptTimer.class.getSimpleName());
            thread.setDaemon(true);
            thread.start();
        }

        return thread;
    }

    public static void cancelInterruptTimer(Thread thread) {
        if(thread != null) {
            thread.interrupt();
        }

    }

    private InterruptTimer(Thread target, long timeoutMillis) {
        this.target = target;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(this.timeoutMillis);
            this.target.interrupt();
        } catch (InterruptedException e) {
        }
    }
}
