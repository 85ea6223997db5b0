/*
 * Wraps a Google Play BillingClient in a process-wide singleton that launches purchase and
 * subscription flows, lists owned purchases and passes results to one PurchaseListener. The static
 * setters hold settings shared by every caller. init must run before connect, the purchase calls
 * or the queries, because each of them uses the client that init builds. A failed launch is
 * reported at once. The store's later answer arrives in onPurchasesUpdated, which reads flowType
 * to tell the listener which kind of flow it belongs to.
 */
package app.billing.listener;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/** The app's Play Billing helper. */
public class BillingCallbacks {

    public enum ProductType { IN_APP, SUBSCRIPTION }

    private static boolean debugLogging;
    private static String[] subscriptionIds;
    private static String[] productIds;
    private static boolean autoAcknowledge;

    /**
     * Created lazily under the class lock by getInstance and never cleared, so a later init
     * replaces the listener and client of this same object.
     */
    private static BillingCallbacks instance;

    private PurchaseListener listener;
    private BillingClient billingClient;
    /**
     * Holds the kind of the latest launched flow, because onPurchasesUpdated has no other way to
     * tell a subscribe answer from a purchase answer. It starts as IN_APP, so an update that
     * arrives before any launch is reported as in-app.
     */
    private ProductType flowType = ProductType.IN_APP;

    /** Debug logging on or off. */
    public static void setDebugLogging(boolean enabled) {
        debugLogging = enabled;
    }

    public static void setSkuIds(String[] subscriptionIds, String[] productIds) {
        BillingCallbacks.subscriptionIds = subscriptionIds;
        BillingCallbacks.productIds = productIds;
    }

    /** Whether to acknowledge purchases automatically; only stored, as none are acknowledged. */
    public static void setAutoAcknowledge(boolean enabled) {
        autoAcknowledge = enabled;
    }

    public static synchronized BillingCallbacks getInstance() {
        if (instance == null) {
            instance = new BillingCallbacks();
        }
        return instance;
    }

    private BillingCallbacks() {
    }

    /**
     * The client gets the application context, not the activity passed in, and every purchase
     * update it receives goes to onPurchasesUpdated. Returning this lets connect be chained.
     */
    public BillingCallbacks init(Activity activity, PurchaseListener listener) {
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity.getApplicationContext())
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();
        return this;
    }

    /** Connects to the store; reports onAcknowledged(true) once connected. */
    public BillingCallbacks connect(Activity activity) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                log("setup finished: " + billingResult.getResponseCode());
                // Only an OK setup reaches the listener; other setup codes and later disconnects
                // are just logged.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.onAcknowledged(true);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                log("disconnected");
            }
        });
        return this;
    }

    public List<Purchase> getInAppPurchases(Activity activity) {
        return ownedPurchases(BillingClient.SkuType.INAPP);
    }

    public List<Purchase> getSubscriptionPurchases(Activity activity) {
        return ownedPurchases(BillingClient.SkuType.SUBS);
    }

    public void subscribe(Activity activity, String sku) {
        launchPurchaseFlow(activity, sku, ProductType.SUBSCRIPTION);
    }

    public void purchase(Activity activity, String sku) {
        launchPurchaseFlow(activity, sku, ProductType.IN_APP);
    }

    /**
     * Keeps only PURCHASED entries and drops pending ones. A null list from the query gives an
     * empty list rather than null.
     */
    private List<Purchase> ownedPurchases(String skuType) {
        List<Purchase> owned = new ArrayList<>();
        List<Purchase> purchases = billingClient.queryPurchases(skuType).getPurchasesList();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    owned.add(purchase);
                }
            }
        }
        return owned;
    }

    private void launchPurchaseFlow(Activity activity, String sku, ProductType type) {
        log("purchase " + sku);
        // Set before the launch, because onPurchasesUpdated may fire after this returns and needs
        // the type.
        flowType = type;
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(sku).build();
        int responseCode = billingClient.launchBillingFlow(activity, params).getResponseCode();
        // A non-OK launch code goes straight to the listener. An OK launch is reported later
        // through onPurchasesUpdated.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            listener.onResultWithCode(type, responseCode, false);
        }
    }

    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        log("purchases updated: " + responseCode);
        boolean purchased = false;
        // Each PURCHASED entry goes to isPurchaseValid. If there is none (an error code, a null
        // list or only pending entries), one onResultWithCode call carries the raw code. Example:
        // OK with a single pending purchase gives onResultWithCode(flowType, OK, false).
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    purchased = true;
                    listener.isPurchaseValid(purchase, true);
                }
            }
        }
        if (!purchased) {
            listener.onResultWithCode(flowType, responseCode, false);
        }
    }

    private static void log(String message) {
        if (debugLogging) {
            Log.d("BillingCallbacks", message);
        }
    }
}
