/*
 * Stand-in of javiersantos' AppUpdater (com.github.javiersantos.appupdater), which no registry
 * serves. The library looks the app up on Google Play and shows its dialog when a newer version is
 * listed there; no store is reachable here, so a check finds no newer version and, as the library
 * does when showAppUpdated is off, shows nothing. The dialog's texts are taken and not needed.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.util.Log;

public class AppUpdater {
    private final Context context;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setTitleOnUpdateAvailable(String title) {
        return this;
    }

    public AppUpdater setContentOnUpdateAvailable(String description) {
        return this;
    }

    public AppUpdater setTitleOnUpdateNotAvailable(String title) {
        return this;
    }

    public AppUpdater setContentOnUpdateNotAvailable(String description) {
        return this;
    }

    public AppUpdater setButtonUpdate(String text) {
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        return this;
    }

    public AppUpdater setCancelable(Boolean isCancelable) {
        return this;
    }

    /**
     * Deprecated form of start().
     */
    public AppUpdater init() {
        start();
        return this;
    }

    public void start() {
        Log.i("AppUpdater", "No newer version of " + context.getPackageName() + " listed: nothing to show");
    }
}
