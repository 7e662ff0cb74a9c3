/*
 * Marks the owner's runner with the current thread while the task runs, and clears it afterwards.
 */
package mlkit.internal;

/** Runs one task of a SerialExecutor, then schedules the next. */
final class SerialTask implements Runnable {
    private final SerialExecutor owner;
    private final Runnable runnable;

    SerialTask(SerialExecutor owner, Runnable runnable) {
        this.owner = owner;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        owner.runner.set(Thread.currentThread());
        try {
            runnable.run();
        } finally {
            // This sits in finally so that a throwing task still clears runner and still reaches
            // scheduleNext.
            owner.runner.set(null);
            owner.scheduleNext();
        }
    }
}
