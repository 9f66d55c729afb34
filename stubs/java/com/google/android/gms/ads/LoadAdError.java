// Stand-in for Google Mobile Ads: no ad network is reachable here, so every load reports no fill
// unless a test calls MobileAds.setFillForTest(true).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final LoadAdError NO_FILL = new LoadAdError(3, "No fill.");

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
