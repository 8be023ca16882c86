// Stand-in for Google Play Billing 3.x (see BillingClient): a purchase the stand-in's store made.
package com.android.billingclient.api;

/**
 * Always reports PURCHASED, whereas a Play Billing purchase can also be PENDING.
 */
public final class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String sku;
    private final String purchaseToken;
    boolean acknowledged = false;

    Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
