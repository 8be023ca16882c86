// Stand-in for Google Mobile Ads (see AdView).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
