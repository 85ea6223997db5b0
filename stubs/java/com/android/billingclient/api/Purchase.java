// Stand-in for Google Play Billing's Purchase (com.android.billingclient:billing), which is not among
// this build's dependencies. The getters the app calls keep the short names it calls them by
// (c(), e(), j(), h(), g(), f(), l()); only BillingClient makes purchases. See BillingClient.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    /** Purchase states, with Play Billing's values. */
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {}
    }

    /** The answer to {@link BillingClient#queryPurchases(String)}. */
    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }

    private final String orderId;
    private final String packageName;
    private final String productId;
    private final String purchaseToken;
    private final long purchaseTime;
    private final int purchaseState;
    private final boolean autoRenewing;
    private final boolean acknowledged;

    Purchase(String orderId, String packageName, String productId, String purchaseToken,
             long purchaseTime, int purchaseState, boolean autoRenewing, boolean acknowledged) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
        this.autoRenewing = autoRenewing;
        this.acknowledged = acknowledged;
    }

    /** Order id. */
    public String c() {
        return orderId;
    }

    /** Package name of the app that made the purchase. */
    public String e() {
        return packageName;
    }

    /** Product id (sku). */
    public String j() {
        return productId;
    }

    /** Purchase token. */
    public String h() {
        return purchaseToken;
    }

    /** Purchase time, in milliseconds since the epoch. */
    public long g() {
        return purchaseTime;
    }

    /** Purchase state, one of {@link PurchaseState}. */
    public int f() {
        return purchaseState;
    }

    /** Whether a subscription renews automatically. */
    public boolean l() {
        return autoRenewing;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
