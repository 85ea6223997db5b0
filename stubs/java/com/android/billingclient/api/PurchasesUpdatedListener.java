// Stand-in for Google Play Billing's PurchasesUpdatedListener (com.android.billingclient:billing),
// which is not among this build's dependencies. See BillingClient.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** {@code purchases} is null when the flow ended without a purchase. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
