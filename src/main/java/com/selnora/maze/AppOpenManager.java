/*
 * Loads, caches and shows a single AdMob app-open ad for AndroidLauncher and records when a
 * full-screen ad was last shown. fetchAd fills appOpenAd, and showAdIfAvailable shows it while it
 * is fresh, then drops and reloads it once it closes or fails. The launcher calls setShowAdsTime
 * and wasshowAdsTimeGreaterThanNHoursAgo to space out all of its full-screen ads.
 */
package com.selnora.maze;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager {

	  private final AndroidLauncher myApplication;
	
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Static, so every manager instance shares it; it becomes true only once the ad is actually on
     * screen.
     */
    private static boolean isShowingAd = false;
    
    private String AD_UNIT_ID;

    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Millis when the cached ad loaded; it stays 0 until the first load.
     */
    private long loadTime = 0;
    /**
     * Millis of the last stamp; the constructor sets it so the first gap check counts from
     * creation.
     */
    private long showAdsTime = 0;
    private Activity currentActivity;

    public AppOpenManager(AndroidLauncher myApplication,String paramID) {             
      this.myApplication = myApplication;
      this.AD_UNIT_ID = paramID;
      
      setShowAdsTime();
    }
    
    public void setShowAdsTime() {
    	showAdsTime = (new Date()).getTime();
    }

    /**
     * Request an ad.
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            // Skips the request while the cached ad is under four hours old; an older one is
            // replaced.
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        Log.v("ADMOBLOAD", "OPEN ADS LOAD");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.v("ADMOBLOAD", "OPEN ADS FAIL TO LOAD");
                    }
                };
            AdRequest request = getAdRequest();
            // Always requests the portrait orientation.
            AppOpenAd.load(
                    myApplication, AD_UNIT_ID, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();    
    }

    /**
     * Utility method to check if ad was loaded more than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // With numHours 4 the limit is 14,400,000 ms, so an ad loaded five hours ago fails this
        // check.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean wasshowAdsTimeGreaterThanNHoursAgo(float numHours) {
      long dateDifference = (new Date()).getTime() - this.showAdsTime;
      long numMilliSecondsPerHour = 3600000;
      // The float product allows fractional hours, so 0.01875 gives 67,500 ms, and the elapsed
      // time must be strictly greater than that.
      return (dateDifference > (numMilliSecondsPerHour * numHours));
  }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenManager.this.appOpenAd = null;
                            isShowingAd = false;

                            // The ad is single use, so the reference is dropped and a new one is
                            // loaded for the next show.
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            AppOpenManager.this.appOpenAd = null;
                            isShowingAd = false;

                            fetchAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            
                            isShowingAd = true;
                        }
                    };

            // The callback is attached before show, so a dismissal or a failure always clears the
            // ad and fetches another.
            this.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            this.appOpenAd.show(myApplication);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
        }
    }
}
