// Stand-in for the Firebase (Google Play services) interface OnCompleteListener, written for this project.
package com.google.android.gms.tasks;

/** Called on the main thread once a {@link Task} completes. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
