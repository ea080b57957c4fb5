// Stand-in of Facebook Audience Network's com.facebook.ads.AdListener (the SDK is not served by
// any registry).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
