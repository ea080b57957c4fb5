/*
 * Each call requests one native banner from the Audience Network library and puts its rendered
 * view into frame. mainLayout is the slot's outer container: it is shown on load and hidden on
 * error. Only those two callbacks act; media, click and impression events are ignored.
 */
package com.wp.girls.number.adsManager;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Fills an ad slot (native_ads_layout) with an Audience Network native banner; the slot is hidden
 * when none can be had.
 */
public class NativeAdManager {
    private static final String PLACEMENT_ID = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    private final Activity activity;

    public NativeAdManager(Activity activity) {
        this.activity = activity;
    }

    public void showNativeAd(FrameLayout frame, LinearLayout mainLayout) {
        NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, PLACEMENT_ID);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Hides the outer layout, not just the frame, so the empty slot takes up no room.
                mainLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Cleared first so a second call replaces an earlier ad instead of adding another
                // view.
                frame.removeAllViews();
                frame.addView(NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
                mainLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }
}
