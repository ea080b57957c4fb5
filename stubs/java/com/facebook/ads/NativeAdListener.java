// Stand-in of Facebook Audience Network's com.facebook.ads.NativeAdListener (the SDK is not served
// by any registry).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
