/*
 * Passes the interstitial's outcome on to EditorLauncher. A dismissed ad or a failed ad both
 * launch the editor, so a missing ad never blocks it, and showing does nothing.
 */
package com.bellaren.shortly.activity;

import com.bellaren.shortly.AppUtils;

class EditorLaunchCallback implements AppUtils.AdCallback {
    final EditorLauncher launcher;

    EditorLaunchCallback(EditorLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAdDismissed() {
        launcher.launchEditor();
    }

    @Override
    public void onFailed() {
        launcher.launchEditor();
    }

    @Override
    public void onAdShown() {

     }
}
