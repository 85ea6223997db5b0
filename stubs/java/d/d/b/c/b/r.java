// Stand-in for the Google Mobile Ads SDK class MobileAds, written for this project (no network).
package d.d.b.c.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.d.b.c.b.h0.OnInitializationCompleteListener;
import d.d.b.c.b.h0.b;

/** MobileAds: initialization only. */
public class r {

    private r() {
    }

    /** initialize(Context, OnInitializationCompleteListener): calls the listener on the main thread. */
    public static void f(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new b()));
    }
}
