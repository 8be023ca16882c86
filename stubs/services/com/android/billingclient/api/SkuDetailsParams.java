// Stand-in for Google Play Billing 3.x (see BillingClient).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * setType is ignored here, so the query never filters by product type.
 */
public final class SkuDetailsParams {
    final List<String> skus;

    private SkuDetailsParams(List<String> skus) {
        this.skus = skus;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<String> skus = new ArrayList<>();

        public Builder setSkusList(List<String> skusList) {
            skus.clear();
            skus.addAll(skusList);
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(new ArrayList<>(skus));
        }
    }
}
