// Stand-in for the Google Mobile Ads SDK interface OnInitializationCompleteListener, written for this project (no network).
package d.d.b.c.b.h0;

/** OnInitializationCompleteListener: told when MobileAds initialization is done. */
public interface OnInitializationCompleteListener {

    void onInitializationComplete(b initializationStatus);
}
