/*
 * Hosts the libGDX maze game in a full-screen Android activity and carries out the platform
 * requests the game makes through AppControl: ads, Play billing, analytics, rating, sharing and
 * the device language. onCreate builds the layout, starts AdMob, preloads an interstitial,
 * connects billing and preloads an app-open ad through AppOpenManager. Purchase results arrive in
 * onPurchasesUpdated, which credits gold or sets the ad-removal flag on the game's current screen.
 * Full-screen ads are gated by the stored "isremovedads" flag and by the last-shown time kept in
 * AppOpenManager, and mLaunchCount ties full-screen ads to onResume so an app-open ad does not
 * follow right after one.
 */
package com.selnora.maze;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.selnora.maze.corelib.google.AppControl;
import com.selnora.maze.corelib.screen.AbstractScreen;
import com.selnora.maze.main.MainGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AndroidLauncher extends AndroidApplication implements AppControl, PurchasesUpdatedListener {
    /**
     * Static, so it is shared by every instance of this activity; each onCreate replaces it with a
     * manager bound to that activity.
     */
    private static AppOpenManager appOpenManager;
    /**
     * AdMob unit ids for the banner, interstitial, rewarded and app-open formats, passed to the ad
     * SDK as they are.
     */
    private final String ADS_BANNER = "ca-app-pub-0000000000000000/1111111111";
    private final String ADS_FULL = "ca-app-pub-0000000000000000/2222222222";
    private final String ADS_VIDEO = "ca-app-pub-0000000000000000/3333333333";
    private final String ADS_OPEN = "ca-app-pub-0000000000000000/4444444444";
    /**
     * Returned to the game by getShowBannerAdsStatus; set true only when a banner finishes loading
     * and false when showHideBanner hides it.
     */
    public boolean mShowBannerAds = true;
    /**
     * Becomes true only once the Play store has returned product details; the game reads it
     * through getLoadIAPAdsStatus.
     */
    public boolean vIsIAPReady = false;
    private AdView adView;
    private RewardedAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAd;
    /**
     * Drives onResume: 1 shows an app-open ad, while 2 is set just before a full-screen ad and
     * makes the next resume only reset it to 1. Any other value, including the initial 0, shows
     * nothing until the game calls setLaunchCount.
     */
    public int mLaunchCount = 0;
    private final UnityAdsListener unityAdsListener = new UnityAdsListener();
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Product ids filled by setupBillingClient and queried in getDetailsIAP.
     */
    List<String> skuList = new ArrayList<>();
    /**
     * Store details, searched by product id both for price text and to start a purchase flow.
     */
    public List<SkuDetails> mSkuDetailsList = new ArrayList<>();
    private BillingClient billingClient;
    /**
     * Fixed at 1 and only handed back by getCurrentOs.
     */
    public int mOSType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout framelayout = new FrameLayout(this);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParamsForAds = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        // The window feature has to be requested before setContentView further down, or Android
        // throws; with the fullscreen flags this hides the title and status bars.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useImmersiveMode = true;
        config.useAccelerometer = false;
        config.useCompass = false;
        // The game receives this activity as its AppControl, which is how the interface methods
        // below are reached from game code.
        View gameView = initializeForView(new MainGame(this), config);

        // The banner starts empty; showHideBanner loads an ad into it on request.
        adView = new com.google.android.gms.ads.AdView(this.getBaseContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ADS_BANNER);

        // The game view is added first so the banner, anchored bottom-center by
        // layoutParamsForAds, is drawn over it.
        framelayout.addView(gameView);
        framelayout.addView(adView, layoutParamsForAds);

        setContentView(framelayout, layoutParams);

        // The completion callback does nothing, and the loads that follow do not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Preloads the first interstitial so showFullAds usually has one ready.
        requestAdsFull();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setupBillingClient();

        // Must exist before loadOpenAppAds runs; its constructor also stamps the last-shown time,
        // so the first full-screen ad waits out the gap checked in showFullAds.
        appOpenManager = new AppOpenManager(AndroidLauncher.this, ADS_OPEN);
        loadOpenAppAds();
    }

    @Override
    public void setLaunchCount(int launchCount) {
        mLaunchCount = launchCount;
    }

    private void loadOpenAppAds() {
        appOpenManager.fetchAd();
    }

    @Override
    public void showOpenAppAds() {
        // Posted to the UI thread because the game may call this from its render thread. The show
        // time is stamped even when no ad was available, which also delays the next interstitial;
        // any exception is caught and dropped here.
        AndroidLauncher.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    appOpenManager.showAdIfAvailable();
                    appOpenManager.setShowAdsTime();

                } catch (Exception e) {

                }
            }
        });

    }

    private void setupBillingClient() {
        // The first id is the one-time ad-removal product; onPurchasesUpdated consumes the four
        // gold packs so they can be bought again.
        skuList.add("com.selnora.maze.removeads");
        skuList.add("com.selnora.maze.buypackgold1");
        skuList.add("com.selnora.maze.buypackgold2");
        skuList.add("com.selnora.maze.buypackgold3");
        skuList.add("com.selnora.maze.buypackgold4");

        // The billing library requires pending purchases to be enabled; this activity is the
        // listener, so every purchase result reaches onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Product details are fetched only after a successful connection; neither a failed
                // setup nor a later disconnect starts a new connection here.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready.
                    getDetailsIAP();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void getDetailsIAP() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // All five ids are queried as one-time in-app products, not subscriptions.
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult borgClient,
                                                     List<SkuDetails> skuDetailsList) {

                        // Process the result.
                        if (borgClient.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            // Appends to the list instead of replacing it, and vIsIAPReady turns
                            // true even when the store returns an empty list.
                            for (SkuDetails skuDetails : skuDetailsList) {
                                mSkuDetailsList.add(skuDetails);
                            }
                            vIsIAPReady = true;
                        }
                    }

                });
    }

    private void getPurches() {
        billingClient.queryPurchases(BillingClient.SkuType.INAPP);
    }

    /**
     * Used for the ad-removal product: a purchased item that is not yet acknowledged is
     * acknowledged, because Play refunds purchases left unacknowledged. Pending purchases are left
     * as they are, and the acknowledgement result is not read.
     */
    private void handlePurchase(Purchase purchases) {
        if (purchases.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchases.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchases.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                    }
                });
            }
        }
    }

    /**
     * Used for gold packs: consuming, rather than acknowledging, lets the same product be bought
     * again. Only a purchased item that is not yet acknowledged is consumed.
     */
    private void handleConsumablePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String s) {

                    }
                });
            }
        }
    }

    @Override
    public String getValueUnitPrice(String vID) {
        // Returns the price and currency code joined by a space, so a price of "$1.99" in "USD"
        // gives "$1.99 USD". It returns the empty string when no detail matches, and the last
        // match wins if an id repeats.
        String pString = "";
        for (SkuDetails skuDetail : mSkuDetailsList) {
            if (skuDetail.getSku().equals(vID)) {
                pString = skuDetail.getPrice() + " " + skuDetail.getPriceCurrencyCode();
            }
        }
        return pString;
    }

    @Override
    public void showBillingPopUp(String productID) {
        SkuDetails skuDetails = null;

        try {
            // When no detail matches productID, which is the case until getDetailsIAP has filled
            // the list, the method returns without opening anything.
            for (SkuDetails pSkuDetails : mSkuDetailsList) {
                String pasString = pSkuDetails.getSku();
                if (pasString != null && !pasString.isEmpty() && pasString.equals(productID)) {
                    skuDetails = pSkuDetails;
                }
            }

            if (skuDetails != null) {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();

                // The purchase flow is launched from the UI thread with this activity, and its
                // outcome arrives later in onPurchasesUpdated.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            billingClient.launchBillingFlow(AndroidLauncher.this, flowParams);
                        } catch (ActivityNotFoundException anfe) {

                        }
                    }
                });
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();

        // The game's loading popup is closed first so it goes away on every outcome: success,
        // cancel or error.
        AbstractScreen vCurrentScreen = MainGame.getInstance().vCurrentScreen;
        vCurrentScreen.removeLoadingPopup();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Each purchase in the batch is matched by product id. The ad-removal item is
                // acknowledged and stores isremovedads as 1, which turns showHideBanner and both
                // full-screen ad methods into no-ops.
                if (purchase.getSku().equals(("com.selnora.maze.removeads"))) {
                    handlePurchase(purchase);
                    MainGame.getInstance().setLocalStorageIsMuted("isremovedads", 1);
                    vCurrentScreen.showPopUpWithContent("Ads Removed!");
                } else if (purchase.getSku().equals(("com.selnora.maze.buypackgold1"))) {
                    // Gold packs are consumed and then credited: pack 1 adds 500, pack 2 adds
                    // 1000, pack 3 adds 2500 and pack 4 adds 5000.
                    handleConsumablePurchase(purchase);
                    vCurrentScreen.updateGold(500);
                    vCurrentScreen.showPopUpWithContent("You have successfully bought 500 gold!");
                } else if (purchase.getSku().equals(("com.selnora.maze.buypackgold2"))) {
                    handleConsumablePurchase(purchase);
                    vCurrentScreen.updateGold(1000);
                    vCurrentScreen.showPopUpWithContent("You have successfully bought 1000 gold!");
                } else if (purchase.getSku().equals(("com.selnora.maze.buypackgold3"))) {
                    handleConsumablePurchase(purchase);
                    vCurrentScreen.updateGold(2500);
                    vCurrentScreen.showPopUpWithContent("You have successfully bought 2500 gold!");
                } else if (purchase.getSku().equals(("com.selnora.maze.buypackgold4"))) {
                    handleConsumablePurchase(purchase);
                    vCurrentScreen.updateGold(5000);
                    vCurrentScreen.showPopUpWithContent("You have successfully bought 5000 gold!");
                } else {
                    // An unrecognised product id is still consumed, with a generic message and no
                    // reward.
                    handleConsumablePurchase(purchase);
                    vCurrentScreen.showPopUpWithContent("You have successfully bought!");
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.v("GBILLING", "USER_CANCELED");
            vCurrentScreen.showPopUpWithContent("You have canceled the transaction!");
            // Handle an error caused by a user canceling the purchase flow.
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The store reports this when the user tries to buy an item they already own.
            vCurrentScreen.showPopUpWithContent("The item has been purchased!");
        } else {
            // Handle any other error codes.
            Log.v("GBILLING", "" + responseCode);
            // Other codes only log the number and show a generic error.
            vCurrentScreen.showPopUpWithContent("Error!");
        }
    }

    @Override
    public String getCurrentLanguage() {
        // ISO language code of the device's default locale, such as "en".
        return Locale.getDefault().getLanguage();
    }

    @Override
    public int getCurrentOs() {
        return mOSType;
    }

    @Override
    public void openAppToRate() {
        AndroidLauncher.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String pTxtGGPlay = getPackageName();
                try {
                    // Tries the Play Store app through the market scheme first; if no app handles
                    // that scheme, it falls back to the web page for the same package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pTxtGGPlay)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + pTxtGGPlay)));
                }
            }
        });
    }

    @Override
    public boolean getShowBannerAdsStatus() {
        return mShowBannerAds;
    }


    @Override
    public boolean getLoadIAPAdsStatus() {
        return vIsIAPReady;
    }

    @Override
    public void showHideBanner(boolean vCheckShowORHide) {
        // While the ad-removal flag is set, calls in both directions do nothing, so the banner
        // keeps its current state.
        if (MainGame.getInstance().getLocalStorageIsMuted("isremovedads") == 0) {

            AndroidLauncher.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adView != null) {
                        if (vCheckShowORHide) {
                            // Every show request loads a fresh ad. The banner becomes visible, and
                            // mShowBannerAds true, only in onAdLoaded, so a failed load leaves
                            // both unchanged.
                            AdRequest adRequest = new AdRequest.Builder().build();

                            adView.loadAd(adRequest);

                            // A new listener replaces the previous one on each show request.
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    Log.v("ADMOBLOAD", "onAdLoaded");
                                    // Code to be executed when an ad finishes loading.
                                    adView.setVisibility(View.VISIBLE);
                                    mShowBannerAds = true;
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    Log.v("ADMOBLOAD", "onAdFailedToLoad");
                                    // Code to be executed when an ad request fails.
                                }

                                @Override
                                public void onAdOpened() {
                                    Log.v("ADMOBLOAD", "Show");
                                    // Code to be executed when an ad opens an overlay that
                                    // covers the screen.
                                }

                                @Override
                                public void onAdClicked() {
                                    // Code to be executed when the user clicks on an ad.
                                }

                                @Override
                                public void onAdClosed() {
                                    // Code to be executed when the user is about to return
                                    // to the app after tapping on an ad.
                                }

                                @Override
                                public void onAdImpression() {
                                    Log.v("ADMOBLOAD", "Show");
                                }

                            });

                            Log.v("ADMOBLOAD", "START");
                        } else {
                            // Hiding does not depend on a load; the view is removed from layout at
                            // once.
                            adView.setVisibility(View.GONE);
                            mShowBannerAds = false;
                            Log.v("ADMOBLOAD", "HIDE");

                        }
                    }
                }
            });
        }
    }

    @Override
    public void shareApp() {
        AndroidLauncher.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shares a store link for this package as plain text through the system chooser.
                String pTxtGGPlay = getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "I love this game: https://play.google.com/store/apps/details?id=" + pTxtGGPlay);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share"));
            }
        });
    }

    /**
     * Loads one interstitial into mInterstitialAd. After it is dismissed or fails to show, the
     * field is cleared and the next one is loaded, so at most one is held.
     */
    private void requestAdsFull() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, ADS_FULL,
                adRequest, new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                requestAdsFull();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                requestAdsFull();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }
                        });

                        // Stored only after the callback is attached, so every stored ad reloads
                        // its successor when it closes.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("ADMOBLOAD", "onResume: " + mLaunchCount);
        // For example, a full-screen ad sets the count to 2; the next resume sees 2 and sets 1,
        // and a later resume sees 1 and shows an app-open ad.
        if (mLaunchCount == 1) {
            showOpenAppAds();
        } else if (mLaunchCount == 2) {
            setLaunchCount(1);
        }
        Log.d("ADMOBLOAD", "onResume: " + mLaunchCount);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void logFireBaseCustomEvents(int mTypePlay, String paramString, String paramData) {
        Bundle bundle = new Bundle();

        // Type 1 logs the fixed game_playing event with game_name and content; any other type uses
        // paramString as the event name and puts paramData under paramx.
        if (mTypePlay == 1) {
            bundle.putString("game_name", paramString);
            bundle.putString("content", paramData);
            mFirebaseAnalytics.logEvent("game_playing", bundle);
        } else {
            bundle.putString("paramx", paramData);
            mFirebaseAnalytics.logEvent(paramString, bundle);
        }
    }

    @Override
    public void showFullAds() {
        // Skipped once ads are removed. The gap of 0.01875 hours is 3,600,000 × 0.01875 = 67,500
        // ms, so nothing shows within 67.5 seconds of the last stamp, which app-open ads also set.
        if (MainGame.getInstance().getLocalStorageIsMuted("isremovedads") == 0) {
            AndroidLauncher.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only show an ad if enough time has passed since the last one.
                        boolean vCheckShowGap = appOpenManager.wasshowAdsTimeGreaterThanNHoursAgo(0.01875f);
                        if (vCheckShowGap) {
                            // Set before showing so the next resume does not add an app-open ad
                            // after this one.
                            setLaunchCount(2);
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(AndroidLauncher.this);
                            } else {
                                // With no interstitial loaded, a Unity video is tried instead,
                                // which shows nothing if Unity has none ready; the time is stamped
                                // either way.
                                ShowUnityVideoAds();
                            }

                            appOpenManager.setShowAdsTime();
                        }

                    } catch (Exception e) {

                    }
                }
            });

        }
    }

    @Override
    public void showFullAdsRightNow() {
        // Runs the same steps as showFullAds and is held to the same 67.5-second gap.
        if (MainGame.getInstance().getLocalStorageIsMuted("isremovedads") == 0) {
            AndroidLauncher.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only show an ad if enough time has passed since the last one.
                        boolean vCheckShowGap = appOpenManager.wasshowAdsTimeGreaterThanNHoursAgo(0.01875f);
                        if (vCheckShowGap) {
                            setLaunchCount(2);
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(AndroidLauncher.this);
                            } else {
                                ShowUnityVideoAds();
                            }

                            appOpenManager.setShowAdsTime();
                        }

                    } catch (Exception e) {

                    }
                }
            });

        }
    }

    @Override
    public void showBannerView() {

    }

    @Override
    public void ShowUnityVideoAds() {
        // Shows the "video" placement only when Unity reports it ready and otherwise returns
        // without effect; the count is set to 2 so the following resume skips the app-open ad.
        if (UnityAds.isReady("video")) {
            setLaunchCount(2);
            UnityAds.show(AndroidLauncher.this, "video");
        }
    }

    @Override
    public void ShowUnityRewardedVideoAds() {
        // The reward for this placement is granted in UnityAdsListener.onUnityAdsFinish, not here.
        if (UnityAds.isReady("rewardedVideo")) {
            setLaunchCount(2);
            UnityAds.show(AndroidLauncher.this, "rewardedVideo");
        }
    }

    /**
     * Same steps as ShowUnityRewardedVideoAds.
     */
    public void ShowUnityRewardedVideoAds2() {
        if (UnityAds.isReady("rewardedVideo")) {
            setLaunchCount(2);
            UnityAds.show(AndroidLauncher.this, "rewardedVideo");
        }
    }

    @Override
    public void getInitializeUnityAds() {
        // The listener below receives readiness, finish and error events for every placement.
        UnityAds.initialize(AndroidLauncher.this, "0000000", unityAdsListener);
    }

    /**
     * Posted to the UI thread because a toast must be created on a thread with a looper, and the
     * game may call this from its render thread.
     */
    public void ShowToast(final String pStr) {
        AndroidLauncher.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), pStr, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Relays Unity ad events into flags on MainGame and grants rewards on the current screen.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String zoneId) {
            // Set for any placement that becomes ready, not only the rewarded one.
            MainGame.getInstance().vUnityAdsReady = true;
        }

        @Override
        public void onUnityAdsStart(String zoneId) {

        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
            try {
                MainGame.getInstance().vUnityAdsReady = false;
                // Any result other than SKIPPED, including ERROR, grants the reward: a hint update
                // plus the finish popup, when screen type 3 has either rewarded flag set or screen
                // type 2 has vIsRewardedPlay set.
                if (result != UnityAds.FinishState.SKIPPED) {
                    if (MainGame.getInstance().vCurrentScreen.mScreenType == 3 && (MainGame.getInstance().vIsRewardedPlay || MainGame.getInstance().vIsAddTubeRewardedPlay)) {
                        AbstractScreen vCurrentScreen = MainGame.getInstance().vCurrentScreen;
                        vCurrentScreen.updateHint();
                        vCurrentScreen.showFinishRewardedVideo();
                    } else if (MainGame.getInstance().vCurrentScreen.mScreenType == 2 && MainGame.getInstance().vIsRewardedPlay) {
                        AbstractScreen vCurrentScreen = MainGame.getInstance().vCurrentScreen;
                        vCurrentScreen.updateHint();
                        vCurrentScreen.showFinishRewardedVideo();
                    }
                }

                // vIsRewardedPlay is cleared after every finish, whatever the result, while
                // vIsAddTubeRewardedPlay is cleared only in onUnityAdsError.
                MainGame.getInstance().vIsRewardedPlay = false;
            } catch (Exception e) {

            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            MainGame.getInstance().vIsAddTubeRewardedPlay = false;
            Log.v("UNITY", "onUnityAdsError");
        }
    }

    private void setupAdmobRewardedVideo() {
    }

    private void loadRewardedVideoAd() {
    }

}
