/*
 * Plays a template's preview video with its view and create counts, then gets the template's files
 * ready and hands them to the image-selection screen. onCreate binds views, loads the ad config,
 * builds both dialogs and takes fileName from the zip link. 100 ms later it either asks a
 * non-premium user to unlock a premium template with a rewarded ad, or calls prepareTemplate.
 * prepareTemplate opens the next screen at once when fileName already exists in the 'ae' folder;
 * otherwise downloadTemplate fetches the zip. unzipTemplate then extracts it, sets extracted and
 * shows an interstitial before SelectImageActivity opens.
 */
package com.bellaren.shortly.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.AppUtils;
import com.bellaren.shortly.MyApplication;
import com.bellaren.shortly.model.AdConfig;
import com.bellaren.shortly.network.APIClient;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Priority;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class PreviewTemplate extends AppCompatActivity {
    /**
     * Id of the last started download, static so the cancel button and the error listener cancel
     * the same request; 0 before any download starts.
     */
    public static int downloadId=0;
    private ImageView backButton;
    private Dialog downloadDialog;
    private ProgressBar premiumLoading;
    private String zipLink, template, videoId;
    private Dialog premiumDialog;
    private TextView viewsText, createsText;
    private SimpleExoPlayer player;
    private NumberProgressBar downloadProgress;
    /**
     * onActivityResult reacts only to results carrying this request code.
     */
    private int requestCode = 1003;
    /**
     * Template name taken from the zip link in onCreate; it names the downloaded zip, is looked up
     * in the 'ae' folder and is passed on as the 'code' extra.
     */
    String fileName;
    Activity activity;
    /**
     * Rewarded ad held between its load and its show; null means the next unlock click starts a
     * fresh load.
     */
    private RewardedAd unlockedIntAd;
    private boolean unlocked;
    /**
     * Set by unzipTemplate once every entry is written; EditorLauncher polls it to know when the
     * editor may open.
     */
    boolean extracted =false;
    /**
     * Interstitial handed to AppUtils.showInterstitialAd both after extraction and by
     * EditorLauncher.
     */
    InterstitialAd rewardedAd;
    /**
     * Copies one asset to targetPath in 1 KB chunks until read returns -1. Resources open in
     * order, so if the asset can't be opened no target file is created. Any exception is
     * swallowed, and the caller gets no sign of failure.
     */
    public static void copyAsset(Context context, String targetPath, String fileName) {
        AssetManager assetManager = context.getAssets();

        try (InputStream in = assetManager.open(fileName);
             OutputStream out = new FileOutputStream(targetPath)) {

            byte[] buffer = new byte[1024];
            int read ;
            read = in.read(buffer);
            while (read != -1) {
                out.write(buffer, 0, read);
                read = in.read(buffer);
            }

        } catch (Exception e) {

             // handle file create exception
            e.getMessage();
        }
    }

    /**
     * Counts a create on the server first; a null or non-numeric videoId only skips that count and
     * the template still opens.
     */
    private void prepareTemplate() {
        try {
            recordCreated(Integer.parseInt(videoId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resets the selection screen's static counter so it starts with no picks.
        SelectImageActivity.selectionCount = 0;
        // An existing entry named fileName in the 'ae' folder skips the download entirely.
        if (new File(AppUtils.getFolderPath(activity, "ae"), fileName).exists()) {
            openSelectImageActivity();
        } else {
            downloadTemplate(AppUtils.getFolderPath(activity, "ae"));
        }
        // The preview player is released in both branches.
        if (player != null)
            player.release();
    }

    /**
     * Finds the views, fills the title, user name and premium badge from the launching intent's
     * extras, then starts the preview player.
     */
    private void bindViews() {
        backButton = findViewById(R.id.back);
        TextView titleText = findViewById(R.id.videoTitle);
        PlayerView playerView = findViewById(R.id.playerView);
        CardView createVideoButton = findViewById(R.id.createVideo);
        ProgressBar progressBar = findViewById(R.id.progressBar_exoplayer);
        viewsText = findViewById(R.id.tv_views);
        createsText = findViewById(R.id.tv_creates);
        LottieAnimationView shareButton = findViewById(R.id.share);
        ImageView shareOnWP = findViewById(R.id.shareWp);
        TextView userName = findViewById(R.id.userName);
        GifImageView premium = findViewById(R.id.ivPremium);
        ImageView report = findViewById(R.id.ivReport);
        titleText.setText(getIntent().getStringExtra("videoTitle"));
        userName.setText(getIntent().getStringExtra("userName"));
        premium.setVisibility(isPremiumTemplate() ? View.VISIBLE : View.GONE);
        // The template's preview video plays while the template downloads.
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // Without a 'video_link' extra the player is attached but given no media, so nothing
        // plays.
        if (getIntent().getStringExtra("video_link") != null) {
            player.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra("video_link")));
            player.prepare();
            player.setPlayWhenReady(true);
        }

    }

    /**
     * templateConfig is read on every opening, so the unlock flow has the stored config also after
     * an earlier screen accepted it; a null config (none stored yet) means "Ad Not loaded".
     */
    private void loadTemplateConfig() {
        templateConfig = MyApplication.loadAdsModel(activity, this::handleTemplateConfig);
    }

    /**
     * Only status 0 counts as a loaded config. It is marked loaded and its primary and secondary
     * ad ids are copied into AppUtils' static fields for later ad calls; any other status changes
     * nothing.
     */
    private void handleTemplateConfig(AdConfig config) {
        if (config.getStatus() == 0) {
            AppUtils.markConfigLoaded(activity);
            AppUtils.primaryAdId = config.getPrimaryAdId();
            AppUtils.secondaryAdId = config.getSecondaryAdId();
        }
    }
    /**
     * Checked by onPremiumUnlockClicked: a null config or a status other than 0 ends the unlock
     * with an 'Ad Not loaded.' toast.
     */
    public AdConfig templateConfig;

    private boolean isPremiumTemplate() {
        // Constant-first equals keeps a missing 'templateType' extra from throwing; the template
        // then counts as not premium.
        return "premium".equals(getIntent().getStringExtra("templateType"));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Closing drops any held rewarded ad so a later unlock loads a new one, and hides the spinner
     * the unlock click showed.
     */
    private void onPremiumCancelClicked(View view) {
        premiumDialog.dismiss();
        if (unlockedIntAd != null) {
            unlockedIntAd = null;
        }
        premiumLoading.setVisibility(View.GONE);
    }

    /**
     * Same steps as the close icon: dismiss, drop the ad, hide the spinner.
     */
    private void onPremiumNoClicked(View view) {
        premiumDialog.dismiss();

        if (unlockedIntAd != null) {
            unlockedIntAd = null;
        }
        premiumLoading.setVisibility(View.GONE);
    }

    /**
     * Loads a rewarded ad with the config's rewarded id and shows it as soon as it loads. Earning
     * the reward closes the dialog, sets unlocked and runs prepareTemplate. The spinner stays up
     * until the load succeeds or fails.
     */
    private void onPremiumUnlockClicked(View view) {
        premiumLoading.setVisibility(View.VISIBLE);
        Toast.makeText(activity, "Please Wait", Toast.LENGTH_SHORT).show();

        if (templateConfig != null && templateConfig.getStatus() == 0) {

            // A load starts only when no ad is held; otherwise the click ends with the 'Ad Not
            // loaded.' toast.
            if (unlockedIntAd == null) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

                RewardedAd.load(activity, templateConfig.getRewardedAdId(), adRequest, new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Failure clears the held ad, so the next click retries the load.
                        unlockedIntAd = null;
                        Toast.makeText(activity, "Ad Not loaded", Toast.LENGTH_SHORT).show();
                        premiumLoading.setVisibility(View.GONE);
                    }


                    @Override
                    public void onAdLoaded(RewardedAd interstitialAd) {
                        unlockedIntAd = interstitialAd;
                        premiumLoading.setVisibility(View.GONE);

                        // Each of these callbacks clears unlockedIntAd, so a later unlock click goes
                        // back through a new load.
                        unlockedIntAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                unlockedIntAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                unlockedIntAd = null;
                                // Failing to show also hides the download dialog's progress bar.
                                downloadProgress.setVisibility(View.GONE);
                                Toast.makeText(activity, "Sorry, Ad Not Loaded", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                unlockedIntAd = null;
                            }
                        });
                        unlockedIntAd.show(activity, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
                                Toast.makeText(activity, "Congratulations, You unlocked it", Toast.LENGTH_SHORT).show();
                                downloadProgress.setVisibility(View.GONE);
                                premiumDialog.dismiss();
                                // Only this path lets a premium template go on to download for a
                                // non-premium user.
                                unlocked = true;
                                prepareTemplate();
                            }
                        });
                    }
                });

            } else {
                Toast.makeText(this, "Ad Not loaded.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Ad Not loaded.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels the running download by the static downloadId and finishes the screen; the dialog is
     * dismissed only while the activity isn't already finishing.
     */
    private void onDownloadCancelClicked(View view) {
        try {
            if (!isFinishing()) downloadDialog.dismiss();
            PRDownloader.cancel(downloadId);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes fileName as 'code' rather than the incoming 'code' extra, along with the 'ae' folder
     * path. finish() keeps back navigation from returning here.
     */
    private void openSelectImageActivity() {
        Intent intent = new Intent(this, SelectImageActivity.class);
        intent.putExtra("filepath", AppUtils.getFolderPath(activity, "ae"));
        intent.putExtra("code", fileName);
        intent.putExtra("template", getIntent().getStringExtra("template"));
        intent.putExtra("templateType", getIntent().getStringExtra("templateType"));
        intent.putExtra("numbers_of_images", getIntent().getStringExtra("numbers_of_images"));
        intent.putExtra("videoTitle", getIntent().getStringExtra("videoTitle"));
        startActivity(intent);
        finish();
    }

    /**
     * Sends the create-count request on a background thread and shows the returned count,
     * formatted by AppUtils.formatCount, in createsText on the main thread.
     */
    public void recordCreated(int id) {

        new AsyncTask<Integer, Void, Integer>() {

            @Override
            public Integer doInBackground(Integer... params) {


                OkHttpClient client = new OkHttpClient();
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                List<Protocol> list = new ArrayList<>();
                list.add(Protocol.HTTP_1_1);
                list.add(Protocol.HTTP_2);
                builder.protocols(list);
                Request.Builder requestBuilder = new Request.Builder();
                String baseUrl = APIClient.baseUrlFromJNI();
                requestBuilder.url(baseUrl + "addCreated.php?id=" + id);
                Request request = requestBuilder.build();

                try {
                    Response response = client.newCall(request).execute();
                    // The body is read as a JSON array whose first object holds the new 'created'
                    // count. An I/O or JSON error returns null, which onPostExecute still passes
                    // to formatCount.
                    JSONArray jsonArray = new JSONArray(response.body().string());
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    return jsonObject.getInt("created");


                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Integer count) {
                createsText.setText("" + AppUtils.formatCount(count));

            }
        }.execute();

    }

    /**
     * Same request pattern as recordCreated, against 'addViews.php', putting the 'views' field
     * into viewsText.
     */
    public void recordView(int id) {
        new AsyncTask<Integer, Void, Integer>() {

            @Override
            public Integer doInBackground(Integer... params) {

                OkHttpClient client = new OkHttpClient();
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                List<Protocol> list = new ArrayList<>();
                list.add(Protocol.HTTP_1_1);
                list.add(Protocol.HTTP_2);
                builder.protocols(list);
                Request.Builder requestBuilder = new Request.Builder();
                String baseUrl = APIClient.baseUrlFromJNI();
                requestBuilder.url(baseUrl + "addViews.php?id=" + id);
                Request request = requestBuilder.build();

                try {
                    Response response = client.newCall(request).execute();
                    JSONArray jsonArray = new JSONArray(response.body().string());
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    return jsonObject.getInt("views");


                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Integer count) {
                viewsText.setText("" + AppUtils.formatCount(count));
            }
        }.execute();
    }

    /**
     * Shows the download dialog and downloads zipLink to path/fileName.zip at high priority; the
     * returned id is kept in downloadId for cancelling.
     */
    public void downloadTemplate(String path) {
        if (!isFinishing()) downloadDialog.show();
        DownloadRequestBuilder request = PRDownloader.download(zipLink, path, fileName + ".zip");
        request.setPriority(Priority.HIGH);
        DownloadRequest task = request.build();
        task.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // Percent as a whole number: 512 of 2048 bytes gives 512*100/2048 = 25. The value
                // 100 is never set, so the bar keeps its last lower value until the dialog closes.
                int currentProgress = (int) (progress.currentBytes * 100 / progress.totalBytes);
                if (currentProgress != 100) {
                    downloadProgress.setProgress(currentProgress);
                }
            }

        });
        downloadId= task.start(new OnDownloadListener() {
            @Override
            public void onError(com.downloader.Error error) {
                Toast.makeText(activity, "Unable to Download template. Please try again later.", Toast.LENGTH_SHORT).show();
                PRDownloader.cancel(downloadId);
                downloadDialog.dismiss();
                onBackPressed();

            }

            @Override
            public void onDownloadComplete() {
                // unzipTemplate handles failures during extraction itself. An IOException from
                // opening or closing the zip stream lands here and is only printed, leaving the
                // dialog up.
                try {
                    unzipTemplate(new File(path, fileName + ".zip"), new File(AppUtils.getFolderPath(activity, "ae")));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Builds the premium dialog once in onCreate without showing it; premiumLoading is assigned
     * here, so the premium handlers depend on this having run.
     */
    public void showPremiumDialog() {
        premiumDialog = new Dialog(activity, R.style.MyAlertDialog);
        premiumDialog.setContentView(R.layout.dialog_layout_premium);
        Window window = premiumDialog.getWindow();
        window.getAttributes().windowAnimations = R.style.VideoQualityDialogAnimation;
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ImageView cancel = premiumDialog.findViewById(R.id.iv_close);
        LinearLayout cvNo = premiumDialog.findViewById(R.id.cv_no);
        premiumLoading = premiumDialog.findViewById(R.id.pb_loading);
        cancel.setOnClickListener(view -> onPremiumCancelClicked(view));
        cvNo.setOnClickListener(v -> onPremiumNoClicked(v));
        RelativeLayout cvYes = premiumDialog.findViewById(R.id.cv_yes);
        cvYes.setOnClickListener(v -> onPremiumUnlockClicked(v));

    }

    /**
     * On a result for requestCode, an EditorLauncher is posted on a new Handler. It re-posts
     * itself every 100 ms until extracted is true, then shows the interstitial and opens the video
     * editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            final Handler handler = new Handler();

            final EditorLauncher launcher = new EditorLauncher(this,handler);
            handler.postDelayed(launcher, 100);

        }
    }

    /**
     * Error paths call this to leave the screen as a back press would.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * bindViews runs first because backButton, viewsText and createsText, used below and by
     * recordView, are set there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_template);
        // Used as the Context for ad calls, toasts and dialogs throughout the class.
        activity = PreviewTemplate.this;
        bindViews();
        loadTemplateConfig();
        showPremiumDialog();
        if (savedInstanceState != null) {
            savedInstanceState.getInt("play_time");
        }
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            videoId = intent.getStringExtra("id");
            zipLink = getIntent().getStringExtra("zip_link");
            template = getIntent().getStringExtra("template");
            getIntent().getStringExtra("numbers_of_images");
            getIntent().getStringExtra("code");
            Log.i("notify_json", "" + template);
            // A link ending in '/abc.v2.zip' gives 'abc.v2.zip' after the last '/', and splitting
            // on '.' keeps 'abc'.
            fileName = zipLink.substring(zipLink.lastIndexOf('/') + 1).split("\\.")[0];
            try {
                // A missing or non-numeric id throws here and is caught, so only the view count is
                // skipped.
                recordView(Integer.parseInt(videoId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        backButton.setOnClickListener(this::onBackClicked);
        // The download dialog and its progress bar are built before the delayed start below, which
        // may call downloadTemplate and show it.
        showDownloadDialog();
        // Posted 100 ms later on a Handler bound to the main looper, so the choice below runs
        // after onCreate returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A premium template downloads only once a rewarded ad has unlocked it.
                if (isPremiumTemplate() && !AppUtils.isPremiumUser(activity)) {
                    premiumDialog.show();
                } else {
                    prepareTemplate();
                }
            }
        }, 100);

    }

    /**
     * The dialog ignores back and outside touches; only its cancel card, a download error or the
     * end of extraction close it. It fills the window, and a banner ad is loaded into its
     * placeholder frame.
     */
    public void showDownloadDialog() {
        downloadDialog = new Dialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(R.layout.dialog_download);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        downloadProgress = downloadDialog.findViewById(R.id.progress_download_video);
        WindowManager.LayoutParams layoutParams = downloadDialog.getWindow().getAttributes();
        layoutParams.windowAnimations = R.style.DialogAnimation;
        downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        downloadProgress.setProgress(0);
        CardView no = downloadDialog.findViewById(R.id.ll_cancel_download);
        no.setOnClickListener(v -> onDownloadCancelClicked(v));
        FrameLayout frameLayout = downloadDialog.findViewById(R.id.fl_adplaceholder);
        AppUtils.showBannerAd(activity, frameLayout);
    }

    /**
     * extracted becomes true and the zip is deleted only when every entry has been processed. Only
     * then does the finally block move on to the next screen; a failure goes back as a failed
     * download does.
     */
    public void unzipTemplate(File zipFilePath, File targetDir) throws IOException {
        // The zip is opened outside the try, so a missing or unreadable zip throws IOException to
        // the caller instead of reaching the error toast below.
        ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFilePath)));
        try {
            ZipEntry zipEntry;
            byte[] buffer = new byte[8192];
            // The trailing separator stops a sibling such as 'ae2' from passing a prefix check
            // meant for 'ae'.
            String targetRoot = targetDir.getCanonicalPath() + File.separator;
            while ((zipEntry = zipIn.getNextEntry()) != null) {
                // For targetDir /data/ae, an entry named '../x' resolves to /data/x, which lacks
                // the '/data/ae/' prefix.
                File file = new File(targetDir, zipEntry.getName());
                // skip entries that would be written outside the target directory
                if (!file.getCanonicalPath().startsWith(targetRoot)) continue;
                // A directory entry needs itself created, a file entry its parent. An existing
                // directory passes, and a failing mkdirs throws into the outer catch.
                File parentDir = zipEntry.isDirectory() ? file : file.getParentFile();
                if (!parentDir.isDirectory() && !parentDir.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + parentDir.getAbsolutePath());
                }
                if (zipEntry.isDirectory()) continue;
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    int count;
                    // Each read returns bytes of the current entry only and -1 at its end, so this
                    // loop copies one entry through the shared 8 KB buffer.
                    while ((count = zipIn.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                } catch (Exception e) {
                    // A failed entry's partly written file is deleted and fails the extraction.
                    file.delete();
                    throw e;
                } finally {
                    fout.close();
                }
            }

            // Reached only after all entries: close the dialog, delete the zip, then mark
            // extracted.
            if (downloadDialog.isShowing()) downloadDialog.dismiss();
            zipFilePath.delete();
            extracted = true;
        } catch (Exception e) {
            // On any failure extracted stays false, so the finally block does not open the next
            // screen, and the zip is left in place.
            Log.d("unZipException_file__", "" + e);
            Toast.makeText(activity, "Unable to Download template. Please try again later.", Toast.LENGTH_SHORT).show();
            downloadDialog.dismiss();
            onBackPressed();
        } finally {
            // The stream is closed on both paths before the next screen is chosen.
            zipIn.close();
            if (extracted) {
                // Dismissed or failed, the interstitial leads to SelectImageActivity, so a missing
                // ad never blocks the flow.
                AppUtils.showInterstitialAd(this.activity, rewardedAd, new AppUtils.AdCallback() {
                    @Override
                    public void onAdDismissed() {
                        openSelectImageActivity();
                    }

                    @Override
                    public void onFailed() {
                        openSelectImageActivity();
                    }

                    @Override
                    public void onAdShown() {

                    }
                });
            }
        }
    }
}
