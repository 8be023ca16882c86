// Stand-in for Google Play Billing 3.x: no store exists on this host. The connection answers OK,
// product queries answer from a small price table, and a purchase flow answers unpaid
// (USER_CANCELED) unless code among the tests has switched the stand-in to paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps purchases in memory per client object, so a new client starts with none, whereas Play
 * holds them for the user's account; every answer is posted to the main looper. No purchase screen
 * appears: launchBillingFlow ignores its activity, answers USER_CANCELED while paid is false, and
 * otherwise answers ITEM_ALREADY_OWNED for an unconsumed id or makes a new token such as token-1.
 * The connection never reports a disconnect, and queryPurchases ignores its product type.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    /** Product id to price in micros of the currency below; ids outside it are unknown to the store. */
    static final Map<String, Long> PRICES = new LinkedHashMap<>();
    static final String CURRENCY = "USD";

    static {
        PRICES.put("com.selnora.maze.removeads", 1_990_000L);
        PRICES.put("com.selnora.maze.buypackgold1", 990_000L);
        PRICES.put("com.selnora.maze.buypackgold2", 1_990_000L);
        PRICES.put("com.selnora.maze.buypackgold3", 3_990_000L);
        PRICES.put("com.selnora.maze.buypackgold4", 6_990_000L);
    }

    /** Unpaid unless a test sets it; nothing outside the tests writes it. */
    static boolean paid = false;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Purchase> owned = new ArrayList<>();
    private int nextToken = 1;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            Long micros = PRICES.get(sku);
            if (micros != null) {
                details.add(new SkuDetails(sku, micros, CURRENCY));
            }
        }
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String sku = params.skuDetails.getSku();
        if (!paid) {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
            return new BillingResult(BillingResponseCode.OK);
        }
        for (Purchase purchase : owned) {
            if (purchase.getSku().equals(sku)) {
                main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null));
                return new BillingResult(BillingResponseCode.OK);
            }
        }
        Purchase purchase = new Purchase(sku, "token-" + (nextToken++));
        owned.add(purchase);
        final List<Purchase> bought = new ArrayList<>();
        bought.add(purchase);
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), bought));
        return new BillingResult(BillingResponseCode.OK);
    }

    /** The purchases the store holds for this user: bought, and not consumed. */
    public List<Purchase> queryPurchases(String skuType) {
        return new ArrayList<>(owned);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = find(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        final int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_UNAVAILABLE;
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(code)));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        Purchase purchase = find(params.purchaseToken);
        owned.remove(purchase);
        final int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_UNAVAILABLE;
        main.post(() -> responseListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }

    private Purchase find(String token) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
