/*
 * Builds an editor screen that previews a Lottie template from the folder named by the "filepath"
 * and "code" intent extras, swaps the user's images into its editable image assets, plays optional
 * music alongside, and exports the result as an MP4. onCreate binds views and dialogs, then
 * setupTemplate reads template.json, res/data.json and res/text.txt, fills the static imagePaths,
 * records editable asset keys with their sizes, and installs image and font delegates. Crops, bulk
 * image changes and music picks come back through onActivityResult, which swaps bitmaps and
 * restarts preview and music together. Export renders frames through VideoExporter, then an FFmpeg
 * command lays overlay.mp4, optional watermark clips and music over that render, with the progress
 * bar split half and half between the two stages. Static fields such as imagePaths,
 * selectedMusicPath and isMusicMuted belong to the class rather than the instance, so
 * setupTemplate resets them for each template.
 */
package com.bellaren.shortly.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.TextDelegate;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.AppUtils;
import com.bellaren.shortly.MyApplication;
import com.bellaren.shortly.adapter.ImageThumbAdapter;
import com.bellaren.shortly.adapter.TextOptionAdapter;
import com.bellaren.shortly.model.AdConfig;
import com.bellaren.shortly.video.export.ExportListener;
import com.bellaren.shortly.video.export.VideoExporter;
import com.yalantis.ucrop.UCrop;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoEditorActivity extends AppCompatActivity {
    /**
     * Shared index into imagePaths, imageWidths, imageHeights and editableKeys for the image being
     * replaced; a crop result uses it, the change-all loop leaves it at imagePaths.size(), and the
     * end of each preview run resets it to 0.
     */
    public static int currentImageIndex = -1;
    /**
     * Aspect ratio handed to uCrop in cropImage; these static values must be set before an image
     * is sent to crop.
     */
    public static int aspectRatioHeight;
    public static int aspectRatioWidth;
    /**
     * Request codes checked in onActivityResult; onPickMusicClick starts the music chooser with
     * REQUEST_PICK_MUSIC.
     */
    public static int REQUEST_CHANGE_ALL_IMAGES = 1252;
    public static int REQUEST_PICK_MUSIC = 1253;
    /**
     * Absolute path of the template's audio.mp3, or null when the template has none;
     * openSavedVideo and onDefaultMusicClick copy it back into selectedMusicPath.
     */
    public static String originalMusicPath;
    /**
     * Shown in the music dialog after a REQUEST_PICK_MUSIC result.
     */
    public static String musicName = "";
    /**
     * One path per editable image, in the same order as editableKeys; the image delegates find a
     * file by the index of the asset id in that key list.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * When true, the export leaves the music out of the FFmpeg command; toggleMute flips it.
     */
    public static boolean isMusicMuted = false;
    /**
     * Track used by the preview player and by the FFmpeg amovie filter; null means the export has
     * no audio track.
     */
    public static String selectedMusicPath;
    /**
     * Render-stage share of the export bar, 0 to 50 when the renderer reports 0 to 100; FFmpeg
     * statistics add their own half on top of it.
     */
    private int progressPercent;
    /**
     * Set in applyComposition from the animation length; startSeconds is where the watermark moves
     * to the second corner, and durationSeconds is the -t limit of the export.
     */
    public int startSeconds = 0;
    public int durationSeconds = 0;
    /**
     * Output size fed to the FFmpeg scale filters and into the file name; these defaults hold
     * until a quality is chosen.
     */
    public int videoWidth = 480;
    public int videoHeight = 852;
    public LinearLayout musicButtonLayout;
    private long ffmpegExecutionId;
    /**
     * Absolute path of the file VideoExporter rendered, used as the second FFmpeg input.
     */
    private String outputPath;
    /**
     * Reset in setupTemplate, then raised once per editable key found and once per editable asset
     * an image delegate loads.
     */
    int editableCount = 0;
    /**
     * Preview-only player; each replacement releases the old one first, and onDestroy releases the
     * last.
     */
    MediaPlayer mediaPlayer;
    /**
     * data.json path under the template's res folder, read into dataJson by readJsonFile.
     */
    String dataJsonPath;
    /**
     * Chooses between the 27-argument watermark command and the 23-argument plain one when FFmpeg
     * runs.
     */
    boolean hasWatermark = true;
    String imagesFolderPath;
    RecyclerView imageRecyclerView;
    ImageThumbAdapter imageAdapter;
    /**
     * Width and height strings of each editable asset from data.json, parsed with Integer.parseInt
     * when a replacement bitmap is scaled; index i matches imagePaths index i.
     */
    ArrayList<String> imageWidths = new ArrayList<>();
    ArrayList<String> imageHeights = new ArrayList<>();
    private ImageView backButton;
    /**
     * Loop count given to amovie so the track repeats; the -t option then cuts the output to
     * durationSeconds.
     */
    String musicLoopCount = "100";
    /**
     * After a crop this points at editableKeys itself, so its entry at currentImageIndex is the
     * asset id whose bitmap is replaced.
     */
    ArrayList<String> previousImagePaths = new ArrayList<>();
    /**
     * Keys of template.json elements whose "editable" is 1, in element order.
     */
    ArrayList<String> editableKeys = new ArrayList<>();
    String templateJsonPath;
    int durationMillis = 0;
    /**
     * Height in pixels the watermark clips are scaled to; scale=-2 keeps their aspect ratio with
     * an even width.
     */
    int watermarkHeight = 65;
    /**
     * Frames per second for VideoExporter; replaced by the truncated data.json "fr" value.
     */
    int frameRate = 29;
    /**
     * x264 CRF as a string; lower values keep more detail and make bigger files.
     */
    String crfValue = "15";
    CardView saveButton;
    private BottomSheetDialog textOptionSheet;
    private TextView titleTextView;
    /**
     * Preview view, also handed to VideoExporter as the frame source.
     */
    LottieAnimationView lottieView;
    ProgressDialog progressDialog;
    private ImageView playButton;
    private LinearLayout musicButton;
    private TextView musicNameText;
    private FrameLayout uiLayout;
    private boolean isPaused = false;
    private ImageView watermarkImage;
    private LinearLayout textChangeLayout;
    Dialog exportDialog;
    private NumberProgressBar exportProgressBar;
    private Dialog watermarkDialog;
    private String dataJson;
    private TextDelegate textDelegate;
    // Ads
    private AdConfig adConfig;
    /**
     * Bottom sheet offering export with the watermark or after a rewarded ad.
     */
    private BottomSheetDialog unlockDialog;
    /**
     * Rewarded ad loaded when a watch-ad button is tapped; it is set back to null once the ad is
     * shown or dismissed.
     */
    RewardedAd rewardedInterstitialAd;
    boolean adDismissed;
    /**
     * Separate drawable given the same composition, text delegate and image delegate as
     * lottieView; both image delegates push each bitmap into both.
     */
    private LottieDrawable lottieController;
    private String templateFolder;
    private BottomSheetDialog addMusicDialog;
    /**
     * Base file name of the export, built in onFileReady.
     */
    private String videoOutputName;
    /**
     * Quality dialog opened by the save button; its export button starts the render.
     */
    private Dialog exportQualityDialog;
    /**
     * Text options read from res/text.txt, split on the bar character.
     */
    private List<String> textOptions = new ArrayList<>();

    /**
     * Set to this in onCreate before any dialog or ad setup, all of which use it as their context.
     */
    Activity hostActivity;
    /**
     * Interstitial ad filled by loadRewardAd and passed to AppUtils.showInterstitialAd after a
     * successful export; null while none has loaded.
     */
    InterstitialAd rewardedAd;
    /**
     * Path of .overlay/overlay.mp4; it is the first FFmpeg input and the source of the size check
     * in the quality settings.
     */
    String overlayVideoPath;

    /**
     * Order matters: bindViews must find the views before their listeners are set, hostActivity
     * must be set before the dialog and ad setups, and setupTemplate runs last because it uses the
     * play button, save button and recycler view found just before it.
     */
    @Override
    @SuppressLint("WrongThread")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        bindViews();
        hostActivity = VideoEditorActivity.this;


        setupUnlockDialog();
        setupWatermarkDialog();
        loadAds();

        watermarkImage.setOnClickListener(this::onWatermarkClick);

        // CRF 15 below API 30 and 12 from API 30 up; a quality choice in the export dialog
        // overwrites this.
        if (Build.VERSION.SDK_INT < 30) {
            crfValue = "15";
        } else {
            crfValue = "12";
        }
        Intent intent = getIntent();
        // The title is set only when the launching intent has extras.
        if (intent.getExtras() != null) {
            String videoTitle = intent.getStringExtra("videoTitle");
            titleTextView.setText(videoTitle);
        }
        textChangeLayout.setOnClickListener(this::onTextChangeClick);
        backButton.setOnClickListener(this::onBackClick);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        playButton = findViewById(R.id.btn_play);
        saveButton = findViewById(R.id.btn_save);
        imageRecyclerView = findViewById(R.id.image_rv);
        musicButtonLayout = findViewById(R.id.btn_music);
        uiLayout = findViewById(R.id.frameUiLayout);
        musicButtonLayout.setOnClickListener(this::onMusicTabClick);
        findViewById(R.id.btn_change_image).setOnClickListener(this::onImageTabClick);
        setupTemplate();

    }

    /**
     * Tells getFilePathFromUri which document provider a URI came from, as do isMediaDocument and
     * isExternalStorageDocument.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Closes the quality dialog before leaving; setupTemplate creates that dialog during onCreate,
     * so it exists by the time back is pressed.
     */
    @Override
    public void onBackPressed() {
        exportQualityDialog.dismiss();
        super.onBackPressed();
        finish();
    }

    /**
     * Returns the "_data" column of the first matching row, or null when the cursor is null or
     * empty; the finally block closes the cursor even when getColumnIndexOrThrow throws because
     * the provider lacks the column.
     */
    public static String queryDataColumn(Context context, Uri queryUri, String whereClause, String[] whereArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(queryUri, projection, whereClause,
                    whereArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * Maps a URI to a file path. An external storage document id such as "primary:DCIM/a.jpg"
     * gives the external storage directory plus "/DCIM/a.jpg"; other volumes fall through to null.
     * Downloads ids are parsed as a long, so a non-numeric id throws NumberFormatException. A
     * media id such as "image:42" queries the images table with _id=42. Plain content URIs are
     * queried directly, file URIs return their path, and anything else returns null.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                // DownloadsProvider
                final String id = DocumentsContract.getDocumentId(uri);
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                return queryDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                Uri contentUri = null;
                switch (type) {
                    case "image":
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "video":
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "audio":
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        break;
                }
                return queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Only RESULT_OK results are handled; a cancelled pick, crop or music choice changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The picked image goes to uCrop, whose result comes back here as UCrop.REQUEST_CROP.
            if (requestCode == 1005) {
                cropImage(data.getData());

            } else if (requestCode == UCrop.REQUEST_CROP) {
                // cropImage writes to a file URI in the cache dir, so getFilePathFromUri takes its
                // "file" branch and returns that path.
                imagePaths.set(currentImageIndex, getFilePathFromUri(VideoEditorActivity.this, UCrop.getOutput(data)));
                // A new adapter over the updated list redraws the thumbnails.
                imageAdapter = new ImageThumbAdapter(this, imagePaths, imageWidths, imageHeights, lottieView);
                imageAdapter.notifyDataSetChanged();
                imageRecyclerView.setAdapter(imageAdapter);
                previousImagePaths = editableKeys;

                try {
                    Log.d("FilePathCheck", "" + imagePaths.get(currentImageIndex));
                    Bitmap bitmap;
                    // The bitmap is decoded, recompressed at quality 90 as PNG or JPEG to match
                    // its format, decoded again, then scaled to the data.json size without
                    // filtering. Any failure, such as a missing file, a null bitmap from an
                    // unreadable file or a bad size string, is logged and the old image stays.
                    try (FileInputStream input = new FileInputStream(imagePaths.get(currentImageIndex))) {
                        bitmap = BitmapFactory.decodeStream(input);
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    if (AppUtils.getImageFormat(imagePaths.get(currentImageIndex)).contains("PNG")) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    }
                    Bitmap bitmapNew = BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()));

                    lottieView.updateBitmap(previousImagePaths.get(currentImageIndex),
                            Bitmap.createScaledBitmap(bitmapNew, Integer.parseInt(imageWidths.get(currentImageIndex)), Integer.parseInt(imageHeights.get(currentImageIndex)), false)
                    );

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Preview and music both restart from zero so the new image is seen in step with
                // the track.
                isPaused = false;
                lottieView.setProgress(0);
                lottieView.playAnimation();
                playButton.setVisibility(View.GONE);

                if (mediaPlayer != null && !isPaused) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
            } else if (requestCode == REQUEST_CHANGE_ALL_IMAGES) {
                currentImageIndex = 0;

                // The static currentImageIndex is the loop counter, so after the loop it equals
                // imagePaths.size(). Each image is reloaded and bound to the editableKeys entry at
                // the same index; a failure on one is logged and the loop moves on.
                for (currentImageIndex = 0; currentImageIndex < imagePaths.size(); currentImageIndex++) {
                    try {
                        Log.d("FilePathCheck", "" + imagePaths.get(currentImageIndex));
                        Bitmap bitmap;
                        try (FileInputStream input = new FileInputStream(imagePaths.get(currentImageIndex))) {
                            bitmap = BitmapFactory.decodeStream(input);
                        }
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        if (AppUtils.getImageFormat(imagePaths.get(currentImageIndex)).contains("PNG")) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
                        } else {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        }
                        Bitmap bitmapNew = BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()));

                        lottieView.updateBitmap(editableKeys.get(currentImageIndex), Bitmap.createScaledBitmap(bitmapNew, Integer.parseInt(imageWidths.get(currentImageIndex)), Integer.parseInt(imageHeights.get(currentImageIndex)), false));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Thumbnails refresh once every bitmap has been replaced.
                imageAdapter.notifyDataSetChanged();

                isPaused = false;
                lottieView.setProgress(0);
                lottieView.playAnimation();
                playButton.setVisibility(View.GONE);

                if (!isPaused && mediaPlayer != null) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }

            } else if (requestCode == REQUEST_PICK_MUSIC) {
                // selectedMusicPath and musicName must already hold the chosen track when this
                // result arrives. The old player is released first; MediaPlayer.create returns
                // null when it cannot open the track, which the null checks below allow for.
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, Uri.parse(selectedMusicPath));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                isPaused = false;
                musicNameText.setText("" + musicName);
                musicNameText.setSelected(true);
                // The music dialog closes, and preview and music restart together.
                addMusicDialog.dismiss();
                lottieView.playAnimation();
                playButton.setVisibility(View.GONE);

                if (!isPaused && mediaPlayer != null) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
            }
        }
    }

    /**
     * Writes the crop to the cache dir under the source path's last segment and locks the crop box
     * to aspectRatioWidth:aspectRatioHeight. A null URI does nothing; an exception is logged and
     * no crop starts.
     */
    private void cropImage(Uri uri) {
        if (uri != null) {
            try {
                UCrop.of(uri, Uri.fromFile(new File(hostActivity.getCacheDir(), new File(uri.getPath()).getName())))
                        .withAspectRatio(aspectRatioWidth, aspectRatioHeight).start(hostActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlock sheet choice that keeps the watermark and starts the render at once.
     */
    private void onExportWithWatermarkClick(View view) {
        // Export with the watermark
        hasWatermark = true;
        durationMillis = (int) lottieView.getDuration();
        if (!isFinishing()) {
            exportDialog.show();
        }
        startExport();
        unlockDialog.dismiss();
    }

    /**
     * Colours the tapped tab and greys the others. The music tab shows llMusic and hides llImages,
     * the text tab only recolours and leaves both panels as they were, and any other view counts
     * as the image tab and shows llImages.
     */
    private void highlightTabs(View view) {
        TextView musicText = findViewById(R.id.tv_music);
        ImageView musicIcon = findViewById(R.id.iv_music);
        TextView changeText = findViewById(R.id.tv_text_image);
        ImageView changeIcon = findViewById(R.id.iv_text_image);
        ImageView chooseIcon = findViewById(R.id.iv_image);
        TextView chooseText = findViewById(R.id.tv_image);

        if (view.getId() == R.id.btn_music) {
            findViewById(R.id.llImages).setVisibility(View.GONE);
            findViewById(R.id.llMusic).setVisibility(View.VISIBLE);
            musicText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            musicIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
            changeText.setTextColor(getResources().getColor(R.color.black30));
            changeIcon.setColorFilter(getResources().getColor(R.color.black30));
            chooseText.setTextColor(getResources().getColor(R.color.black30));
            chooseIcon.setColorFilter(getResources().getColor(R.color.black30));

        } else if (view.getId() == R.id.btn_change_text) {
            changeText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            changeIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
            musicText.setTextColor(getResources().getColor(R.color.black30));
            musicIcon.setColorFilter(getResources().getColor(R.color.black30));
            chooseText.setTextColor(getResources().getColor(R.color.black30));
            chooseIcon.setColorFilter(getResources().getColor(R.color.black30));

        } else {
            findViewById(R.id.llImages).setVisibility(View.VISIBLE);
            findViewById(R.id.llMusic).setVisibility(View.GONE);
            changeText.setTextColor(getResources().getColor(R.color.black30));
            changeIcon.setColorFilter(getResources().getColor(R.color.black30));
            musicText.setTextColor(getResources().getColor(R.color.black30));
            musicIcon.setColorFilter(getResources().getColor(R.color.black30));
            chooseText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            chooseIcon.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @SuppressLint("WrongThread")
    private void bindViews() {
        titleTextView = findViewById(R.id.videoTitle);
        backButton = findViewById(R.id.back);
        CardView videoCard = findViewById(R.id.videoCard);
        textChangeLayout = findViewById(R.id.btn_change_text);
        watermarkImage = findViewById(R.id.ivWatermark);
        musicButton = findViewById(R.id.btn_music);
        LinearLayout addMusic = findViewById(R.id.llAdd_Music);
    }

    /**
     * Premium users load no ads; otherwise the return value of MyApplication.loadAdsModel goes to
     * adConfig, and its callback hands a config to loadRewardAd, which stores it again.
     */
    private void loadAds() {
        if (!AppUtils.isPremiumUser(hostActivity)) {
            adConfig = MyApplication.loadAdsModel(hostActivity, adConfig -> {
                loadRewardAd(adConfig);
            });
        }
    }

    /**
     * For an editable asset, the position of asset.getId() in keys picks the file from
     * imagePaths, so both lists must share order. Other assets load from
     * <filepath>/<code>/res/images by asset.getFileName(). The bitmap is recompressed at quality 90 in its
     * own format and decoded again: PNG if AppUtils.getImageFormat reports it, JPEG otherwise.
     * Only IOException is caught, and a missing file returns null. Each editable hit
     * increments editableCount.
     */
    private Bitmap loadImageAssetCopy(ArrayList keys, LottieImageAsset asset) {
        Bitmap bitmap = null;
        try {
            File file;
            if (editableKeys.contains(asset.getId())) {
                file = new File(imagePaths.get(keys.indexOf(asset.getId())));
                editableCount++;
            } else {
                file = new File(getIntent().getStringExtra("filepath") + "/" + getIntent().getStringExtra("code") + "/res/images", asset.getFileName());
            }

            try (FileInputStream input = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(input);
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            if (AppUtils.getImageFormat(file.getAbsolutePath()).contains("PNG")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
            }
            bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));

            // Scale the bitmap to the specified width and height
            bitmap = Bitmap.createScaledBitmap(bitmap, asset.getWidth(), asset.getHeight(), false);
            // Each loaded bitmap goes to both lottieView and lottieController, so both hold the
            // same image for that id.
            lottieView.updateBitmap(asset.getId(), bitmap);
            lottieController.updateBitmap(asset.getId(), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void onWatermarkClick(View view) {
        watermarkDialog.show();
    }

    /**
     * Nothing loads when the config is null or the ad type is 1. rewardedAd stays null until a
     * load succeeds and is reset on failure; it is later handed to AppUtils.showInterstitialAd.
     */
    private void loadRewardAd(AdConfig adConfig) {
        this.adConfig = adConfig;
        if (adConfig == null || adConfig.getAdType() == 1) {
            return;
        }
        // Interstitial preloading in AppUtils starts before this class loads its own ad.
        AppUtils.preloadInterstitial(hostActivity);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The ad unit id comes from getRewardedAdId, and the loaded type is InterstitialAd.
        InterstitialAd.load(hostActivity, adConfig.getRewardedAdId(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                rewardedAd = ad;
            }
        });
    }

    private void onWatermarkCancel(View view) {
        watermarkDialog.dismiss();
    }

    /**
     * Pauses preview and music, reads the duration in milliseconds and takes the last frame number
     * as the frame count (a max frame of 449.0 gives 449), then starts VideoExporter at frameRate.
     * The view found by id and lottieView are the same view, since setupTemplate sets lottieView
     * from that id. exportProgressBar must already exist, which setupExportDialog ensures.
     */
    public void startExport() {
        lottieView.pauseAnimation();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        durationMillis = (int) lottieView.getDuration();
        int numberOfImages = (int) lottieView.getMaxFrame();

        VideoExporter exporter = new VideoExporter(this, findViewById(R.id.lottieAnimationView), lottieView, numberOfImages, frameRate);
        exporter.export(new VideoEditorActivity.ExportCallbacks(exportProgressBar));
        exportDialog.show();
    }

    /**
     * Receives the exporter's callbacks. As an inner class it writes progressPercent,
     * videoOutputName and outputPath on the activity, and starts the FFmpeg step once frames are
     * rendered.
     */
    public class ExportCallbacks implements ExportListener {
        public final NumberProgressBar progressBar;

        public ExportCallbacks(NumberProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        /**
         * Drops empty entries so the -map pair disappears when there is no music; the 27-entry
         * watermark command then becomes 25 entries and the plain one 21.
         */
        public String[] filterEmpty(String[] arguments) {
            return Arrays.stream(arguments).filter(s -> !s.isEmpty()).toArray(size -> new String[size]);
        }

        /**
         * Halves the renderer's percentage for the first half of the bar: 73.6 becomes 73, then
         * 36.
         */
        @Override
        public void onProgressChanged(float progress) {
            int percent = (int) progress;
            progressPercent = percent / 2;
            progressBar.setProgress(progressPercent);
            Log.i("POIU", "onProgressChange: " + percent);
        }

        /**
         * 51 marks the render half as done. The FFmpeg output name is the app name, the current
         * millis, "_", the width and "p.mp4", so a width of 720 gives a name ending in _720p.mp4
         * in the VideoOutput folder.
         */
        @Override
        public void onFileReady(File outputFile) {
            progressBar.setProgress(51);
            videoOutputName = getString(R.string.app_name) + System.currentTimeMillis() + "_" + videoWidth;
            String finalOutputPath = AppUtils.getOutputFolder(hostActivity, "VideoOutput") + "/" + videoOutputName + "p.mp4";
            outputPath = outputFile.getAbsolutePath();

            // If the rendered file is missing, no FFmpeg command runs.
            if (new File(outputPath).exists()) {
                String musicCommand;
                String mapOption;
                String mapLabel;
                if (selectedMusicPath != null && !isMusicMuted) {
                    // amovie reads the music inside the filter graph and repeats it musicLoopCount
                    // times. asetpts=N/SR/TB rebuilds timestamps from the sample count, so they
                    // keep rising across loops. The stream is labelled [aud] and mapped by the
                    // -map pair. With no music or muted music, all three strings are empty and are
                    // removed by filterEmpty.
                    musicCommand = "amovie=" + selectedMusicPath + ":loop=" + musicLoopCount + ",asetpts=N/SR/TB[aud];";
                    mapOption = "-map";
                    mapLabel = "[aud]";
                } else {
                    musicCommand = "";
                    mapOption = "";
                    mapLabel = "";
                }

                String[] command;
                if (hasWatermark) {
                    // The watermark is shown top-left for the first half and bottom-right for the rest
                    command = new String[27];
                    // Inputs are 0 overlay.mp4, 1 the render, and 2 and 3 the same watermark.mp4
                    // read twice, so each of the two watermark overlays has its own stream.
                    command[0] = "-i";
                    command[1] = overlayVideoPath;
                    command[2] = "-i";
                    command[3] = outputPath;
                    command[4] = "-i";
                    command[5] = AppUtils.getFolderPath(hostActivity, ".watermark") + "/watermark.mp4";
                    command[6] = "-i";
                    command[7] = AppUtils.getFolderPath(hostActivity, ".watermark") + "/watermark.mp4";
                    command[8] = "-filter_complex";
                    // The graph treats the left half of each packed clip as colour and the right
                    // half as its alpha mask: it crops both halves, alphamerges them, then scales.
                    // The overlay layer [sp0] goes over the scaled render [sp1]. The second
                    // watermark copy is shifted by startSeconds through setpts so its frames begin
                    // when it appears. With durationSeconds 15 and startSeconds 7, the first mark
                    // shows for t from 0 to 7 at 10,10 and the second from 7 to 15, 10 pixels in
                    // from the bottom-right corner.
                    command[9] = musicCommand + "[1]scale=" + videoWidth + ":" + videoHeight + "[sp1];" +
                            "[0]split[a][b];" +
                            "[a]crop=iw/2:ih:0:0[color];" +
                            "[b]crop=iw/2:ih:iw/2:0[tmp];" +
                            "[color][tmp]alphamerge[vTop];" +
                            "[2]split[watermark_a][watermark_b];" +
                            "[3]split[watermark_a1][watermark_b1];" +
                            "[watermark_a]crop=iw/2:ih:0:0[watermark_color];" +
                            "[watermark_a1]crop=iw/2:ih:0:0[watermark_color1];" +
                            "[watermark_b]crop=iw/2:ih:iw/2:0[watermark_tmp];" +
                            "[watermark_b1]crop=iw/2:ih:iw/2:0[watermark_tmp1];" +
                            "[watermark_color][watermark_tmp]alphamerge[watermark_final];" +
                            "[watermark_color1][watermark_tmp1]alphamerge[watermark_final1];" +
                            "[vTop]scale=" + videoWidth + ":" + videoHeight + "[sp0];" +
                            "[sp1][sp0]overlay[videoOutt];" +
                            "[watermark_final]scale=-2:" + watermarkHeight + "[wf1];" +
                            "[watermark_final1]scale=-2:" + watermarkHeight + "[wf21];" +
                            "[wf21]setpts=PTS-STARTPTS+" + startSeconds + "/TB[wf2];" +
                            "[videoOutt][wf1]overlay=enable='between(t,0," + startSeconds + ")':x=10:y=10[water_mark_1];" +
                            "[water_mark_1][wf2]overlay=enable='between(t," + startSeconds + "," + durationSeconds + ")':x=(main_w-overlay_w-10):y=(main_h-overlay_h-10)";
                    // -map [aud] adds the labelled music stream; both entries are empty and
                    // removed when there is no music.
                    command[10] = mapOption;
                    command[11] = mapLabel;
                    // -t cuts the output, looped music included, to durationSeconds.
                    command[12] = "-t";
                    command[13] = "" + durationSeconds;
                    // Encoder settings: libx264 with the high444 profile, 16 reference frames, the
                    // ultrafast preset, stillimage tuning and the CRF chosen earlier.
                    command[14] = "-vcodec";
                    command[15] = "libx264";
                    command[16] = "-profile:v";
                    command[17] = "high444";
                    command[18] = "-refs";
                    command[19] = "16";
                    command[20] = "-preset";
                    command[21] = "ultrafast";
                    command[22] = "-tune";
                    command[23] = "stillimage";
                    command[24] = "-crf";
                    command[25] = crfValue;
                    command[26] = finalOutputPath;
                } else {
                    command = new String[23];
                    command[0] = "-i";
                    command[1] = overlayVideoPath;
                    command[2] = "-i";
                    command[3] = outputPath;
                    command[4] = "-filter_complex";
                    command[5] = musicCommand + "[1]scale=" + videoWidth + ":" + videoHeight + "[sp1];" +
                            "[0]split[a][b];[a]crop=iw/2:ih:0:0[color];" +
                            "[b]crop=iw/2:ih:iw/2:0[tmp];[color][tmp]alphamerge[vTop];" +
                            "[vTop]scale=" + videoWidth + ":" + videoHeight + "[sp0];" +
                            "[sp1][sp0]overlay";
                    command[6] = mapOption;
                    command[7] = mapLabel;
                    command[8] = "-t";
                    command[9] = "" + durationSeconds;
                    command[10] = "-vcodec";
                    command[11] = "libx264";
                    command[12] = "-profile:v";
                    command[13] = "high444";
                    command[14] = "-refs";
                    command[15] = "16";
                    command[16] = "-preset";
                    command[17] = "ultrafast";
                    command[18] = "-tune";
                    command[19] = "stillimage";
                    command[20] = "-crf";
                    command[21] = crfValue;
                    command[22] = finalOutputPath;
                }
                // On return code 0 the export dialog closes and an ad is shown. The saved video
                // opens whether the ad succeeds or fails; its being shown changes nothing.
                // Any other code is shown in a toast.
                ffmpegExecutionId = FFmpeg.executeAsync(filterEmpty(command), new ExecuteCallback() {
                    // Runs when the FFmpeg process ends; both branches close the export dialog.
                    @Override
                    public void apply(long executionId, int returnCode) {
                        if (returnCode == 0) {
                            exportDialog.dismiss();
                            AppUtils.showInterstitialAd(hostActivity, rewardedAd, new AppUtils.AdCallback() {
                                @Override
                                public void onAdDismissed() {
                                    openSavedVideo(finalOutputPath);
                                }

                                @Override
                                public void onFailed() {
                                    openSavedVideo(finalOutputPath);
                                }

                                @Override
                                public void onAdShown() {

                                }
                            });
                        } else {
                            exportDialog.dismiss();
                            Toast.makeText(hostActivity, "Failed " + returnCode, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // The callback is set on the library's global Config and reports the encoder's
                // position; getTime is compared with durationMillis, so both count milliseconds.
                // With progressPercent at 50, time 6000 and durationMillis 12000, calculatePercent
                // gives 50, halved to 25, and the bar reads 75.
                Config.enableStatisticsCallback(new StatisticsCallback() {
                    @Override
                    public void apply(Statistics statistics) {
                        int time = statistics.getTime();
                        int percent = calculatePercent(time, durationMillis) / 2;
                        progressBar.setProgress(progressPercent + percent);
                    }
                });
            }
        }
    }

    /**
     * Shared end step for every watch-ad outcome in the watermark dialog: it clears hasWatermark,
     * hides the watermark preview and the spinner, and closes the dialog.
     */
    final void removeWatermark(ProgressBar progressBar) {
        Toast.makeText(hostActivity, "Congratulations, You Removed watermark.", Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
        hasWatermark = false;
        watermarkImage.setVisibility(View.GONE);
        watermarkDialog.dismiss();
    }

    /**
     * Clamps to 100. A zero duration makes the float division give Infinity, which clamps to 100,
     * or NaN when time is also 0, which fails the comparison and casts to 0.
     */
    private int calculatePercent(int time, int durationMillis) {
        float percent = ((float) time / durationMillis) * 100;
        return percent >= 100.0f ? 100 : (int) percent;
    }

    /**
     * Same steps as loadImageAssetCopy; setupTemplate installs this one on lottieController and
     * the copy on lottieView, and each adds to editableCount for an editable asset.
     */
    private Bitmap loadImageAsset(ArrayList keys, LottieImageAsset asset) {

        Bitmap bitmap = null;
        try {
            File file;
            if (editableKeys.contains(asset.getId())) {
                file = new File(imagePaths.get(keys.indexOf(asset.getId())));
                editableCount++;
            } else {
                file = new File(getIntent().getStringExtra("filepath") + "/" + getIntent().getStringExtra("code") + "/res/images", asset.getFileName());
            }

            try (FileInputStream input = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(input);
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            if (AppUtils.getImageFormat(file.getAbsolutePath()).contains("PNG")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
            }
            bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));

            // Scale the bitmap to the specified width and height
            bitmap = Bitmap.createScaledBitmap(bitmap, asset.getWidth(), asset.getHeight(), false);
            lottieView.updateBitmap(asset.getId(), bitmap);
            lottieController.updateBitmap(asset.getId(), bitmap);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Reads overlay.mp4's size; if its width is 590 or its height 740, the 590x740 short preset
     * with a 50 px watermark is used, otherwise 360x640 with 50 px. Both cases set the exporter
     * bitrate to 6,000,000 and CRF to 15. Missing metadata makes Integer.parseInt throw
     * NumberFormatException.
     */
    private void applyLowQualitySettings() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(overlayVideoPath);
        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (width == VideoPreset.SHORT_VIDEO_WIDTH.getValue() || height == VideoPreset.SHORT_VIDEO_HEIGHT.getValue()) {
            videoWidth = VideoPreset.SHORT_VIDEO_WIDTH.getValue();
            videoHeight = VideoPreset.SHORT_VIDEO_HEIGHT.getValue();
            watermarkHeight = VideoPreset.SHORT_VIDEO_WATERMARK_HEIGHT.getValue();
        } else {
            videoWidth = VideoPreset.NORMAL_VIDEO_WIDTH_480.getValue();
            videoHeight = VideoPreset.NORMAL_VIDEO_HEIGHT_480.getValue();
            watermarkHeight = VideoPreset.NORMAL_VIDEO_WATERMARK_HEIGHT_480.getValue();
        }
        VideoExporter.bitrate = VideoPreset.NORMAL_VIDEO_BITRATE_480.getValue();
        crfValue = VideoPreset.NORMAL_VIDEO_CRF_480.getValue() + "";
    }

    /**
     * Same size check as applyLowQualitySettings; the short preset is unchanged, otherwise
     * 720x1280 with a 70 px watermark. Bitrate becomes 12,000,000 and CRF 10.
     */
    private void applyHighQualitySettings() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(overlayVideoPath);
        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (width == VideoPreset.SHORT_VIDEO_WIDTH.getValue() || height == VideoPreset.SHORT_VIDEO_HEIGHT.getValue()) {
            videoWidth = VideoPreset.SHORT_VIDEO_WIDTH.getValue();
            videoHeight = VideoPreset.SHORT_VIDEO_HEIGHT.getValue();
            watermarkHeight = VideoPreset.SHORT_VIDEO_WATERMARK_HEIGHT.getValue();
        } else {
            videoWidth = VideoPreset.NORMAL_VIDEO_WIDTH_1080.getValue();
            videoHeight = VideoPreset.NORMAL_VIDEO_HEIGHT_1080.getValue();
            watermarkHeight = VideoPreset.NORMAL_VIDEO_WATERMARK_HEIGHT_1080.getValue();
        }
        VideoExporter.bitrate = VideoPreset.NORMAL_VIDEO_BITRATE_1080.getValue();
        crfValue = VideoPreset.NORMAL_VIDEO_CRF_1080.getValue() + "";
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * textOptionSheet exists only when data.json has fonts, because setupTextOptions runs only
     * then; otherwise this button is hidden.
     */
    private void onTextChangeClick(View view) {
        textOptionSheet.show();
        highlightTabs(view);
    }

    private void onMusicTabClick(View view) {

        highlightTabs(view);
    }

    private void onImageTabClick(View view) {

        highlightTabs(view);
    }

    /**
     * Only ad type 0 with no ad held loads a rewarded ad; otherwise a toast shows and nothing
     * exports. A load failure or a failed show exports with the watermark, and a reward shows the
     * export dialog and exports without it. Dismissing without a reward only clears the ad, so no
     * export starts.
     */
    private void onWatchAdClick(ProgressBar progressBar, View view) {
        if (adConfig != null && adConfig.getAdType() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            if (rewardedInterstitialAd == null) {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                RewardedAd.load(hostActivity, adConfig.getRewardedInterstitialId(), adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedInterstitialAd = null;
                        Toast.makeText(hostActivity, "Ad Not loaded", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        hasWatermark = true;
                        startExport();
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedInterstitialAd = ad;
                        progressBar.setVisibility(View.GONE);
                        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                progressBar.setVisibility(View.GONE);
                                rewardedInterstitialAd = null;

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(hostActivity, "Sorry, Ad Not Loaded", Toast.LENGTH_SHORT).show();
                                hasWatermark = true;
                                startExport();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                rewardedInterstitialAd = null;

                            }
                        });
                        rewardedInterstitialAd.show(hostActivity, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                // Handle the reward.
                                Toast.makeText(hostActivity, "Congratulations, You unlocked it", Toast.LENGTH_SHORT).show();
                                durationMillis = (int) lottieView.getDuration();
                                if (!isFinishing()) {
                                    exportDialog.show();
                                }
                                hasWatermark = false;
                                startExport();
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
     * Restores the template track, asks the media scanner to index the new file, and opens
     * SaveVideoActivity with the path in the "finalVideo" extra.
     */
    final void openSavedVideo(String videoPath) {
        selectedMusicPath = originalMusicPath;
        Uri videoUri = Uri.fromFile(new File(videoPath));
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", videoUri));
        Intent savedIntent = new Intent(hostActivity, SaveVideoActivity.class);
        savedIntent.putExtra("finalVideo", videoPath);
        startActivity(savedIntent);
    }

    /**
     * Needs lottieView and textDelegate already set; setupTemplate calls it only after creating
     * textDelegate.
     */
    private void setupTextOptions() {
        textOptionSheet = new BottomSheetDialog(hostActivity);
        textOptionSheet.setContentView(R.layout.dialog_text_option);
        RecyclerView textOptionRecyclerView = textOptionSheet.findViewById(R.id.textChangeRv);
        TextOptionAdapter adapter = new TextOptionAdapter(hostActivity, textOptions, lottieView, textDelegate);
        textOptionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        textOptionRecyclerView.setAdapter(adapter);
        CardView confirmButton = textOptionSheet.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this::onTextConfirmClick);
    }

    /**
     * Lines are joined without their breaks, so "A|B" and "C" on two lines become "A|BC", which
     * splits into "A" and "BC". A missing or unreadable file is logged and gives "".
     */
    public static String readFileToString(String filePath) {
        String fileContents = "";
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(filePath));
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            inputStream.close();
            fileContents = builder.toString();
        } catch (FileNotFoundException e) {
            Log.e("FileToJson", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("FileToJson", "Can not read file: " + e.toString());
        }
        return fileContents;
    }

    private void onTextConfirmClick(View view) {
        textOptionSheet.dismiss();
    }

    /**
     * Runs once from onCreate after views are bound. setupMusicDialog creates musicNameText before
     * the audio check writes to it, imagePaths and the size lists are filled before the adapter is
     * built, and editableKeys is filled before the image delegates read it.
     */
    private void setupTemplate() {
        getIntent().getStringExtra("templateType");

        overlayVideoPath = new File(AppUtils.getFolderPath(hostActivity, ".overlay"), "overlay.mp4").getAbsolutePath();
        templateFolder = getIntent().getStringExtra("filepath") + "/" + getIntent().getStringExtra("code");
        // Read text options from file and store them in a list
        String textFilePath = getIntent().getStringExtra("filepath") + "/" + getIntent().getStringExtra("code") + "/res/text.txt";
        // text.txt is optional; split takes a regex, so the bar is escaped to mean itself and
        // "Hi|There" gives two options.
        if (new File(textFilePath).exists()) {
            String[] textOptionsArray = readFileToString(textFilePath).split("\\|");
            for (int i = 0; i < textOptionsArray.length; i++) {
                textOptions.add(textOptionsArray[i]);
            }
        }
        // Get template folder path
        templateFolder = getIntent().getStringExtra("filepath") + "/" + getIntent().getStringExtra("code");
        // Get data JSON file path
        dataJsonPath = getIntent().getStringExtra("filepath") + "/" + getIntent().getStringExtra("code") + "/res/data.json";
        imagesFolderPath = getIntent().getStringExtra("filepath") + "/" + getIntent().getStringExtra("code") + "/res/images";
        templateJsonPath = getIntent().getStringExtra("filepath") + "/" + getIntent().getStringExtra("code") + "/template.json";
        // Initialize Lottie animation view
        lottieView = findViewById(R.id.lottieAnimationView);
        lottieView.setRenderMode(RenderMode.HARDWARE);
        lottieView.setOnClickListener(this::onPreviewClick);
        // Setup export dialog and add music dialog
        setupExportDialog();
        setupMusicDialog();
        // Check if audio file exists, if so set it as original music path; an earlier template's
        // track and mute do not carry over.
        isMusicMuted = false;
        // loadMusic with false only prepares the player; resumePlayback at the end starts it.
        if (new File(templateFolder, "audio.mp3").exists()) {
            originalMusicPath = new File(templateFolder, "audio.mp3").getAbsolutePath();
            selectedMusicPath = originalMusicPath;
            loadMusic(originalMusicPath, false);
            musicNameText.setText("audio.mp3");
            musicNameText.setSelected(true);
        } else {
            // Without audio.mp3, templateFolder is cleared as well, and the export has no music
            // until a track is picked.
            templateFolder = null;
            originalMusicPath = null;
            selectedMusicPath = null;
        }
        // Each selected image contributes its edited path when that is non-empty, else the
        // original path at the same index, so SelectImageActivity.originalImagePaths must be at
        // least as long as selectedImages.
        imagePaths.clear();
        for (int i = 0; i < SelectImageActivity.selectedImages.size(); i++) {
            if (SelectImageActivity.selectedImages.get(i).getEditedPath().equals("")) {
                imagePaths.add(SelectImageActivity.originalImagePaths.get(i));
            } else {
                imagePaths.add(SelectImageActivity.selectedImages.get(i).getEditedPath());
            }
        }
        dataJson = readJsonFile(dataJsonPath);
        String templateJson = "";
        try {
            templateJson = SelectImageActivity.readTextFile(templateJsonPath);
            JSONObject templateObj = new JSONObject(templateJson);
            JSONArray elements = templateObj.getJSONArray("elements");
            int length = elements.length();
            // For each editable element at index i, the asset at the same index in data.json
            // supplies the w and h strings. template.json elements and data.json assets must
            // therefore be in the same order. "fr" is truncated: 29.97 → 29. Any exception ends
            // the loop, leaving imageWidths and imageHeights shorter than imagePaths.
            for (int i = 0; i < length; i++) {
                JSONObject item = elements.getJSONObject(i);
                int editable = item.getInt("editable");
                if (editable == 1) {
                    JSONObject dataObj = new JSONObject(dataJson);
                    // Set on every editable element, each time with the same value.
                    frameRate = (int) Double.parseDouble(dataObj.getString("fr"));
                    JSONArray assets = dataObj.getJSONArray("assets");
                    JSONObject asset = assets.getJSONObject(i);
                    imageWidths.add(asset.getString("w"));
                    imageHeights.add(asset.getString("h"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The argument is the images folder's last-modified time as a string, not a path, and a
        // missing folder gives "0"; the image delegates set below load files by full path
        // themselves.
        lottieView.setImageAssetsFolder(String.valueOf(new File(imagesFolderPath).lastModified()));
        lottieController = new LottieDrawable();
        imageAdapter = new ImageThumbAdapter(this, imagePaths, imageWidths, imageHeights, lottieView);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageRecyclerView.setAdapter(imageAdapter);
        // Second pass over template.json to collect editable keys. If template.json failed to load
        // earlier, templateJson is "" and this throws, leaving editableKeys empty, so every asset
        // loads from res/images.
        try {
            JSONObject templateObj = new JSONObject(templateJson);
            JSONArray elements = templateObj.getJSONArray("elements");
            editableCount = 0;
            for (int i = 0; i < elements.length(); i++) {
                JSONObject item = elements.getJSONObject(i);
                int editable = item.getInt("editable");
                String key = item.getString("key");
                if (editable == 1) {
                    editableKeys.add(key);
                    editableCount++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Font and text setup runs only when data.json has "fonts". Fonts load from
        // res/fonts/<family>.ttf and fall back to a font bundled in the app's assets when that
        // fails. A data.json without "layers" throws at the first call and skips this block,
        // leaving the text button as the layout set it.
        try {
            JSONObject dataObj = new JSONObject(dataJson);
            dataObj.getJSONArray("layers");
            if (dataObj.has("fonts")) {
                lottieView.setFontAssetDelegate(new FontAssetDelegate() {
                    @Override
                    public Typeface fetchFont(String fontFamily) {
                        try {
                            return Typeface.createFromFile(hostActivity.getIntent().getStringExtra("filepath") + "/" + hostActivity.getIntent().getStringExtra("code") + "/res/fonts/" + fontFamily + ".ttf");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return Typeface.createFromAsset(getAssets(), "fonts/Times New Roman.ttf");
                        }
                    }
                });
                textDelegate = new TextDelegate(lottieView);
                // Each option from text.txt is passed to textDelegate.setText as both arguments.
                for (String textOption : textOptions) {
                    textDelegate.setText(textOption, textOption);
                }
                lottieController.setTextDelegate(textDelegate);

                lottieView.setTextDelegate(textDelegate);
                setupTextOptions();
                textChangeLayout.setVisibility(View.VISIBLE);
            } else {
                textChangeLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parsed composition goes to applyComposition, which also sets the second-based times
        // the export uses.
        LottieComposition.Factory.fromJsonString(dataJson, composition -> applyComposition(composition));
        imagePaths.size();
        // editableCount is cleared again so the image delegates' loads are counted from zero.
        editableCount = 0;
        // Both delegates test membership and look up indexes in this same key list.
        ArrayList editableKeys = this.editableKeys;

        lottieController.setImageAssetDelegate(asset -> loadImageAsset(editableKeys, asset));
        lottieView.setImageAssetDelegate(asset -> loadImageAssetCopy(editableKeys, asset));
        // Reflects whatever composition lottieView holds at this moment; startExport and the
        // export clicks read the duration again before use.
        durationMillis = (int) lottieView.getDuration();
        imageAdapter.notifyDataSetChanged();
        playButton.setOnClickListener(this::onPlayButtonClick);
        // At the end of each preview run the music rewinds and pauses, the play button shows, and
        // currentImageIndex goes back to 0.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.pause();
                }
                playButton.setVisibility(View.VISIBLE);
                currentImageIndex = 0;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        saveButton.setOnClickListener(this::onSaveClick);
        musicButton.setOnClickListener(this::onMusicPanelClick);
        // Starts the preview and any template music as soon as setup finishes.
        resumePlayback();
    }

    private void applyComposition(LottieComposition composition) {
        lottieView.setComposition(composition);
        lottieController.setComposition(composition);
        // Example: 15,400 ms rounds to 15 s, so durationSeconds is 15 and startSeconds is 15 / 2 =
        // 7 by integer division.
        startSeconds = (int) ((Math.round(lottieView.getDuration() / 1000.0)) / 2);
        durationSeconds = (int) Math.round(lottieView.getDuration() / 1000.0);
    }

    /**
     * Lines are joined without their line breaks, which JSON does not need; spaces inside string
     * values are kept. A missing file leaves jsonContent null, and that null is passed to
     * AppUtils.transformJson.
     */
    public static String readJsonFile(String filePath) {
        String jsonContent = null;
        try {
            Scanner scanner = new Scanner(new FileReader(filePath));
            StringBuilder contentBuilder = new StringBuilder();
            while (scanner.hasNextLine()) {
                contentBuilder.append(scanner.nextLine());
            }
            jsonContent = contentBuilder.toString();
            scanner.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return AppUtils.transformJson(jsonContent);
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * A null path leaves the current player untouched. Otherwise the old player is released before
     * the new one is made; MediaPlayer.create returns null when the file cannot be opened, so
     * start is guarded. With isPlaying true, the animation and the track restart together.
     */
    public void loadMusic(String filePath, boolean isPlaying) {
        if (filePath != null) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(hostActivity, Uri.parse(filePath));
            if (isPlaying) {
                lottieView.playAnimation();
                playButton.setVisibility(View.GONE);
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
            }
        }
    }

    /**
     * Starts the animation and any player from their current positions and hides the play button.
     */
    public void resumePlayback() {
        lottieView.playAnimation();

        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

        playButton.setVisibility(View.GONE);
    }

    /**
     * Resumes from the paused frame; music resumes only when a track is selected and a player
     * exists.
     */
    private void onPlayButtonClick(View view) {
        isPaused = false;
        lottieView.resumeAnimation();
        playButton.setVisibility(View.GONE);
        if (!isPaused && selectedMusicPath != null && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Pauses only when lottieView.isAnimating() is true; otherwise a tap does nothing.
     */
    private void onPreviewClick(View view) {

        if (lottieView.isAnimating()) {
            lottieView.pauseAnimation();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Full-screen dialog that cannot be cancelled, holding a 0 to 100 progress bar and a banner
     * ad; startExport and ExportCallbacks need the bar it sets, so this must run before any
     * export.
     */
    public void setupExportProgress() {
        exportDialog = new Dialog(this);
        exportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exportDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        exportDialog.setContentView(R.layout.dialog_export_file);
        exportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.setCancelable(false);
        exportProgressBar = exportDialog.findViewById(R.id.progress_download_video);
        exportProgressBar.setMax(100);
        exportProgressBar.setProgress(0);
        Window window = exportDialog.getWindow();
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout adContainer = exportDialog.findViewById(R.id.fl_adplaceholder);
        AppUtils.showBannerAd(hostActivity, adContainer);
    }

    private void onMusicPanelClick(View view) {
        // Show the add music dialog
        if (!isFinishing()) {
            addMusicDialog.show();
        }
    }

    private void onSaveClick(View view) {
        // Show export quality selection dialog
        if (!isFinishing()) {
            exportQualityDialog.show();
        }

    }

    private void onWatermarkOptionNo(View view) {
        watermarkDialog.dismiss();
    }

    /**
     * The close icon and the "no" option both only close the dialog; "yes" goes to
     * onRewardWatchClick with this dialog's spinner.
     */
    public void setupWatermarkDialog() {
        // Create dialog for watermark removal
        watermarkDialog = new Dialog(hostActivity, R.style.MyAlertDialog);
        watermarkDialog.setContentView(R.layout.dialog_layout_watermark_option);
        ImageView closeDialog = watermarkDialog.findViewById(R.id.iv_close);
        LinearLayout noThank = watermarkDialog.findViewById(R.id.cv_no);
        Window window = watermarkDialog.getWindow();
        window.getAttributes().windowAnimations = R.style.VideoQualityDialogAnimation;
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ProgressBar progressBar = watermarkDialog.findViewById(R.id.pb_loading);

        closeDialog.setOnClickListener(this::onWatermarkOptionNo);
        noThank.setOnClickListener(this::onWatermarkCancel);
        RelativeLayout watchAd = watermarkDialog.findViewById(R.id.cv_yes);
        watchAd.setOnClickListener(view -> onRewardWatchClick(progressBar, view));
    }

    /**
     * Every outcome here ends in removeWatermark: no config or an ad type other than 0, an ad
     * already held, a failed load, a failed show, a reward, or a dismissal, so a reward followed
     * by dismissal calls it twice. hasWatermark is already cleared when the ad loads, before it is
     * shown.
     */
    private void onRewardWatchClick(ProgressBar progressBar, View view) {


        progressBar.setVisibility(View.VISIBLE);
        if (adConfig != null && adConfig.getAdType() == 0) {
            if (rewardedInterstitialAd == null) {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                RewardedAd.load(hostActivity, adConfig.getRewardedInterstitialId(), adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedInterstitialAd = null;
                        removeWatermark(progressBar);
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedInterstitialAd = ad;
                        progressBar.setVisibility(View.GONE);
                        hasWatermark = false;
                        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                rewardedInterstitialAd = null;
                                removeWatermark(progressBar);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                progressBar.setVisibility(View.GONE);
                                adDismissed = false;
                                removeWatermark(progressBar);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                rewardedInterstitialAd = null;
                                adDismissed = true;
                            }
                        });
                        rewardedInterstitialAd.show(hostActivity, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                adDismissed = true;
                                removeWatermark(progressBar);
                            }
                        });
                    }
                });
            } else {
                removeWatermark(progressBar);

            }
        } else {
            removeWatermark(progressBar);
        }
    }

    private void onQualityCloseClick(View view) {
        exportQualityDialog.dismiss();
    }

    /**
     * Exports with whatever hasWatermark the watermark dialog left, after closing the quality
     * dialog.
     */
    private void onExportClick(View view) {
        durationMillis = (int) lottieView.getDuration();
        if (!isFinishing()) {
            exportDialog.show();
            exportQualityDialog.dismiss();
        }
        startExport();
    }

    /**
     * Settings change only when the selection changes; with no change, the default size and the
     * CRF set in onCreate stay. Unknown ids fall back to the low preset.
     */
    private void onQualityChecked(RadioGroup group, int checkedId) {
        // Apply video quality based on selection
        if (checkedId == R.id.res480p) {
            applyLowQualitySettings();
        } else if (checkedId == R.id.res1080p) {
            applyHighQualitySettings();
        } else {
            applyLowQualitySettings();
        }
    }

    /**
     * setupExportProgress is called here, so the export progress dialog and its bar exist once
     * this returns.
     */
    private void setupExportDialog() {
        // Setup export dialog with quality settings
        exportQualityDialog = new Dialog(this, R.style.MyAlertDialog);
        exportQualityDialog.setContentView(R.layout.dialog_video_export);
        exportQualityDialog.setCanceledOnTouchOutside(true);
        exportQualityDialog.setCancelable(true);
        Window window = exportQualityDialog.getWindow();
        window.getAttributes().windowAnimations = R.style.VideoQualityDialogAnimation;
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        RadioGroup resolutionRadio = exportQualityDialog.findViewById(R.id.radioGroup);
        resolutionRadio.setOnCheckedChangeListener(this::onQualityChecked);
        ImageView closeDialog = exportQualityDialog.findViewById(R.id.iv_close);
        closeDialog.setOnClickListener(this::onQualityCloseClick);
        setupExportProgress();
        CardView exportVideo = exportQualityDialog.findViewById(R.id.exportVideo);
        exportVideo.setOnClickListener(this::onExportClick);
    }

    /**
     * musicNameText lives in this sheet; mute toggles in place, default restores the template
     * track, and pick opens the music chooser.
     */
    private void setupMusicDialog() {
        addMusicDialog = new BottomSheetDialog(this);
        addMusicDialog.setContentView(R.layout.dialog_add_music);
        addMusicDialog.setCanceledOnTouchOutside(true);
        addMusicDialog.setCancelable(true);
        musicNameText = addMusicDialog.findViewById(R.id.musicName);
        LinearLayout pickMusic = addMusicDialog.findViewById(R.id.llAdd_Music);
        LinearLayout defaultMusic = addMusicDialog.findViewById(R.id.default_Music);
        LinearLayout muteButton = addMusicDialog.findViewById(R.id.llMute);
        ImageView musicIcon = addMusicDialog.findViewById(R.id.iv_music_icon);
        TextView muteText = addMusicDialog.findViewById(R.id.tv_mute);
        muteButton.setOnClickListener(view -> toggleMute(musicIcon, muteText, view));
        defaultMusic.setOnClickListener(this::onDefaultMusicClick);
        pickMusic.setOnClickListener(this::onPickMusicClick);
    }

    /**
     * Restarts the preview from frame 0. With a template track, the player stops and loadMusic
     * restarts it with the animation; without one the label reads "Default.mp3", playback stops
     * and the export carries no music.
     */
    private void onDefaultMusicClick(View view) {

        lottieView.setProgress(0f);
        lottieView.playAnimation();
        playButton.setVisibility(View.GONE);
        selectedMusicPath = originalMusicPath;
        if (selectedMusicPath != null) {
            musicNameText.setText(new File(selectedMusicPath).getName());

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            // loadMusic releases the stopped player before it makes the new one.
            loadMusic(selectedMusicPath, true);

        } else {
            musicNameText.setText("Default.mp3");
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
    }

    /**
     * The chosen track comes back through onActivityResult under REQUEST_PICK_MUSIC.
     */
    private void onPickMusicClick(View view) {
        hostActivity.startActivityForResult(new Intent(this, SelectMusicActivity.class), REQUEST_PICK_MUSIC);
    }

    /**
     * Works only when a track is selected. Unmuting sets full volume and, if the player is
     * stopped, reloads it and restarts preview and track from the start. Muting sets volume 0 and
     * isMusicMuted, which also drops the music from the export.
     */
    private void toggleMute(ImageView musicIcon, TextView muteText, View view) {
        // Toggle mute functionality
        if (selectedMusicPath != null) {
            if (isMusicMuted) {
                isMusicMuted = false;
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(1, 1);
                    if (!mediaPlayer.isPlaying()) {
                        loadMusic(selectedMusicPath, true);
                    }
                }
                musicIcon.setImageResource(R.drawable.ic_default_music);
                muteText.setText("mute");
            } else {
                isMusicMuted = true;
                musicIcon.setImageResource(R.drawable.ic_mute_audio);
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(0, 0);
                }
                muteText.setText("Unmute");
            }
        } else {
            Toast.makeText(this, "Select Music First", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Pauses music and animation, shows the play button and closes an open quality dialog, so
     * nothing keeps playing while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        lottieView.pauseAnimation();
        playButton.setVisibility(View.VISIBLE);
        if (exportQualityDialog != null && exportQualityDialog.isShowing()) {
            exportQualityDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume(); // Always call the superclass method first


    }

    /**
     * Bottom sheet with two choices: export with the watermark, or watch an ad through
     * onWatchAdClick with the sheet's spinner.
     */
    public void setupUnlockDialog() {
        unlockDialog = new BottomSheetDialog(hostActivity);
        unlockDialog.setContentView(R.layout.item_watermark);
        CardView withWatermark = unlockDialog.findViewById(R.id.withWatermark);
        ProgressBar progressBar = unlockDialog.findViewById(R.id.pb_loading);
        CardView watchAd = unlockDialog.findViewById(R.id.watchAd);


        withWatermark.setOnClickListener(this::onExportWithWatermarkClick);
        watchAd.setOnClickListener(view -> onWatchAdClick(progressBar, view));
    }


    /**
     * Fixed export values read by the quality settings: sizes and watermark heights in pixels,
     * bitrates in bits per second, and CRF values for x264.
     */
    public enum VideoPreset {
        SHORT_VIDEO_WIDTH(590),
        SHORT_VIDEO_HEIGHT(740),
        SHORT_VIDEO_WATERMARK_HEIGHT(50),
        NORMAL_VIDEO_WIDTH_480(360),
        NORMAL_VIDEO_HEIGHT_480(640),
        NORMAL_VIDEO_WATERMARK_HEIGHT_480(50),
        NORMAL_VIDEO_BITRATE_480(6000000), // 6Mbps
        NORMAL_VIDEO_CRF_480(15),

        NORMAL_VIDEO_WIDTH_1080(720),
        NORMAL_VIDEO_HEIGHT_1080(1280),
        NORMAL_VIDEO_BITRATE_1080(12000000), // 12Mbps
        NORMAL_VIDEO_CRF_1080(10),
        NORMAL_VIDEO_WATERMARK_HEIGHT_1080(70),
        ;

        private int value;

        VideoPreset(int preset) {
            this.value = preset;
        }

        public int getValue() {
            return value;
        }
    }
}
