// Stand-in for Google Play Billing's BillingClientStateListener (com.android.billingclient:billing),
// which is not among this build's dependencies. See BillingClient.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
