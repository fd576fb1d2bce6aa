/*
 * Funnels tasks onto a delegate executor through one queue and one shared runner. execute adds
 * each task under the queue's lock. In runState 3 or 4 that is all it does. Otherwise it wraps the
 * task, sets runState to 2 and hands the runner to the delegate. runState and sequence are read
 * and written under that lock, and they decide whether a later execute must submit the runner
 * again.
 */
package app.util;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

import common.Objects;

public final class SequentialExecutor implements Executor {
    public static final Logger LOG = Logger.getLogger(SequentialExecutor.class.getName());

    public final RunnerTask runner;
    public final Executor delegate;
    public long sequence;
    /**
     * Starts at 1. execute sets 2 when it submits the runner and 3 once the submission stands with
     * sequence unchanged; in 3 or 4 new tasks skip submission.
     */
    public int runState;
    public final ArrayDeque queue;

    public SequentialExecutor(Executor executor) {
        this.queue = new ArrayDeque();
        this.runState = 1;
        // Read before submitting the runner and compared afterwards; if it changed, the move to
        // state 3 is skipped.
        this.sequence = 0;
        this.runner = new RunnerTask(this);
        Objects.checkNotNull(executor);
        this.delegate = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        long seq;
        RunnableTask task;
        Objects.checkNotNull(runnable);
        synchronized (this.queue) {
            int state = this.runState;
            if (state == 4 || state == 3) {
                // Here the raw runnable is queued without a RunnableTask wrapper, and no runner is
                // submitted.
                this.queue.add(runnable);
                return;
            }
            seq = this.sequence;
            task = new RunnableTask(runnable, 0);
            this.queue.add(task);
            this.runState = 2;
        }
        try {
            this.delegate.execute(this.runner);
        } catch (RuntimeException | Error e) {
            synchronized (this.queue) {
                int state = this.runState;
                // The task is withdrawn only while the state is still 1 or 2 and the task is still
                // in the queue.
                boolean removed = (state == 1 || state == 2) && this.queue.removeLastOccurrence(task);
                // Any error other than rejection propagates. A rejection is rethrown only when its
                // task was withdrawn; if the task stayed queued, execute returns quietly.
                if (!(e instanceof RejectedExecutionException) || removed) {
                    throw e;
                }
                return;
            }
        }
        // The unlocked read is a quick pre-check; both sequence and state are checked again under
        // the lock before moving to 3.
        if (this.runState == 2) {
            synchronized (this.queue) {
                if (this.sequence == seq && this.runState == 2) {
                    this.runState = 3;
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + this.delegate + "}";
    }
}
