// Stand-in for the Google Mobile Ads SDK class AppOpenAd (older API), written for this project (no network).
package d.d.b.c.b.d0;

import android.app.Activity;
import android.content.Context;

import d.d.b.c.b.g_2;
import d.d.b.c.b.m;
import d.d.b.c.b.n;

/** AppOpenAd of the older API: the same ad as the newer stand-in (d.d.b.c.b.j0.a), under its older names. */
public class a {

    private final d.d.b.c.b.j0.a ad;

    private a(d.d.b.c.b.j0.a ad) {
        this.ad = ad;
    }

    /** load(Context, String adUnitId, AdRequest, int orientation, AppOpenAdLoadCallback); orientation is ignored. */
    public static void e(Context context, String adUnitId, g_2 request, int orientation, a_2 callback) {
        if (callback == null) {
            return;
        }
        d.d.b.c.b.j0.a.e(context, adUnitId, request, new d.d.b.c.b.j0.b() {
            @Override
            public void a(n loadAdError) {
                callback.a(loadAdError);
            }

            @Override
            public void b(d.d.b.c.b.j0.a loaded) {
                callback.b(new a(loaded));
            }
        });
    }

    /** setFullScreenContentCallback(FullScreenContentCallback) */
    public void g(m callback) {
        ad.f(callback);
    }

    /** show(Activity) */
    public void j(Activity activity) {
        ad.i(activity);
    }

    /** AppOpenAd.AppOpenAdLoadCallback: override the events of interest. */
    public abstract static class a_2 {

        /** onAdFailedToLoad(LoadAdError) */
        public void a(n loadAdError) {
        }

        /** onAdLoaded(AppOpenAd) */
        public void b(a appOpenAd) {
        }
    }
}
