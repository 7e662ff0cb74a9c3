/*
 * Runs a Callable on whichever thread executes it and completes a TaskCompletionSource with the
 * outcome. A returned value becomes the result, an MlKitException is passed on unchanged, and any
 * other Exception is wrapped in an MlKitException with code INTERNAL.
 */
package mlkit.internal;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;

import java.util.concurrent.Callable;

/**
 * Runnable which resolves a {@link Callable} and completes a {@link TaskCompletionSource}.
 * 解析{@link Callable} 与之相关的 {@link TaskCompletionSource}
 */
final class CallableTaskRunnable implements Runnable {

    private final Callable callable;
    private final TaskCompletionSource taskCompleter;

    CallableTaskRunnable(Callable callable, TaskCompletionSource taskCompleter) {
        this.callable = callable;
        this.taskCompleter = taskCompleter;
    }

    /**
     * 执行添加的任务
     */
    @Override
    public final void run() {
        Object result;
        try {
            result = callable.call();
        } catch (MlKitException mlKitException) {
            taskCompleter.setException(mlKitException);
            // Returning here keeps setResult from also running, since a TaskCompletionSource can
            // be completed only once.
            return;
        } catch (Exception e) {
            taskCompleter.setException(new MlKitException(
                    "Internal error has occurred when executing ML Kit tasks", MlKitException.INTERNAL, e));
            return;
        }
        taskCompleter.setResult(result);
    }
}
