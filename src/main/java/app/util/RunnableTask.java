/*
 * Pairs a Runnable with an int kind; run only calls the wrapped runnable, on whatever thread calls
 * it.
 */
package app.util;

/**
 * Wraps a task submitted to SequentialExecutor.
 */
public final class RunnableTask implements Runnable {
    public final Runnable runnable;
    public final int kind;

    public RunnableTask(Runnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }
}
