/*
 * Holds the three identifiers of one purchase. The SerializedName keys fix the JSON names that
 * Gson reads and writes, whatever the fields are called.
 */
package calvofen.billing;

import com.google.gson.annotations.SerializedName;

public class PurchaseEntry {
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("productId")
    public String productId;
    @SerializedName("purchaseToken")
    public String purchaseToken;

    public PurchaseEntry(String orderId, String productId, String purchaseToken) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }
}
