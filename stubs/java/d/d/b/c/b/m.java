// Stand-in for the Google Mobile Ads SDK class FullScreenContentCallback, written for this project (no network).
package d.d.b.c.b;

/** FullScreenContentCallback: override the events of interest. */
public abstract class m {

    /** onAdDismissedFullScreenContent() */
    public void a() {
    }

    /** onAdFailedToShowFullScreenContent(AdError) */
    public void b(a adError) {
    }

    /** onAdShowedFullScreenContent() */
    public void d() {
    }
}
