/*
 * Plays a finished video in a loop and offers buttons to save it to the gallery, share it with one
 * fixed target app, or share it through a system chooser. onCreate binds the views, starts ad
 * loading for non-premium users, reads the video path from the "finalVideo" extra, starts playback
 * and then wires each button. Every button except back goes through a wrapper that calls
 * AppUtils.showInterstitialAd and runs the real action from both onAdDismissed and onFailed, so
 * the action happens whether or not an ad appears. The interstitial arrives asynchronously in a
 * field once the ad config has loaded, so a tap before then passes whatever that field holds at
 * the time.
 */
package com.bellaren.shortly.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.AppUtils;
import com.bellaren.shortly.MyApplication;
import com.bellaren.shortly.model.AdConfig;

import java.io.File;

public class SaveVideoActivity extends AppCompatActivity {

    private ImageView backButton;
    private ImageView backHomeButton;
    private ImageView whatsappButton;
    private ImageView facebookButton;
    private ImageView instaButton;
    private ImageView moreButton;
    private ProgressBar progressBar;

    private Activity activity;
    VideoView videoView;
    String videoPath;
    private ImageView playPauseButton;
    private RelativeLayout playingStatusLayout;
    /**
     * Set twice: once from the return value of loadAdsModel and again by onAdConfigLoaded. It
     * stays null for premium users because loadAd skips the call.
     */
    public AdConfig adsModel;
    /**
     * Null until the load callback in loadInterstitial stores an ad. It is set back to null when a
     * load fails.
     */
    private InterstitialAd interstitialAd;

    /**
     * finish runs first so this screen leaves. NEW_TASK together with CLEAR_TASK then drops every
     * activity in the task, so pressing back from the main screen does not return here or to
     * earlier screens.
     */
    private void openMainActivity() {
        finish();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void shareToFacebook(View view) {
        view.startAnimation(AppUtils.clickAnimation);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        // FileProvider turns the file path into a content URI under the given authority. The
        // receiving app can read that URI only through the read-grant flag added next.
        Uri uri = FileProvider.getUriForFile(
                getApplicationContext(), "com.lyricalvideomaker.vidmax.provider", new File(videoPath));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_image_via) + getPackageName());
        // setPackage limits delivery to a single app. If that app is missing, startActivity throws
        // ActivityNotFoundException and the toast below reports it.
        shareIntent.setPackage("com.facebook.katana");
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "App not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called only when onCreate found extras, after videoPath has been set. A failure while
     * setting the URI is only printed, and the loop and touch listeners are still installed
     * afterwards.
     */
    private void setupVideo() {
        progressBar.setVisibility(View.GONE);
        if (getIntent() != null) {
            try {
                videoView.setVideoURI(Uri.parse(videoPath));
                playingStatusLayout.setVisibility(View.GONE);
                videoView.requestFocus();
                videoView.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Restarting on completion makes the video loop for as long as this screen stays open.
        videoView.setOnCompletionListener(SaveVideoActivity.this::restartVideo);
        videoView.setOnTouchListener(this::togglePlayback);
    }

    private void bindViews() {
        backButton = findViewById(R.id.back);
        backHomeButton = findViewById(R.id.backHome);
        whatsappButton = findViewById(R.id.whatsapp);
        facebookButton = findViewById(R.id.facebook);
        instaButton = findViewById(R.id.insta);
        moreButton = findViewById(R.id.more);
        playPauseButton = findViewById(R.id.play_pause);
        progressBar = findViewById(R.id.progressBar);
        playingStatusLayout = findViewById(R.id.playing_status);
    }

    private void loadAd() {
        // Premium users skip this step, so both adsModel and interstitialAd stay null for them.
        if (!AppUtils.isPremiumUser(activity)) {

            adsModel = MyApplication.loadAdsModel(activity, this::onAdConfigLoaded);

        }
    }

    /**
     * Follows the same flow as shareToFacebook, with a different extra text and target package.
     */
    private void shareToInstagram(View view) {
        view.startAnimation(AppUtils.clickAnimation);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        Uri uri = FileProvider.getUriForFile(
                getApplicationContext(), "com.lyricalvideomaker.vidmax.provider", new File(videoPath));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_txt) + getPackageName());
        shareIntent.setPackage("com.instagram.android");
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "App not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    private void restartVideo(MediaPlayer mediaPlayer) {
        videoView.start();
    }

    private void hidePlayingStatus() {
        playingStatusLayout.setVisibility(View.GONE);
    }

