package calvofen.billing;

import com.google.gson.annotations.SerializedName;

public class PurchaseRecord {
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("productId")
    public String productId;
    @SerializedName("purchaseToken")
    public String purchaseToken;

    public PurchaseRecord(String orderId, String productId, String purchaseToken) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }
}
