// Stand-in for Google Mobile Ads: no ad network is reachable here, so every load reports no fill
// unless a test calls MobileAds.setFillForTest(true).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static boolean fill;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** Only a test's own call makes loads fill. */
    public static void setFillForTest(boolean fillLoads) {
        fill = fillLoads;
    }

    public static boolean fills() {
        return fill;
    }

    /** Results arrive later on the main thread, as the real SDK delivers them. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
