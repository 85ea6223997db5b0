// Stand-in for Google Play Billing's BillingResult (com.android.billingclient:billing), which is not
// among this build's dependencies: the response code of a billing call. See BillingClient.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    /** One of {@link BillingClient.BillingResponseCode}. */
    public int getResponseCode() {
        return responseCode;
    }
}
