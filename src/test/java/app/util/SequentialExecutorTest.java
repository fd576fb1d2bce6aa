/*
 * Checks that SequentialExecutor runs submitted tasks one at a time and in submission order, even
 * when it wraps a four-thread pool. It also checks that a task's exception goes to its LOG without
 * stopping later tasks, that a rejection from the wrapped executor is thrown back to the caller,
 * and that a null task is refused with NullPointerException. The first test counts overlaps with a
 * counter raised on entry and lowered on exit, and waits on a latch before asserting. The second
 * wraps executors that run or reject on the calling thread, so its assertions need no waiting.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.junit.Test;

public class SequentialExecutorTest {
    @Test
    public void tasksRunOneAfterAnotherInOrder() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        SequentialExecutor executor = new SequentialExecutor(pool);
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger running = new AtomicInteger();
        AtomicInteger overlaps = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(200);
        for (int i = 0; i < 200; i++) {
            int n = i;
            executor.execute(() -> {
                // A value above 1 means another task was still inside, so overlaps stays 0 only if
                // no two tasks ever overlapped.
                if (running.incrementAndGet() > 1) {
                    overlaps.incrementAndGet();
                }
                order.add(n);
                running.decrementAndGet();
                done.countDown();
            });
        }
        // The result of await is not checked; if the timeout passes, the size assertion below
        // reports the shortfall.
        done.await(10, TimeUnit.SECONDS);
        pool.shutdown();
        assertEquals(200, order.size());
        for (int i = 0; i < 200; i++) {
            assertEquals(i, (int) order.get(i));
        }
        assertEquals(0, overlaps.get());
    }

    @Test
    public void aThrowingTaskIsLoggedAndARejectionReachesTheCaller() {
        List<LogRecord> records = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                records.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        SequentialExecutor.LOG.addHandler(handler);
        // Runnable::run runs each handed-over task on the calling thread, so both tasks have
        // finished before the assertions below.
        SequentialExecutor executor = new SequentialExecutor(Runnable::run);
        List<String> ran = new ArrayList<>();
        executor.execute(() -> {
            throw new IllegalStateException("boom");
        });
        executor.execute(() -> ran.add("next"));
        // The handler is removed before asserting, so a failing assertion cannot leave it attached
        // to the static logger.
        SequentialExecutor.LOG.removeHandler(handler);
        assertEquals(List.of("next"), ran);
        assertEquals("boom", records.get(0).getThrown().getMessage());

        SequentialExecutor rejecting = new SequentialExecutor(task -> {
            throw new RejectedExecutionException("full");
        });
        assertThrows(RejectedExecutionException.class, () -> rejecting.execute(() -> ran.add("never")));
        assertThrows(NullPointerException.class, () -> rejecting.execute(null));
        // Neither the rejected call nor the null call added anything to ran.
        assertEquals(List.of("next"), ran);
    }
}
