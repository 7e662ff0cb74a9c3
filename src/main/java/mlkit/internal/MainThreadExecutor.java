package mlkit.internal;

import java.util.concurrent.Executor;

/** MainThread Executor. 主线程执行器*/
enum MainThreadExecutor implements Executor {
    /**
     * The single enum constant gives one shared executor.
     */
    INSTANCE;

    @Override
    public final void execute(Runnable runnable) {
        // 通过 MainThreadHolder 的 Handler 投递这个任务
        MainThreadHolder.getInstance().handler.post(runnable);
    }
}
