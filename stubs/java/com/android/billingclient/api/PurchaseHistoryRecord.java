// Stand-in for Google Play Billing's PurchaseHistoryRecord.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
}
