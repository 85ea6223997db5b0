package app.billing.listener;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's Google Play Billing helper: one connection to the store, purchase flows for
 * subscriptions and one-time products, and the purchases the user owns.
 *
 * Settings are static and set before {@link #n(Activity)} connects: {@link #G(boolean)},
 * {@link #f0(String[], String[])} and {@link #e0(boolean)}.
 *
 * It reports to the {@link PurchaseListener} given to {@link #m(Activity, PurchaseListener)}:
 * onBillingSetup / onAcknowledged(true) once connected, isPurchaseValid for a purchase that comes
 * back purchased, onResultWithCode(type, responseCode, false) for a flow that ends without one.
 */
public class BillingCallbacks {

    /** The kind of product a purchase flow is for. */
    public enum ProductType {
        IN_APP(BillingClient.SkuType.INAPP),
        SUBSCRIPTION(BillingClient.SkuType.SUBS);

        /** Play Billing's sku type for this kind. */
        public final String skuType;

        ProductType(String skuType) {
            this.skuType = skuType;
        }
    }

    private static final String TAG = "BillingCallbacks";

    private static boolean debugLogging = false;
    private static String[] subscriptionIds = new String[0];
    private static String[] productIds = new String[0];
    private static boolean autoAcknowledge = false;

    private static volatile BillingCallbacks instance;

    private PurchaseListener listener = new PurchaseListener();
    private BillingClient billingClient;
    private final Map<String, SkuDetails> subscriptionDetails = new HashMap<>();
    private final Map<String, SkuDetails> productDetails = new HashMap<>();
    // The kind of the last purchase flow, to report how it ended.
    private ProductType flowType = ProductType.IN_APP;

    /** Turns this helper's debug logging on or off. */
    public static void G(boolean enabled) {
        debugLogging = enabled;
    }

    /**
     * The ids of the app's subscriptions and one-time products. Their details are loaded once
     * connected, so that a purchase flow for them starts without another lookup.
     */
    public static void f0(String[] subscriptionIds, String[] productIds) {
        BillingCallbacks.subscriptionIds =
                subscriptionIds != null ? subscriptionIds.clone() : new String[0];
        BillingCallbacks.productIds = productIds != null ? productIds.clone() : new String[0];
    }

    /**
     * Whether a purchase that comes back purchased is acknowledged automatically
     * (Play refunds a purchase that stays unacknowledged).
     */
    public static void e0(boolean enabled) {
        autoAcknowledge = enabled;
    }

    /** Return the single instance. */
    public static BillingCallbacks z() {
        if (instance == null) {
            synchronized (BillingCallbacks.class) {
                if (instance == null) {
                    instance = new BillingCallbacks();
                }
            }
        }
        return instance;
    }

    private BillingCallbacks() {
    }

    /** Sets up the store client and the listener that gets this helper's reports. */
    public BillingCallbacks m(Activity activity, PurchaseListener listener) {
        this.listener = listener != null ? listener : new PurchaseListener();
        createClient(activity);
        return this;
    }

    /** Connects to the store: reports onBillingSetup, and onAcknowledged(true) once connected. */
    public BillingCallbacks n(Activity activity) {
        createClient(activity);
        log("connecting");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                onConnectionResult(billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                log("disconnected");
                listener.onBillingDisconnected();
            }
        });
        return this;
    }

    /** The one-time products the user owns; empty (never null) without any or a connection. */
    public List<Purchase> getInAppPurchases(Activity activity) {
        return ownedPurchases(ProductType.IN_APP);
    }

    /** The subscriptions the user owns; empty (never null) without any or a connection. */
    public List<Purchase> getSubscriptionPurchases(Activity activity) {
        return ownedPurchases(ProductType.SUBSCRIPTION);
    }

    /** Launches the purchase flow for the subscription {@code sku}. */
    public void P(Activity activity, String sku) {
        launchPurchaseFlow(activity, sku, ProductType.SUBSCRIPTION);
    }

    /** Launches the purchase flow for the one-time product {@code sku}. */
    public void O(Activity activity, String sku) {
        launchPurchaseFlow(activity, sku, ProductType.IN_APP);
    }

    private void createClient(Activity activity) {
        if (billingClient != null) {
            return;
        }
        Context context = activity.getApplicationContext();
        billingClient = BillingClient.newBuilder(context)
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();
    }

    private boolean isConnected() {
        return billingClient != null && billingClient.isReady();
    }

    private void onConnectionResult(int responseCode) {
        boolean connected = responseCode == BillingClient.BillingResponseCode.OK;
        log("setup finished: " + responseCode);
        listener.onBillingSetup(connected);
        if (connected) {
            listener.onAcknowledged(true);
            loadSkuDetails(ProductType.SUBSCRIPTION, subscriptionIds);
            loadSkuDetails(ProductType.IN_APP, productIds);
        }
    }

    private List<Purchase> ownedPurchases(ProductType type) {
        List<Purchase> owned = new ArrayList<>();
        if (!isConnected()) {
            log("not connected: no " + type.skuType + " purchases");
            return owned;
        }
        Purchase.PurchasesResult result = billingClient.queryPurchases(type.skuType);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK
                || result.getPurchasesList() == null) {
            log("query " + type.skuType + " purchases failed: " + result.getResponseCode());
            return owned;
        }
        for (Purchase purchase : result.getPurchasesList()) {
            if (purchase.f() == Purchase.PurchaseState.PURCHASED) {
                owned.add(purchase);
            }
        }
        return owned;
    }

    private Map<String, SkuDetails> detailsOf(ProductType type) {
        return type == ProductType.SUBSCRIPTION ? subscriptionDetails : productDetails;
    }

    private void remember(ProductType type, List<SkuDetails> detailsList) {
        for (SkuDetails details : detailsList) {
            detailsOf(type).put(details.getSku(), details);
        }
    }

    private SkuDetailsParams skuDetailsParams(ProductType type, List<String> skus) {
        return SkuDetailsParams.newBuilder().setSkusList(skus).setType(type.skuType).build();
    }

    private void loadSkuDetails(final ProductType type, String[] skus) {
        if (skus.length == 0) {
            return;
        }
        SkuDetailsParams params = skuDetailsParams(type, Arrays.asList(skus));
        billingClient.querySkuDetailsAsync(params, (billingResult, detailsList) -> {
            boolean ok = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && detailsList != null;
            List<SkuDetails> loaded = ok ? detailsList : new ArrayList<SkuDetails>();
            remember(type, loaded);
            log("loaded " + loaded.size() + " " + type.skuType + " details");
            listener.onSkuDetailsLoaded(type.skuType, loaded, ok);
        });
    }

    private void launchPurchaseFlow(final Activity activity, final String sku,
                                    final ProductType type) {
        log("purchase " + type.skuType + " " + sku);
        flowType = type;
        if (!isConnected()) {
            reportFlowEnded(type, BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE);
            return;
        }
        if (sku == null) {
            reportFlowEnded(type, BillingClient.BillingResponseCode.DEVELOPER_ERROR);
            return;
        }
        SkuDetails known = detailsOf(type).get(sku);
        if (known != null) {
            launchBillingFlow(activity, known, type);
            return;
        }
        SkuDetailsParams params = skuDetailsParams(type, Collections.singletonList(sku));
        billingClient.querySkuDetailsAsync(params, (billingResult, detailsList) -> {
            int responseCode = billingResult.getResponseCode();
            if (responseCode == BillingClient.BillingResponseCode.OK && detailsList != null) {
                remember(type, detailsList);
            }
            SkuDetails details = detailsOf(type).get(sku);
            if (details != null) {
                launchBillingFlow(activity, details, type);
            } else {
                reportFlowEnded(type, responseCode == BillingClient.BillingResponseCode.OK
                        ? BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
                        : responseCode);
            }
        });
    }

    private void launchBillingFlow(Activity activity, SkuDetails details, ProductType type) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        int responseCode = billingClient.launchBillingFlow(activity, params).getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            reportFlowEnded(type, responseCode);
        }
    }

    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        log("purchases updated: " + responseCode);
        boolean purchased = false;
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.f() == Purchase.PurchaseState.PURCHASED) {
                    purchased = true;
                    acknowledgeIfNeeded(purchase);
                    listener.isPurchaseValid(purchase, true);
                }
            }
        }
        // Cancelled, failed, or only pending: the flow ended without a purchase.
        if (!purchased) {
            reportFlowEnded(flowType, responseCode);
        }
    }

    private void acknowledgeIfNeeded(final Purchase purchase) {
        if (!autoAcknowledge || purchase.isAcknowledged()) {
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.h())
                .build();
        billingClient.acknowledgePurchase(params, billingResult -> {
            boolean ok = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
            log("acknowledged " + purchase.j() + ": " + billingResult.getResponseCode());
            listener.isPurchaseAcknowledged(purchase.j(), purchase, ok);
        });
    }

    private void reportFlowEnded(ProductType type, int responseCode) {
        log("purchase flow ended: " + responseCode);
        listener.onResultWithCode(type, responseCode, false);
    }

    private static void log(String message) {
        if (debugLogging) {
            Log.d(TAG, message);
        }
    }
}
