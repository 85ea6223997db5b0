// Stand-in for Google Play Billing's Purchase, written for this project.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }

    final String skuType;
    private final String productId;
    private final int number;
    private final long purchaseTime = System.currentTimeMillis();
    String packageName;

    Purchase(String skuType, String productId, int number) {
        this.skuType = skuType;
        this.productId = productId;
        this.number = number;
    }

    public String getOrderId() {
        return "GPA.0000-0000-0000-" + number;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return productId;
    }

    public String getPurchaseToken() {
        return "purchase-token-" + number;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /** Always PURCHASED: there are no other purchases here. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAutoRenewing() {
        // Every subscription counts as renewing here; the library reads this flag from the
        // purchase's data, and it is false once the user cancels.
        return BillingClient.SkuType.SUBS.equals(skuType);
    }
}
