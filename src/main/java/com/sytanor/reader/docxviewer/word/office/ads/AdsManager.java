/*
 * Wraps Google Mobile Ads Ad Manager for one Activity: it places banners into a caller's frame and
 * loads and shows one interstitial at a time. A caller runs loadInterstialAds with a listener,
 * waits for ADS_LOADED, then calls displayInterstitial. Dismissal or failure to show clears the
 * held ad and is reported through the same listener. The banner view and the interstitial are kept
 * in fields, so pause, resume and destroy act on whichever were created last.
 */
package com.sytanor.reader.docxviewer.word.office.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sytanor.reader.docxviewer.word.office.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdsManager {
    private final String TAG = "TAG==";
    /**
     * Used as the context for SDK initialization, view creation and ad unit string lookups, and as
     * the host when the interstitial is shown.
     */
    Activity activity;
    AdManagerAdView adView;
    /**
     * Overwritten by each loadInterstialAds call; every callback reads this field rather than its
     * own argument, so events from an earlier load reach the most recently passed listener.
     */
    AdCustomListenerData listenerData;
    private InterstitialAd mInterstitialAd;
    /**
     * Null until a load succeeds, and null again after dismissal, a failed show, a failed load or
     * destroy; displayInterstitial acts only while it is set.
     */
    private AdManagerInterstitialAd mAdManagerInterstitialAd;

    public AdsManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call adds a new banner view to frameAds and replaces adView, so only the latest banner
     * is paused, resumed or destroyed. txtMessageAds is made visible when the request fails and
     * hidden once an ad loads.
     */
    public void bannerAds(FrameLayout frameAds, TextView txtMessageAds) {
        // The completion callback is empty, so the request below is issued without waiting for
        // initialization to finish.
        MobileAds.initialize(activity, initializationStatus -> {
        });
        adView = new AdManagerAdView(activity);
        frameAds.addView(adView);
        adView.setAdSizes(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.AdManager_Banner));
        AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();
        adView.loadAd(adManagerAdRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                txtMessageAds.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                txtMessageAds.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.d(TAG, "onAdOpened: ");
            }
        });
    }

    /**
     * from chooses the ad unit: 0 takes the splash unit and any other value the general one. The
     * values 1 and 2 only change the log line on success, so FileFragment passing 1 requests the
     * general unit and logs Interstitial_Folder.
     */
    public void loadInterstialAds(AdCustomListenerData listenerData, int from) {
        this.listenerData = listenerData;
        String adUnitId = "";
        if (from == 0) {
            adUnitId = activity.getString(R.string.AdManager_Interstitial_Splash);
        } else {
            adUnitId = activity.getString(R.string.AdManager_Interstitial);
        }

        MobileAds.initialize(activity, initializationStatus -> {
        });
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // The result arrives later through this callback, not as a return value, so callers must
        // wait for an event before showing.
        AdManagerInterstitialAd.load(activity, adUnitId,
                adRequest, new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        // The mAdManagerInterstitialAd reference will be null until, an ad is loaded.
                        mAdManagerInterstitialAd = interstitialAd;
                        if (from == 0) {
                            Log.d(TAG, "loadInterstialAds: Interstitial_Splash");
                        } else if (from == 1) {
                            Log.d(TAG, "loadInterstialAds: Interstitial_Folder");
                        } else if (from == 2) {
                            Log.d(TAG, "loadInterstialAds: Interstitial_Recent");
                        }
                        // Tells the listener an ad is ready; from here on displayInterstitial will
                        // show it.
                        AdsManager.this.listenerData.AdEventListener(AdsConstant.GOOGLE_INTERSTITIAL, AdsConstant.ADS_LOADED);

                        // Show-time events are routed through this callback on the loaded ad and
                        // forwarded to the listener.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(TAG, "The ad was dismissed.");
                                // Cleared so the same ad cannot be shown again; the caller must
                                // load a new one.
                                mAdManagerInterstitialAd = null;
                                AdsManager.this.listenerData.AdEventListener(AdsConstant.GOOGLE_INTERSTITIAL, AdsConstant.ADS_DISMISSED);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.d(TAG, "The ad failed to show.");
                                mAdManagerInterstitialAd = null;
                                AdsManager.this.listenerData.AdEventListener(AdsConstant.GOOGLE_INTERSTITIAL, AdsConstant.ADS_FAILED_SHOW);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(TAG, "The ad was shown.");
                                // The reference is kept while the ad is on screen and is cleared
                                // only on dismissal or failure.
                                AdsManager.this.listenerData.AdEventListener(AdsConstant.GOOGLE_INTERSTITIAL, AdsConstant.ADS_SHOW);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.getMessage());
                        // A failed load leaves nothing to show, so a later displayInterstitial
                        // does nothing.
                        mAdManagerInterstitialAd = null;

                        Log.d(TAG, "onAdFailedToLoad() called with: loadAdError = [" + loadAdError + "]");
                        AdsManager.this.listenerData.AdEventListener(AdsConstant.GOOGLE_INTERSTITIAL, AdsConstant.ADS_FAILED_LOAD);

                    }
                });
    }

    /**
     * Shows the held ad if there is one. When nothing is loaded it does nothing, and the listener
     * gets no event, so a caller waiting for dismissal would wait forever.
     */
    public void displayInterstitial() {

        if (mAdManagerInterstitialAd != null) {
            mAdManagerInterstitialAd.show(activity);
            Log.d(TAG, "displayInterstitial() called");
        }

    }

    /**
     * Drops the interstitial reference and destroys the banner; adView itself stays non-null after
     * this.
     */
    public void destroy() {
        if (mAdManagerInterstitialAd != null) {
            mAdManagerInterstitialAd = null;
            Log.d(TAG, "destroy: mAdManagerInterstitialAd");
        }
        if (adView != null)
            adView.destroy();
    }

    /**
     * Forwarded to the banner only if bannerAds has created one.
     */
    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resume() {
        if (adView != null)
            adView.resume();
    }

}
