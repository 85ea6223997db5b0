/*
 * Base listener for billing events in which every method does nothing by default, so a caller
 * subclasses it and overrides only the callbacks it needs. purchaseToken is a public field that
 * callers can set; it is null until then.
 */
package app.billing.listener;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class PurchaseListener {
    public String purchaseToken=null;
    public void onBillingSetup(boolean isBillingSetup) {}
    public void onBillingDisconnected() {}
    public void onPurchaseConsumed(@NonNull String productId, boolean isSuccess) {}
    public void onSubscriptionChecked(@NonNull BillingCallbacks.ProductType checkSubscriptionError, boolean isSubscribed) {}

    public void onResultWithCode(@NonNull BillingCallbacks.ProductType billingResult, int responseCode, boolean isSuccess) {}
    /**
     * Default answers: a purchase counts as valid and as not yet acknowledged, unless a subclass
     * overrides these methods.
     */
    public boolean isPurchaseValid(@NonNull Purchase purchase, boolean isSuccess) { return true; }
    public void onPurchaseHistory(@NonNull List<PurchaseHistoryRecord> purchases) {}
    public void onSkuDetailsLoaded(@NonNull String skuType, @NonNull List<SkuDetails> skuDetailsList, boolean isSuccess) {}
    public boolean isPurchaseAcknowledged(@NonNull String sku, @NonNull Purchase purchase, boolean isSuccess) { return false; }
    public void onAcknowledged(boolean isSuccess) {}
}
