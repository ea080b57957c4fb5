/* Stand-in of Google Mobile Ads' LoadAdError (com.google.android.gms.ads), which no registry serves. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
