/*
 * Stand-in of Google Mobile Ads' MobileAds (com.google.android.gms.ads), which no registry serves.
 * There is no ad network to start: ads of this stand-in load at once without it.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration requestConfiguration;

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
