package mlkit.internal;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * {@link Executor} wrapper that, when the delegate rejects a task, calls the fallback if the
 * fallback check holds or else fails the task, and then rethrows.
 * {@link Executor} 包装器：委托执行失败时，若检查成立则调用回调，否则让任务失败，随后重新抛出异常。
 */
final class FallbackExecutor implements Executor {

    private final Executor delegate;
    private final CancellationToken fallbackCheck;
    private final CancellationTokenSource fallback;
    private final TaskCompletionSource taskCompleter;

    FallbackExecutor(
            Executor delegate, CancellationToken fallbackCheck, CancellationTokenSource fallback,
            TaskCompletionSource taskCompleter) {
        this.delegate = delegate;
        this.fallbackCheck = fallbackCheck;
        this.fallback = fallback;
        this.taskCompleter = taskCompleter;
    }

    @Override
    public final void execute(Runnable runnable) {
        // 委托执行；失败时按检查结果调用回调或让任务失败，然后重新抛出异常
        try {
            delegate.execute(runnable);
        } catch (RuntimeException exception) {
            // Only RuntimeException is caught; an Error passes through without touching the
            // fallback or the completer.
            if (fallbackCheck.isCancellationRequested()) {
                fallback.cancel();
            } else {
                taskCompleter.setException(exception);
            }
            // Rethrown in both branches, so the caller still sees the rejection after the fallback
            // or completer has been called.
            throw exception;
        }
    }
}
