// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which is not
// among this build's dependencies. Only what the app calls is here (mostly its billing helper,
// app.billing.listener.BillingCallbacks), under the library's names.
//
// It plays a store where nothing has been paid for: the connection succeeds, no purchase is owned,
// every product is on sale, and a purchase flow ends unpaid (USER_CANCELED), or ITEM_ALREADY_OWNED
// for a product that is owned. Only a test can make a purchase owned, with recordOwnedPurchase(..),
// and forget it again with clearOwnedPurchases(); nothing in the app calls either.
// Callbacks are posted to the main looper, as the real library delivers them on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    /** Response codes, with Play Billing's values. */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {}
    }

    /** Kinds of product, with Play Billing's values. */
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {}
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        /** Like the real builder, insists on a context, a listener and pending purchases enabled. */
        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(context, listener);
        }
    }

    /** A purchase a test recorded as owned. */
    private static final class OwnedPurchase {
        final String skuType;
        final String productId;
        final String orderId;
        final String purchaseToken;
        final long purchaseTime;
        boolean acknowledged;

        OwnedPurchase(String skuType, String productId, int number) {
            this.skuType = skuType;
            this.productId = productId;
            this.orderId = "GPA.0000-0000-0000-" + String.format("%05d", number);
            this.purchaseToken = "purchase-token-" + number;
            this.purchaseTime = System.currentTimeMillis();
        }

        Purchase toPurchase(String packageName) {
            return new Purchase(orderId, packageName, productId, purchaseToken, purchaseTime,
                    Purchase.PurchaseState.PURCHASED, SkuType.SUBS.equals(skuType), acknowledged);
        }
    }

    private static final List<OwnedPurchase> ownedPurchases = new ArrayList<>();
    private static int recordedCount;

    /**
     * For tests only: records that the user owns {@code productId}, of kind {@code skuType}
     * ({@link SkuType#INAPP} or {@link SkuType#SUBS}), as a purchased, not yet acknowledged purchase.
     */
    public static void recordOwnedPurchase(String skuType, String productId) {
        if (!SkuType.INAPP.equals(skuType) && !SkuType.SUBS.equals(skuType)) {
            throw new IllegalArgumentException("Unknown sku type: " + skuType);
        }
        if (productId == null) {
            throw new IllegalArgumentException("productId is null");
        }
        synchronized (ownedPurchases) {
            recordedCount++;
            ownedPurchases.add(new OwnedPurchase(skuType, productId, recordedCount));
        }
    }

    /** For tests only: forgets every purchase recorded with {@link #recordOwnedPurchase}. */
    public static void clearOwnedPurchases() {
        synchronized (ownedPurchases) {
            ownedPurchases.clear();
        }
    }

    private static boolean isOwned(String skuType, String productId) {
        synchronized (ownedPurchases) {
            for (OwnedPurchase owned : ownedPurchases) {
                if (owned.skuType.equals(skuType) && owned.productId.equals(productId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    /** Connects: the store is always reachable here, so setup finishes OK. */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    /** The owned purchases of one kind: those recorded by a test, none otherwise. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        synchronized (ownedPurchases) {
            for (OwnedPurchase owned : ownedPurchases) {
                if (owned.skuType.equals(skuType)) {
                    purchases.add(owned.toPurchase(context.getPackageName()));
                }
            }
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), purchases);
    }

    /** Every product asked for is on sale. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> detailsList = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            detailsList.add(new SkuDetails(sku, params.getSkuType()));
        }
        mainHandler.post(() ->
                listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), detailsList));
    }

    /**
     * The flow starts (OK) and ends unpaid: purchases updated with USER_CANCELED, or with
     * ITEM_ALREADY_OWNED when the product is owned.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails details = params.getSkuDetails();
        final int responseCode = isOwned(details.getType(), details.getSku())
                ? BillingResponseCode.ITEM_ALREADY_OWNED
                : BillingResponseCode.USER_CANCELED;
        mainHandler.post(() ->
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(responseCode), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    /** Marks an owned purchase acknowledged; ITEM_NOT_OWNED for a token nobody owns. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        int responseCode = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (ownedPurchases) {
            for (OwnedPurchase owned : ownedPurchases) {
                if (owned.purchaseToken.equals(params.getPurchaseToken())) {
                    owned.acknowledged = true;
                    responseCode = BillingResponseCode.OK;
                }
            }
        }
        final BillingResult result = new BillingResult(responseCode);
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }
}
