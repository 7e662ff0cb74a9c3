package mlkit.internal;

import java.util.concurrent.Executor;

/**
 * {@link Executor} wrapper that, when the delegate rejects a task, calls the fallback if the
 * fallback check holds or else fails the task, and then rethrows.
 * {@link Executor} 包装器：委托执行失败时，若检查成立则调用回调，否则让任务失败，随后重新抛出异常。
 */
final class FallbackExecutor implements Executor {

    private final Executor delegate;
    private final k6.a_2 fallbackCheck;
    private final k6.b_2 fallback;
    private final k6.m_2 taskCompleter;

    FallbackExecutor(
            Executor delegate, k6.a_2 fallbackCheck, k6.b_2 fallback, k6.m_2 taskCompleter) {
        this.delegate = delegate;
        this.fallbackCheck = fallbackCheck;
        this.fallback = fallback;
        this.taskCompleter = taskCompleter;
    }

    @Override
    public final void execute(Runnable runnable) {
        Executor delegate = this.delegate;
        k6.a_2 fallbackCheck = this.fallbackCheck;
        k6.b_2 fallback = this.fallback;
        k6.m_2 taskCompleter = this.taskCompleter;

        // 委托执行；失败时按检查结果调用回调或让任务失败，然后重新抛出异常
        try {
            delegate.execute(runnable);
        } catch (RuntimeException exception) {
            // Only RuntimeException is caught; an Error passes through without touching the
            // fallback or the completer.
            if (fallbackCheck.a()) {
                fallback.a();
            } else {
                taskCompleter.b(exception);
            }
            // Rethrown in both branches, so the caller still sees the rejection after the fallback
            // or completer has been called.
            throw exception;
        }
    }
}
