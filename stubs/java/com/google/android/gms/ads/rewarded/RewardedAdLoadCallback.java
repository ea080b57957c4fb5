/* Stand-in of Google Mobile Ads' RewardedAdLoadCallback (com.google.android.gms.ads.rewarded), which no registry serves. */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
