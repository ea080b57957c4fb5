/*
 * Each showInterstitialAds call builds a loader dialog and requests a fresh interstitial. It ends
 * the step by calling finished() on the AdInterface when the ad is dismissed, when it fails to
 * show, or when it fails to load. adShown is the hook subclasses override to act when the ad
 * appears; here it does nothing.
 */
package com.wp.girls.number.adsManager;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.wp.girls.number.databinding.LoaderDialogBinding;

/**
 * Loads and shows one interstitial; finished() runs once it is closed or could not be had.
 */
public class InterstitialAdManager {
    // Google's sample interstitial unit
    private static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    protected final Activity activity;

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
    }

    public void showInterstitialAds(boolean showLoader, AdInterface adInterface) {
        Dialog loader = new Dialog(activity);
        loader.setContentView(LoaderDialogBinding.inflate(activity.getLayoutInflater()).getRoot());
        // Not cancelable, so back can't close it; only the load callbacks dismiss it.
        loader.setCancelable(false);
        // With showLoader false the dialog is built but never shown, and the later dismiss calls
        // do nothing.
        if (showLoader) {
            loader.show();
        }
        InterstitialAd.load(activity, INTERSTITIAL_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Both load outcomes dismiss the loader, before the ad shows or before finished
                // runs.
                loader.dismiss();
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        adShown();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        adInterface.finished();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        adInterface.finished();
                    }
                });
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                loader.dismiss();
                adInterface.finished();
            }
        });
    }

    /**
     * Runs when the ad appears on screen; finished() comes later, when the ad is closed.
     */
    protected void adShown() {
    }
}
