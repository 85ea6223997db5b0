// Stand-in for Google Play Billing's PurchaseHistoryRecord (com.android.billingclient:billing), which
// is not among this build's dependencies. Only named in PurchaseListener's signatures: no members.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
}
