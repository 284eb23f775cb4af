package com.dorrorel.android.base;

/**
 * Hands a BackgroundTask's result to the task on the main thread.
 */
class TaskResultRunnable<Params, Progress, Result> implements Runnable {
    final BackgroundTask<Params, Progress, Result> task;
    final Result result;

    TaskResultRunnable(BackgroundTask<Params, Progress, Result> task, Result result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.deliver(result);
    }
}
