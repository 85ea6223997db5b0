// Stand-in for the Firebase class DatabaseReference (shrunk name d.d.d.y.g_2), written for this project.
package d.d.d.y;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** A location in an {@link i_2} database. */
public class g_2 {
    private final i_2 database;
    private final String[] path;

    g_2(i_2 database, String[] path) {
        this.database = database;
        this.path = path;
    }

    /** child(path); the path may hold several segments split on "/" */
    public g_2 f0(String childPath) {
        String[] more = i_2.split(childPath);
        String[] joined = new String[path.length + more.length];
        System.arraycopy(path, 0, joined, 0, path.length);
        System.arraycopy(more, 0, joined, path.length, more.length);
        return new g_2(database, joined);
    }

    /** setValue: stores the value (converted with Gson); null removes it */
    public Task<Void> z0(Object value) {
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

    /** addListenerForSingleValueEvent: reports the value at this location once, on the main looper */
    public void c(final w listener) {
        final String error = database.urlError();
        final d_2 snapshot = error == null ? database.read(path) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.a(new e_2(error));
                } else {
                    listener.b(snapshot);
                }
            }
        });
    }
}
