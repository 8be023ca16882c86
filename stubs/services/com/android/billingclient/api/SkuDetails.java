// Stand-in for Google Play Billing 3.x (see BillingClient): a product from the stand-in's price table.
package com.android.billingclient.api;

import java.util.Locale;

public final class SkuDetails {
    private final String sku;
    private final long priceMicros;
    private final String currency;

    SkuDetails(String sku, long priceMicros, String currency) {
        this.sku = sku;
        this.priceMicros = priceMicros;
        this.currency = currency;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return String.format(Locale.US, "%.2f", priceMicros / 1_000_000.0);
    }

    public String getPriceCurrencyCode() {
        return currency;
    }
}
