/*
 * Tests two runnables that complete a TaskCompletionSource. CallableTaskRunnable completes the
 * task with the callable's result. If the callable throws an MlKitException, the task fails with
 * that exception itself; any other exception is wrapped as INTERNAL with the original as its
 * cause. FallbackExecutor wraps a delegate executor together with a cancellation token, a fallback
 * CancellationTokenSource and the task. When the delegate rejects, it cancels the fallback if the
 * token is already cancelled and otherwise fails the task, and either way it rethrows the same
 * rejection.
 */
package mlkit.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;
import java.io.IOException;
import java.util.concurrent.RejectedExecutionException;
import org.junit.Test;

public class TaskRunnablesTest {

    @Test
    public void callableResultCompletesTask() {
        TaskCompletionSource<Object> tcs = new TaskCompletionSource<>();
        new CallableTaskRunnable(() -> "done", tcs).run();
        assertEquals("done", tcs.getTask().getResult());
    }

    @Test
    public void callableFailureFailsTaskWithMlKitException() {
        IOException cause = new IOException();
        TaskCompletionSource<Object> tcs = new TaskCompletionSource<>();
        new CallableTaskRunnable(() -> { throw cause; }, tcs).run();
        MlKitException e = (MlKitException) tcs.getTask().getException();
        assertEquals(MlKitException.INTERNAL, e.getErrorCode());
        // The wrapped exception keeps the original IOException as its cause.
        assertSame(cause, e.getCause());

        MlKitException own = new MlKitException("x", MlKitException.NOT_FOUND);
        TaskCompletionSource<Object> tcs2 = new TaskCompletionSource<>();
        new CallableTaskRunnable(() -> { throw own; }, tcs2).run();
        // An MlKitException is passed through unchanged, not wrapped again.
        assertSame(own, tcs2.getTask().getException());
    }

    @Test
    public void rejectionCallsFallbackWhenCancelled() {
        CancellationTokenSource check = new CancellationTokenSource();
        // The token is cancelled before execute, so the rejection takes the fallback path.
        check.cancel();
        CancellationTokenSource fallback = new CancellationTokenSource();
        TaskCompletionSource<Object> tcs = new TaskCompletionSource<>();
        execute(check, fallback, tcs);
        assertTrue(fallback.getToken().isCancellationRequested());
        // On the fallback path the task is left incomplete rather than failed.
        assertFalse(tcs.getTask().isComplete());
    }

    @Test
    public void rejectionFailsTaskAndRethrows() {
        CancellationTokenSource fallback = new CancellationTokenSource();
        TaskCompletionSource<Object> tcs = new TaskCompletionSource<>();
        RejectedExecutionException rejected =
                execute(new CancellationTokenSource(), fallback, tcs);
        assertSame(rejected, tcs.getTask().getException());
        assertFalse(fallback.getToken().isCancellationRequested());
    }

    private static RejectedExecutionException execute(CancellationTokenSource check,
            CancellationTokenSource fallback, TaskCompletionSource<Object> tcs) {
        // The delegate always throws this one instance, so identity checks prove the same
        // exception reaches both the caller and the task.
        RejectedExecutionException thrown = new RejectedExecutionException();
        FallbackExecutor executor = new FallbackExecutor(
                r -> { throw thrown; }, check.getToken(), fallback, tcs);
        try {
            executor.execute(() -> { });
            // Reached only if execute returns normally, which fails the test.
            fail();
        } catch (RejectedExecutionException e) {
            assertSame(thrown, e);
        }
        return thrown;
    }
}
