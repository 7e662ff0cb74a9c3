/*
 * Tests SerialExecutor, whose execute takes a target Executor with each task. Twenty tasks sent to
 * a four-thread pool must run in submission order with no two running at once. A task whose
 * executor rejects it must be skipped without stalling those queued after it.
 */
package mlkit.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class SerialExecutorTest {

    @Test
    public void runsTasksInOrderOneAtATime() throws Exception {
        SerialExecutor serial = new SerialExecutor();
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger active = new AtomicInteger();
        AtomicBoolean overlap = new AtomicBoolean();
        CountDownLatch done = new CountDownLatch(20);
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            int n = i;
            expected.add(n);
            serial.execute(pool, () -> {
                // A count above 1 means two tasks were running at the same time.
                if (active.incrementAndGet() > 1) overlap.set(true);
                order.add(n);
                try {
                    // Sleeping keeps each task running long enough that an overlap would show.
                    Thread.sleep(2);
                } catch (InterruptedException ignored) {
                }
                active.decrementAndGet();
                done.countDown();
            });
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        pool.shutdown();
        assertEquals(expected, order);
        assertFalse(overlap.get());
    }

    @Test
    public void rejectedTaskLetsNextRun() {
        SerialExecutor serial = new SerialExecutor();
        List<Runnable> held = new ArrayList<>();
        List<String> ran = new ArrayList<>();
        // held::add keeps the handed-over runnable without running it, so "a" stays pending and
        // later tasks queue behind it.
        serial.execute(held::add, () -> ran.add("a"));
        // This call does not throw: "b" is only queued here, because "a" has not finished.
        serial.execute(r -> { throw new RejectedExecutionException(); }, () -> ran.add("b"));
        serial.execute(Runnable::run, () -> ran.add("c"));
        // Only "a" was handed out; "b" and "c" are still waiting.
        assertEquals(1, held.size());
        // Running "a" moves the queue on: the executor for "b" rejects it, so "b" never runs, and
        // "c" still runs. "d" then runs as usual.
        held.get(0).run();
        serial.execute(Runnable::run, () -> ran.add("d"));
        assertEquals(Arrays.asList("a", "c", "d"), ran);
    }
}
