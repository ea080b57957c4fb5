package com.bellaren.shortly;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bellaren.shortly.model.AdConfig;
import com.bellaren.shortly.view.PrefsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Shared helpers of the video maker: ads, folders, window settings and small formatting rules.
 */
public class AppUtils {

    /**
     * Outcome of showInterstitialAd. Without an ad, or when it cannot be shown, only onFailed runs;
     * otherwise onAdShown and then onAdDismissed.
     */
    public interface AdCallback {
        void onAdDismissed();

        void onAdShown();

        void onFailed();
    }

    /**
     * Template lists put a null ad slot before every item whose index i has
     * i % adInterval == adOffset. The screens overwrite these from the ads config.
     */
    public static int adInterval = 6;
    public static int adOffset = 3;
    public static String primaryAdId;
    public static String secondaryAdId;
    public static String primaryAdSetting;
    public static String secondaryAdSetting;
    /**
     * The billing library's licence key. No key is shipped with the app.
     */
    public static final String licenseKey = "";
    public static final Animation clickAnimation = new AlphaAnimation(1f, 0.5f);
    /**
     * The VPN server last connected to.
     */
    public static int currentServer;
    private static boolean configLoaded;
    private static InterstitialAd preloadedInterstitial;

    static {
        clickAnimation.setDuration(150);
    }

    /**
     * View and creation counts: 999 stays "999", 1200 becomes "1.2K", 3456789 "3.4M". Decimals are
     * cut, not rounded. A count that could not be fetched (null) shows as "0".
     */
    public static String formatCount(Integer count) {
        if (count == null) {
            return "0";
        }
        String[] units = {"", "K", "M", "B"};
        double value = count;
        int unit = 0;
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        if (unit == 0) {
            return String.valueOf(count);
        }
        return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(Math.floor(value * 10) / 10) + units[unit];
    }

    /**
     * The folder name under the app's work folder (its external files folder), created when
     * missing.
     */
    public static String getFolderPath(Context context, String name) {
        File folder = new File(context.getExternalFilesDir(null), name);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /**
     * Where exported videos are written and listed from, e.g. getOutputFolder(context, "VideoOutput").
     */
    public static File getOutputFolder(Context context, String name) {
        return new File(getFolderPath(context, name));
    }

    /**
     * "PNG" or "JPEG" from the file's first bytes; "UNKNOWN" for anything else or an unreadable file.
     */
    public static String getImageFormat(String path) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(head) == 4) {
                if (head[0] == (byte) 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
                    return "PNG";
                }
                if (head[0] == (byte) 0xFF && head[1] == (byte) 0xD8) {
                    return "JPEG";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "UNKNOWN";
    }

    /**
     * Templates ship their data.json as plain Lottie JSON, so it is used as read.
     */
    public static String transformJson(String json) {
        return json;
    }

    /**
     * Full screen for the screens that call it; it may run before or after setContentView.
     */
    public static void applyWindowSettings(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Sets the screen brightness of this window (0 to 1); BRIGHTNESS_OVERRIDE_NONE gives it back to
     * the system.
     */
    public static void dimScreen(Activity activity, float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }

    /**
     * The screen is dimmed while a page loads and restored when it has loaded.
     */
    public static void setLoading(Activity activity, boolean loading) {
        dimScreen(activity, loading ? 0.5f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Premium users see no ads. The flag "isPremium" is kept in PrefsHelper; nothing is premium
     * until it is set.
     */
    public static boolean isPremiumUser(Context context) {
        PrefsHelper.init(context);
        return PrefsHelper.getBoolean("isPremium");
    }

    /**
     * Whether a screen has accepted the ads config in this run of the app.
     */
    public static boolean isConfigLoaded(Context context) {
        return configLoaded;
    }

    public static void markConfigLoaded(Context context) {
        configLoaded = true;
    }

    /**
     * Server ids come as text, e.g. "3".
     */
    public static int convertServerId(String serverId) {
        return Integer.parseInt(serverId.trim());
    }

    public static void setCurrentServer(int serverId) {
        currentServer = serverId;
    }

    public static void showAdNotice(Activity activity) {
        Toast.makeText(activity, "Ads keep this app free", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the video into the shared Movies collection of the media store, so the gallery
     * lists it.
     */
    public static void saveVideoToGallery(Activity activity, String videoPath, boolean showMessage) {
        File video = new File(videoPath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, video.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        ContentResolver resolver = activity.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        try (InputStream in = new FileInputStream(video); OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            if (showMessage) {
                Toast.makeText(activity, "Video saved to gallery", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Video not saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads an interstitial from the stored ads config for the next showInterstitialAd that has no
     * ad of its own.
     */
    public static void preloadInterstitial(Activity activity) {
        AdConfig config = MyApplication.loadAdsModel(activity, null);
        if (config == null) {
            return;
        }
        InterstitialAd.load(activity, config.getInterstitialId(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                preloadedInterstitial = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                preloadedInterstitial = null;
            }
        });
    }

    /**
     * Shows the given ad, or else the preloaded one, and reports the outcome to callback.
     */
    public static void showInterstitialAd(Activity activity, InterstitialAd interstitialAd, AdCallback callback) {
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            ad = preloadedInterstitial;
            preloadedInterstitial = null;
        }
        if (ad == null) {
            callback.onFailed();
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                callback.onAdShown();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onAdDismissed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                callback.onFailed();
            }
        });
        ad.show(activity);
    }

    /**
     * Puts a banner in container, with the primary ad id (the secondary one when there is no
     * primary). Premium users and a config not yet accepted (no ad id) get none.
     */
    public static void showBannerAd(Activity activity, FrameLayout container) {
        String adUnitId = primaryAdId != null ? primaryAdId : secondaryAdId;
        if (adUnitId == null || isPremiumUser(activity)) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
