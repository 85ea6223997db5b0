// Stand-in for the Firebase class DatabaseReference, written for this project.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** A location in an {@link FirebaseDatabase} database. */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    /** The path may hold several segments split on "/" */
    public DatabaseReference child(String childPath) {
        String[] more = FirebaseDatabase.split(childPath);
        String[] joined = new String[path.length + more.length];
        System.arraycopy(path, 0, joined, 0, path.length);
        System.arraycopy(more, 0, joined, path.length, more.length);
        return new DatabaseReference(database, joined);
    }

    /** Stores the value (converted with Gson); null removes it */
    public Task<Void> setValue(Object value) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        String error = database.urlError();
        if (error != null) {
            source.setException(new IllegalStateException(error));
        } else {
            database.write(path, value);
            source.setResult(null);
        }
        return source.getTask();
    }

    /** Reports the value at this location once, on the main looper */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final String error = database.urlError();
        final DataSnapshot snapshot = error == null ? database.read(path) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onCancelled(new DatabaseError(error));
                } else {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }
}
