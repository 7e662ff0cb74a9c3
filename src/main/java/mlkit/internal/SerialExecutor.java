package mlkit.internal;

import androidx.annotation.RecentlyNonNull;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Ensures that tasks submitted to it will not run concurrently.
 * 串行执行器，确保提交的任务不会并发运行（理论上）。
 */
public class SerialExecutor {

    /**
     * Lock used to synchronize queue modifications.
     * 锁用于同步队列修改
     */
    private final Object lock = new Object();

    /**
     * The queue of work to perform.
     * 任务队列
     */
    private final Queue<QueuedTask> tasks = new ArrayDeque<>();

    final AtomicReference<Thread> runner = new AtomicReference<>();

    /**
     * Indicates whether a unit of work is being executed.
     * 指示是否正在执行工作单元
     */
    private boolean running;

    /**
     * Schedule a runnable on the given executor.
     * 调度Runnable对象使用给定执行器
     */
    private final void runOn(Executor executor, Runnable runnable) {
        SerialTask serialTask = new SerialTask(this, runnable);
        try {
            executor.execute(serialTask);
        } catch (RejectedExecutionException e) {
            // A rejected task is dropped and the next queued one is started, so running cannot
            // stay true with nothing in progress.
            scheduleNext();
        }
    }

    /**
     * Runs the next queued task, or marks the executor idle if the queue is empty.
     * 执行队列中的下一个任务，队列为空时标记为空闲
     */
    final void scheduleNext() {
        QueuedTask queuedTask;
        synchronized (lock) {
            if (tasks.isEmpty()) {
                // Cleared only when nothing is queued, so the next execute() call runs its task at
                // once.
                running = false;
                return;
            }

            queuedTask = tasks.remove();
        }

        // Removed under the lock but run outside it, so the chosen executor never runs while the
        // lock is held.
        runOn(queuedTask.executor, queuedTask.runnable);
    }

    /**
     * Runs the task on the executor, and queues it for later execution if another task is already
     * running.
     * 使用给定Executor执行任务, 且如果其他任务正在运行就只是进行队列管理
     */
    public void execute(@RecentlyNonNull Executor executor, @RecentlyNonNull Runnable runnable) {
        // If a task is running, queue the work; otherwise run it immediately.
        // 如果已有任务在运行，将任务加入队列；否则立即执行。
        synchronized (lock) {
            // While a task runs, new work waits in submission order, and each task keeps its own
            // executor.
            if (running) {
                tasks.add(new QueuedTask(executor, runnable));
                return;
            }
            running = true;
        }
        runOn(executor, runnable);
    }
}
