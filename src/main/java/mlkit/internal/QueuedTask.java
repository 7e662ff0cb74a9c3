package mlkit.internal;

import java.util.concurrent.Executor;

/** A task waiting in SerialExecutor's queue, with the executor it runs on. */
final class QueuedTask {
    final Executor executor;
    final Runnable runnable;

    QueuedTask(Executor executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }
}
