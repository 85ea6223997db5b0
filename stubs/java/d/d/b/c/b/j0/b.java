// Stand-in for the Google Mobile Ads SDK class AppOpenAd.AppOpenAdLoadCallback, written for this project (no network).
package d.d.b.c.b.j0;

import d.d.b.c.b.n;

/** AppOpenAdLoadCallback: override the events of interest. */
public abstract class b {

    /** onAdFailedToLoad(LoadAdError) */
    public void a(n loadAdError) {
    }

    /** onAdLoaded(AppOpenAd) */
    public void b(a appOpenAd) {
    }
}
