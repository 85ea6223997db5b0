/*
 * Gson model of a purchase record; @SerializedName ties each JSON key to its field, so renaming a
 * field keeps the mapping.
 */
package app.billing.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PurchaseRecord {
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("productId")
    public String productId;
    @SerializedName("purchaseTime")
    public Date purchaseTime;
    /**
     * By default Gson maps purchaseState by enum constant name.
     */
    @SerializedName("purchaseState")
    public PurchaseType purchaseState;
    @SerializedName("developerPayload")
    public String developerPayload;
    @SerializedName("purchaseToken")
    public String purchaseToken;
    @SerializedName("autoRenewing")
    public boolean autoRenewing;
}
