package com.dorrorel.android.base;

import android.os.Handler;
import android.os.Looper;

/**
 * A job run once on its own thread; its result is handed to onPostExecute on the main thread
 * unless the task was cancelled.
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    private volatile TaskState state = TaskState.PENDING;
    private volatile boolean cancelled;
    private Thread worker;
    final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    public final TaskState getStatus() {
        return state;
    }

    public final synchronized BackgroundTask<Params, Progress, Result> execute(Params... params) {
        if (state != TaskState.PENDING) {
            throw new IllegalStateException("task already " + state);
        }
        state = TaskState.RUNNING;
        worker = new BackgroundTaskThread<Params, Progress, Result>(this, params);
        worker.start();
        return this;
    }

    public final synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (state == TaskState.FINISHED || cancelled) {
            return false;
        }
        cancelled = true;
        if (mayInterruptIfRunning && worker != null) {
            worker.interrupt();
        }
        return true;
    }

    void deliver(Result result) {
        state = TaskState.FINISHED;
        if (!cancelled) {
            onPostExecute(result);
        }
    }
}
