package com.dorrorel.android.base;

/**
 * Life of a BackgroundTask.
 */
public enum TaskState {
    PENDING, RUNNING, FINISHED
}
