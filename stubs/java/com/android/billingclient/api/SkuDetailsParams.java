// Stand-in for Google Play Billing's SkuDetailsParams (com.android.billingclient:billing), which is
// not among this build's dependencies: which products to look up. See BillingClient.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    private final List<String> skusList;
    private final String skuType;

    private SkuDetailsParams(List<String> skusList, String skuType) {
        this.skusList = skusList;
        this.skuType = skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public String getSkuType() {
        return skuType;
    }

    public static class Builder {
        private List<String> skusList;
        private String skuType;

        private Builder() {}

        public Builder setSkusList(List<String> skusList) {
            this.skusList = new ArrayList<>(skusList);
            return this;
        }

        public Builder setType(String type) {
            this.skuType = type;
            return this;
        }

        /** Like the real builder, insists on a sku list and a type. */
        public SkuDetailsParams build() {
            if (skusList == null) {
                throw new IllegalArgumentException("SKU list must be set");
            }
            if (skuType == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }
            return new SkuDetailsParams(skusList, skuType);
        }
    }
}