    /**
     * Pausing shows the status overlay and a play icon. Resuming swaps in the pause icon and hides
     * the overlay 2000 ms later through a main-looper Handler. Returning false leaves the event
     * unconsumed, so VideoView's own touch handling still runs.
     */
    private boolean togglePlayback(View v, MotionEvent event) {
        if (videoView.isPlaying()) {
            videoView.pause();
            playingStatusLayout.setVisibility(View.VISIBLE);
            playPauseButton.setImageResource(R.drawable.ic_play);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_pause);
            videoView.start();

            new Handler(Looper.getMainLooper()).postDelayed(this::hidePlayingStatus, 2000L);
        }
        return false;
    }

    /**
     * When the status is anything other than 1, this shows the ad notice and starts loading an
     * interstitial. A null config or a status of 1 does nothing, which leaves interstitialAd null.
     */
    private void onAdConfigLoaded(AdConfig ads) {
        adsModel = ads;
        if (adsModel != null) {
            if (adsModel.getStatus() != 1) {
                AppUtils.showAdNotice(activity);
                loadInterstitial();
            }
        }
    }

    /**
     * The action in onAdDismissed and onFailed is the same, so going home never depends on whether
     * the ad shows. The wrappers below follow the same shape.
     */
    private void goHomeWithAd(View view) {
        AppUtils.showInterstitialAd(activity, interstitialAd, new AppUtils.AdCallback() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdDismissed() {
                openMainActivity();
            }

            @Override
            public void onFailed() {
                openMainActivity();
            }
        });
    }

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Wired to whatsappButton in onCreate. The action it runs saves the video to the gallery
     * through AppUtils.
     */
    private void saveWithAd(View view) {
        AppUtils.showInterstitialAd(activity, interstitialAd, new AppUtils.AdCallback() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdDismissed() {
                saveVideo(view);
            }

            @Override
            public void onFailed() {
                saveVideo(view);
            }
        });
    }

    private void shareFacebookWithAd(View view) {
        AppUtils.showInterstitialAd(activity, interstitialAd, new AppUtils.AdCallback() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdDismissed() {
                shareToFacebook(view);
            }

            @Override
            public void onFailed() {
                shareToFacebook(view);
            }
        });
    }

    private void shareInstagramWithAd(View view) {
        AppUtils.showInterstitialAd(activity, interstitialAd, new AppUtils.AdCallback() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdDismissed() {
                shareToInstagram(view);
            }

            @Override
            public void onFailed() {
                shareToInstagram(view);
            }
        });
    }

    private void shareMoreWithAd(View view) {
        AppUtils.showInterstitialAd(activity, interstitialAd, new AppUtils.AdCallback() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdDismissed() {
                shareMore(view);
            }

            @Override
            public void onFailed() {
                shareMore(view);
            }
        });
    }

    /**
     * Needs a non-null adsModel, which onAdConfigLoaded has already checked before calling this.
     * The old ad is dropped first. The load is asynchronous: a new ad reaches the field only when
     * onAdLoaded fires, and a failed load leaves the field null.
     */
    private void loadInterstitial() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, adsModel.getInterstitialId(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The parameter shadows the field, which is why the assignment needs the qualified
                // SaveVideoActivity.this.
                SaveVideoActivity.this.interstitialAd = interstitialAd;
            }
        });
    }

    /**
     * Without setPackage, the chooser lists every app that accepts video. Any failure, including
     * from getUriForFile, is logged and told in a toast.
     */
    private void shareMore(View view) {
        view.startAnimation(AppUtils.clickAnimation);
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            Uri uri = FileProvider.getUriForFile(
                    getApplicationContext(), "com.lyricalvideomaker.vidmax.provider", new File(videoPath));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_txt) + getPackageName());
            startActivity(Intent.createChooser(shareIntent, "Share Your Video!"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Unable to share the video", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Animates the tapped view, then hands the stored path to AppUtils.saveVideoToGallery.
     */
    private void saveVideo(View view) {
        view.startAnimation(AppUtils.clickAnimation);
        AppUtils.saveVideoToGallery(activity, videoPath, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        bindViews();
        // Must be assigned before loadAd, which passes it to the ad helpers.
        activity = SaveVideoActivity.this;
        loadAd();

        AppUtils.applyWindowSettings(activity);

        videoView = findViewById(R.id.videoView);
        Intent intent = getIntent();
        // Without extras, videoPath stays null and no playback starts, but all the buttons below
        // are still wired.
        if (intent.getExtras() != null) {
            videoPath = intent.getStringExtra("finalVideo");
            setupVideo();
        }
        backHomeButton.setOnClickListener(this::goHomeWithAd);
        backButton.setOnClickListener(this::goBack);
        whatsappButton.setOnClickListener(this::saveWithAd);
        facebookButton.setOnClickListener(this::shareFacebookWithAd);
        instaButton.setOnClickListener(this::shareInstagramWithAd);
        moreButton = findViewById(R.id.more);
        moreButton.setOnClickListener(this::shareMoreWithAd);
    }
}
