// Stand-in for Google Mobile Ads (see AdView): what the full-screen ads do when shown.
package com.google.android.gms.ads;

import android.util.Log;

public final class FullScreenAds {
    private FullScreenAds() {
    }

    /** Reports the ad shown, then dismissed, and logs it under MobileAds.TAG. */
    public static void show(String kind, String adUnitId, FullScreenContentCallback callback) {
        Log.i(MobileAds.TAG, kind + " shown: " + adUnitId);
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
