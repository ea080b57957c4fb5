/* Stand-in of Google Mobile Ads' AdError (com.google.android.gms.ads), which no registry serves. */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }
}
