/*
 * Drains SequentialExecutor's queue on whatever thread the delegate runs it on, so tasks run one
 * after another in queue order. The queue object is also the lock for runState and sequence, which
 * the executor reads and writes too. Tasks run outside that lock, so others can enqueue meanwhile.
 * The loop ends by setting runState to 1 when it finds the queue empty.
 */
package app.util;

import java.util.ArrayDeque;
import java.util.logging.Level;

/**
 * The runner that SequentialExecutor hands to its delegate: it drains the queue one task at a
 * time. runState is 1 idle, 2 queuing, 3 queued, 4 running.
 */
public final class RunnerTask implements Runnable {
    public final SequentialExecutor executor;

    public RunnerTask(SequentialExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void run() {
        SequentialExecutor executor = this.executor;
        // Every read and write of runState, sequence and the queue in this loop happens while
        // holding this deque's lock.
        ArrayDeque tasks = executor.queue;
        boolean started = false;
        while (true) {
            Runnable task;
            synchronized (tasks) {
                if (!started) {
                    // Another run is already draining the queue.
                    if (executor.runState == 4) {
                        return;
                    }
                    // Claimed under the lock before the first poll, so a second runner starting at
                    // the same time sees 4 and returns at the check above.
                    executor.runState = 4;
                    // Counts each drain that actually starts.
                    executor.sequence++;
                    started = true;
                }
                task = (Runnable) tasks.poll();
                // Setting 1 in the same locked block as the empty poll leaves no moment where the
                // queue is empty, this runner is gone and runState still says 4.
                if (task == null) {
                    executor.runState = 1;
                    return;
                }
            }
            // Runs outside the lock; a failing task does not stop the ones after it.
            try {
                task.run();
            } catch (RuntimeException e) {
                SequentialExecutor.LOG.log(Level.SEVERE, "Exception while executing runnable " + task, e);
            }
        }
    }
}
