// Stand-in for Google Play Billing's BillingClient: a store where nothing has been paid for.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class Builder {
        private final BillingClient client = new BillingClient();

        private Builder(Context context) {
            client.packageName = context.getPackageName();
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            client.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return client;
        }
    }

    private static final List<Purchase> owned = new ArrayList<>();

    /** For tests only: the user owns {@code productId}. */
    public static void recordOwnedPurchase(String skuType, String productId) {
        owned.add(new Purchase(skuType, productId, owned.size() + 1));
    }

    /** For tests only: forgets the recorded purchases. */
    public static void clearOwnedPurchases() {
        owned.clear();
    }

    private String packageName;
    private PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Setup always succeeds here and is posted to the main looper; the library binds to the Play
     * Store service and can report a failure code.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        BillingResult result = new BillingResult(BillingResponseCode.OK);
        handler.post(() -> stateListener.onBillingSetupFinished(result));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.skuType.equals(skuType)) {
                purchase.packageName = packageName;
                purchases.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(purchases);
    }

    /** The flow ends USER_CANCELED, or ITEM_ALREADY_OWNED for an owned product. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen opens, unlike the library; the outcome is posted to the listener and
        // the call itself always answers OK.
        int code = BillingResponseCode.USER_CANCELED;
        for (Purchase purchase : owned) {
            if (purchase.getSku().equals(params.sku)) {
                code = BillingResponseCode.ITEM_ALREADY_OWNED;
            }
        }
        BillingResult result = new BillingResult(code);
        handler.post(() -> listener.onPurchasesUpdated(result, null));
        return new BillingResult(BillingResponseCode.OK);
    }
}
