// Stand-in for the Google Mobile Ads SDK class AppOpenAd, written for this project (no network).
package d.d.b.c.b.j0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.d.b.c.b.g_2;
import d.d.b.c.b.m;
import d.d.b.c.b.n;

/** AppOpenAd: loads at once and "shows" by reporting shown, then dismissed. */
public class a {

    private m contentCallback;

    private a() {
    }

    /** load(Context, String adUnitId, AdRequest, AppOpenAdLoadCallback) */
    public static void e(Context context, String adUnitId, g_2 request, b callback) {
        if (callback == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        n error = n.checkLoad(context, adUnitId, request);
        if (error != null) {
            handler.post(() -> callback.a(error));
        } else {
            a ad = new a();
            handler.post(() -> callback.b(ad));
        }
    }

    /** setFullScreenContentCallback(FullScreenContentCallback) */
    public void f(m callback) {
        contentCallback = callback;
    }

    /** show(Activity) */
    public void i(Activity activity) {
        m callback = contentCallback;
        if (callback == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        if (activity == null) {
            handler.post(() -> callback.b(new d.d.b.c.b.a(0, "The activity is null.", d.d.b.c.b.a.DOMAIN)));
            return;
        }
        handler.post(callback::d);
        handler.post(callback::a);
    }
}
