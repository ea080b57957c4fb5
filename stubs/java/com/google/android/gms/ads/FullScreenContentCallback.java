/* Stand-in of Google Mobile Ads' FullScreenContentCallback (com.google.android.gms.ads), which no registry serves. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
