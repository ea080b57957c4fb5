/*
 * Polls every 100 ms on the given Handler until the preview screen reports its template extracted.
 * It then shows the interstitial, and either outcome goes through EditorLaunchCallback to
 * launchEditor. That opens VideoEditorActivity with the 'ae' folder path and the preview's code,
 * template type and image-count extras, then finishes the preview.
 */
package com.bellaren.shortly.activity;

import android.content.Intent;
import android.os.Handler;

import com.bellaren.shortly.AppUtils;

class EditorLauncher implements Runnable {
    final PreviewTemplate preview;
    final Handler handler;

    EditorLauncher(PreviewTemplate preview, Handler handler) {
        this.preview = preview;
        this.handler = handler;
    }

    final void launchEditor() {
        // Drops any pending poll so the runnable can't fire again once the editor is opening.
        handler.removeCallbacks(this);
        Intent intent = new Intent(preview, VideoEditorActivity.class);
        intent.putExtra("filepath", AppUtils.getFolderPath(preview.activity, "ae"));
        intent.putExtra("code", preview.getIntent().getStringExtra("code"));
        intent.putExtra("templateType", preview.getIntent().getStringExtra("templateType"));
        intent.putExtra("numbers_of_images", preview.getIntent().getStringExtra("numbers_of_images"));
        preview.startActivity(intent);
        preview.finish();
    }

    @Override
    public void run() {
        if (preview.extracted) {
            AppUtils.showInterstitialAd(preview.activity, preview.rewardedAd, new EditorLaunchCallback(this));
        } else {
            handler.postDelayed(this, 100);
        }
    }
}
