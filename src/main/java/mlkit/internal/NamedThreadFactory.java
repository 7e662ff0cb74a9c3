package mlkit.internal;

import java.util.concurrent.ThreadFactory;

/**
 * Thread factory that runs each task through {@link BackgroundRunner}.
 * 通过 {@link BackgroundRunner} 执行每个任务的线程工厂。
 */
final class NamedThreadFactory implements ThreadFactory {

    private final ThreadFactory delegate;

    NamedThreadFactory(ThreadFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Each thread's body is wrapped so the given runnable runs through
        // BackgroundRunner.runTask rather than directly.
        return delegate.newThread(new Runnable() {
            @Override
            public void run() {
                BackgroundRunner.runTask(runnable);
            }
        });
    }
}
