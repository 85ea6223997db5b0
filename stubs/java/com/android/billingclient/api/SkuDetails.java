// Stand-in for Google Play Billing's SkuDetails (com.android.billingclient:billing), which is not
// among this build's dependencies: a product on sale. See BillingClient.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    /** {@link BillingClient.SkuType#INAPP} or {@link BillingClient.SkuType#SUBS}. */
    public String getType() {
        return type;
    }
}
