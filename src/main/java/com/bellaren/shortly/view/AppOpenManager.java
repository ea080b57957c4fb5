package com.bellaren.shortly.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Created by MyApplication at start: follows the app's activities so that an app-open ad has the
 * activity in front to show over. The ads config names no app-open ad unit, so none is loaded.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private Activity currentActivity;

    public AppOpenManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
