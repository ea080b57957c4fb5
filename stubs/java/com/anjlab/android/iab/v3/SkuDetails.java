/*
 * Stand-in of anjlab's android-inapp-billing-v3 2.x SkuDetails (com.anjlab.android.iab.v3): the
 * listing of one product, with the fields the app reads.
 */
package com.anjlab.android.iab.v3;

public class SkuDetails {

    public final String title;

    public final String priceText;

    SkuDetails(String title, String priceText) {
        this.title = title;
        this.priceText = priceText;
    }
}
