// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener
// (com.android.billingclient:billing), which is not among this build's dependencies. See BillingClient.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
