// Stand-in of Facebook Audience Network's com.facebook.ads.NativeBannerAd (the SDK is not served
// by any registry).
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
    }
}
