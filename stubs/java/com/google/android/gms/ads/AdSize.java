// Stand-in for Google Mobile Ads: no ad network is reachable here, so every load reports no fill
// unless a test calls MobileAds.setFillForTest(true).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
