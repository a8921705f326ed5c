/*
 * Tracks a running thread's result, error, completion and cancellation.
 */
package app.graph.view;

import app.graph.task.MonitorResult;

public interface ThreadMonitor {
    Thread getThread();

    void cancel();

    boolean isFinished();

    Throwable getError();

    MonitorResult getResult();
}
