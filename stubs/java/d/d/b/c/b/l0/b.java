// Stand-in for the Google Mobile Ads SDK class NativeAd, written for this project (no network).
package d.d.b.c.b.l0;

import android.os.Handler;
import android.os.Looper;

import d.d.b.c.b.d_2;

/** NativeAd: a headline, and the AdListener of the loader that made it. */
public class b {

    private final String headline;
    private final d_2 adListener;

    public b(String headline, d_2 adListener) {
        this.headline = headline;
        this.adListener = adListener;
    }

    /** getHeadline() */
    public String getHeadline() {
        return headline;
    }

    /** A click-through that returns to the app: the AdListener hears onAdClosed(). */
    public void performClick() {
        d_2 listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::b);
        }
    }

    /** NativeAd.OnNativeAdLoadedListener */
    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(b nativeAd);
    }
}
