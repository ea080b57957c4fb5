/*
 * Callback that the ad managers call when the ad step is over, whether or not an ad was shown.
 */
package com.wp.girls.number.adsManager;

public interface AdInterface {
    void finished();
}
