package app.billing.listener;

import c.b.j0;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class PurchaseListener {
    public String purchaseToken=null;
    public void onBillingSetup(boolean isBillingSetup) {}
    public void onBillingDisconnected() {}
    public void onPurchaseConsumed(@j0 String productId, boolean isSuccess) {}
    public void onSubscriptionChecked(@j0 BillingManager.Result checkSubscriptionError, boolean isSubscribed) {}

    public void onResultWithCode(@j0 BillingManager.Result billingResult, int responseCode, boolean isSuccess) {}
    public boolean isPurchaseValid(@j0 Purchase purchase, boolean isSuccess) { return true; }
    public void onPurchaseHistory(@j0 List<PurchaseHistoryRecord> purchases) {}
    public void onSkuDetailsLoaded(@j0 String skuType, @j0 List<SkuDetails> skuDetailsList, boolean isSuccess) {}
    public boolean isPurchaseAcknowledged(@j0 String sku, @j0 Purchase purchase, boolean isSuccess) { return false; }
    public void onAcknowledged(boolean isSuccess) {}
}
