// Stand-in for Google Play Billing's SkuDetails.
package com.android.billingclient.api;

public class SkuDetails {
}
