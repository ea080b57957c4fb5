/*
 * A FrameLayout placed in layouts. showAppLovinMax fills it with one Google Mobile Ads banner of
 * the standard BANNER size and starts loading it.
 */
package com.wp.girls.number.adsManager;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The screens' banner slot.
 */
public class BannerAdHelper extends FrameLayout {
    // Google's sample banner unit
    private static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";

    public BannerAdHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAppLovinMax(Activity activity) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_ID);
        // Clearing first means a second call replaces the banner instead of stacking another one.
        removeAllViews();
        addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
