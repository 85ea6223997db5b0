// Stand-in for the Firebase (Google Play services) class TaskCompletionSource, written for this project.
package com.google.android.gms.tasks;

/** Creates a {@link Task} and completes it once. */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
