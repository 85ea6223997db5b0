// Stand-in for the Firebase (Google Play services) interface OnSuccessListener, written for this project.
package com.google.android.gms.tasks;

/** Called on the main thread once a {@link Task} completes successfully. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
