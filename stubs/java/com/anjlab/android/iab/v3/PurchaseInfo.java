/*
 * Stand-in of anjlab's android-inapp-billing-v3 2.x PurchaseInfo (com.anjlab.android.iab.v3). The
 * stand-in BillingProcessor completes no purchase, so it never makes one.
 */
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
}
