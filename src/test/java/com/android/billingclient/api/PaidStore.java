package com.android.billingclient.api;

/** Test-only switch: makes the billing stand-in sell (it answers unpaid otherwise). */
public final class PaidStore {
    private PaidStore() {
    }

    public static void setPaid(boolean paid) {
        BillingClient.paid = paid;
    }
}
