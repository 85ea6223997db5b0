// Stand-in for the Google Mobile Ads SDK class AdListener, written for this project (no network).
package d.d.b.c.b;

/** AdListener: override the events of interest. */
public abstract class d_2 {

    /** onAdClosed() */
    public void b() {
    }

    /** onAdFailedToLoad(LoadAdError) */
    public void g(n loadAdError) {
    }

    /** onAdLoaded() */
    public void i() {
    }
}
