// Stand-in for Google Mobile Ads (see AdView): the launcher only declares a field of this type.
package com.google.android.gms.ads.rewarded;

public class RewardedAd {
}
