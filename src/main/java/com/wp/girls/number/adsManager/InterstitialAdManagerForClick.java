package com.wp.girls.number.adsManager;

import android.app.Activity;

import com.wp.girls.number.data.activity.UserDetailsActivity;

/**
 * The install task's interstitial: showing it starts the task timer, and coming back to
 * UserDetailsActivity after the timer ran out reveals a digit.
 */
public class InterstitialAdManagerForClick extends InterstitialAdManager {
    private static final int TASK_SECONDS = 10;

    public InterstitialAdManagerForClick(Activity activity) {
        super(activity);
    }

    @Override
    protected void adShown() {
        UserDetailsActivity.startTimer(TASK_SECONDS);
    }
}
