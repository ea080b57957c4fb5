/* Stand-in of Google Mobile Ads' RewardItem (com.google.android.gms.ads.rewarded), which no registry serves. */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
