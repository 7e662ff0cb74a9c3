package mlkit.internal;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

/** Runnable that cleans up phantom references. */
final class ReferenceCleanupRunnable implements Runnable {

    private final ReferenceQueue queue;
    private final Set references;

    ReferenceCleanupRunnable(ReferenceQueue queue, Set references) {
        this.queue = queue;
        this.references = references;
    }

    @Override
    public final void run() {
        while (true) {
            // Returns only once the set is empty, and returns at once if it starts empty.
            if (references.isEmpty()) {
                return;
            }
            // remove() blocks until a reference is enqueued; an interrupt just rechecks the set.
            try {
                ((CleanupReference) queue.remove()).cleanUp();
            } catch (InterruptedException e) {
                // Do nothing. Just loop to see if the cleanup reference set is empty, and then we expect
                // we will exit.
                // 什么都不做，只循环查看清除引用集是否为空，然后我们期望退出。
            }
        }
    }
}
