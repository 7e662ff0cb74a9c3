package mlkit.internal;

import java.util.concurrent.Callable;

/**
 * Runnable which resolves a {@link Callable} and completes a {@link k6.m_2}.
 * 解析{@link Callable} 与之相关的 {@link k6.m_2}
 */
final class CallableTaskRunnable implements Runnable {

    private final Callable callable;
    private final k6.m_2 taskCompleter;

    CallableTaskRunnable(Callable callable, k6.m_2 taskCompleter) {
        this.callable = callable;
        this.taskCompleter = taskCompleter;
    }

    /**
     * 执行添加的任务
     */
    @Override
    public final void run() {
        Callable callable = this.callable;
        k6.m_2 taskCompleter = this.taskCompleter;
        Object result;
        try {
            result = callable.call();
        } catch (d8.a_2 mlKitException) {
            taskCompleter.b(mlKitException);
            return;
        } catch (Exception e) {
            taskCompleter.b(new d8.a_2("Internal error has occurred when executing ML Kit tasks",
                    13, e));
            return;
        }
        // Reached only when call() returned normally, including a null result.
        taskCompleter.c(result);
    }
}
