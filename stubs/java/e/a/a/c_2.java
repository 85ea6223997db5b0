// Stand-in for the toast library the app shows its billing messages with, which is not among this
// build's dependencies. It keeps the short name the app calls it by and returns a plain Toast.
package e.a.a;

import android.content.Context;
import android.widget.Toast;

public class c_2 {

    private c_2() {}

    /** A short toast with {@code message}; the caller shows it. */
    public static Toast s(Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
