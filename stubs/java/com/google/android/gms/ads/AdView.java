// Stand-in for Google Mobile Ads: no ad network is reachable here, so every load reports no fill
// unless a test calls MobileAds.setFillForTest(true).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner view: it loads nothing and reports no fill to its listener. */
public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** It draws no ad, so it takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    protected void reportLoad() {
        MobileAds.post(() -> {
            if (adListener == null) {
                return;
            }
            if (MobileAds.fills()) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(LoadAdError.NO_FILL);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
