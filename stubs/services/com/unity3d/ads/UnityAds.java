// Stand-in for Unity Ads 3.x: no ad network exists on this host. initialize reports the placements
// "video" and "rewardedVideo" ready; show reports start, then a completed finish, to the listener
// on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, SHOW_ERROR }

    private static final String TAG = "UnityAdsStandIn";
    private static final String[] PLACEMENTS = {"video", "rewardedVideo"};
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        for (String placement : PLACEMENTS) {
            ready.add(placement);
            adsListener.onUnityAdsReady(placement);
        }
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        final IUnityAdsListener adsListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i(TAG, "shown: " + placementId);
            adsListener.onUnityAdsStart(placementId);
            adsListener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }
}
