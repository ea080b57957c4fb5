/* Stand-in of Google Mobile Ads' InterstitialAdLoadCallback (com.google.android.gms.ads.interstitial), which no registry serves. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
