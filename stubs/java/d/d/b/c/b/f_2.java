// Stand-in for the Google Mobile Ads SDK class AdLoader, written for this project (no network).
package d.d.b.c.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.d.b.c.b.l0.b;

/** AdLoader: loads one native ad at once, headlined "Ad: <ad unit id>". */
public class f_2 {

    private final Context context;
    private final String adUnitId;
    private final b.OnNativeAdLoadedListener nativeAdListener;
    private final d_2 adListener;

    private f_2(Context context, String adUnitId, b.OnNativeAdLoadedListener nativeAdListener, d_2 adListener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    /** loadAd(AdRequest) */
    public void b(g_2 request) {
        Handler handler = new Handler(Looper.getMainLooper());
        // The load fails only on an empty ad unit id or a null context or request, unlike the real
        // SDK, which can also fail on network errors or when no ad is filled.
        n error = n.checkLoad(context, adUnitId, request);
        if (error != null) {
            if (adListener != null) {
                handler.post(() -> adListener.g(error));
            }
        } else {
            // There is no network, so the ad is built at once.
            b nativeAd = new b("Ad: " + adUnitId, adListener);
            if (nativeAdListener != null) {
                handler.post(() -> nativeAdListener.onNativeAdLoaded(nativeAd));
            }
            if (adListener != null) {
                handler.post(adListener::i);
            }
        }
    }

    /** AdLoader.Builder. */
    public static class a {

        private final Context context;
        private final String adUnitId;
        private b.OnNativeAdLoadedListener nativeAdListener;
        private d_2 adListener;

        public a(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        /** forNativeAd(OnNativeAdLoadedListener) */
        public a e(b.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        /** withNativeAdOptions(NativeAdOptions); the options change nothing here. */
        public a j(d.d.b.c.b.l0.d_2 options) {
            return this;
        }

        /** withAdListener(AdListener) */
        public a g(d_2 listener) {
            this.adListener = listener;
            return this;
        }

        /** build() */
        public f_2 a() {
            return new f_2(context, adUnitId, nativeAdListener, adListener);
        }
    }
}
