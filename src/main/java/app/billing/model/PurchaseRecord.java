package app.billing.model;

import d.d.e.z.c_2;

import java.util.Date;

public class PurchaseRecord {
    @c_2("orderId")
    public String orderId;
    @c_2("packageName")
    public String packageName;
    @c_2("productId")
    public String productId;
    @c_2("purchaseTime")
    public Date purchaseTime;
    @c_2("purchaseState")
    public PurchaseType purchaseState;
    @c_2("developerPayload")
    public String developerPayload;
    @c_2("purchaseToken")
    public String purchaseToken;
    @c_2("autoRenewing")
    public boolean autoRenewing;
}
