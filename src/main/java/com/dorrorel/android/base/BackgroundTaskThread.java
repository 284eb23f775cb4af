package com.dorrorel.android.base;

/**
 * Runs a BackgroundTask's doInBackground and posts the result to the main thread.
 */
class BackgroundTaskThread<Params, Progress, Result> extends Thread {
    final BackgroundTask<Params, Progress, Result> task;
    final Params[] params;

    BackgroundTaskThread(BackgroundTask<Params, Progress, Result> task, Params[] params) {
        this.task = task;
        this.params = params;
    }

    @Override
    public void run() {
        Result result = task.doInBackground(params);
        task.handler.post(new TaskResultRunnable<Params, Progress, Result>(task, result));
    }
}
