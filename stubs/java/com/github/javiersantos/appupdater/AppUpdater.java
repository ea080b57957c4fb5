/*
 * Stand-in of javiersantos' AppUpdater (com.github.javiersantos.appupdater), which no registry
 * serves. The library looks the app up on Google Play and shows its dialog when a newer version is
 * listed there; no store is reachable here, so a check finds no newer version and, as the library
 * does when showAppUpdated is off, shows nothing.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.util.Log;

public class AppUpdater {
    private final Context context;
    private String titleUpdate;
    private String descriptionUpdate;
    private String titleNoUpdate;
    private String descriptionNoUpdate;
    private String btnUpdate;
    private String btnDismiss;
    private String btnDisable;
    private Boolean isDialogCancelable = true;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setTitleOnUpdateAvailable(String title) {
        titleUpdate = title;
        return this;
    }

    public AppUpdater setContentOnUpdateAvailable(String description) {
        descriptionUpdate = description;
        return this;
    }

    public AppUpdater setTitleOnUpdateNotAvailable(String title) {
        titleNoUpdate = title;
        return this;
    }

    public AppUpdater setContentOnUpdateNotAvailable(String description) {
        descriptionNoUpdate = description;
        return this;
    }

    public AppUpdater setButtonUpdate(String text) {
        btnUpdate = text;
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        btnDismiss = text;
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        btnDisable = text;
        return this;
    }

    public AppUpdater setCancelable(Boolean isCancelable) {
        isDialogCancelable = isCancelable;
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
