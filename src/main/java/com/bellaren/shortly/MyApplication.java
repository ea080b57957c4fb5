/*
 * Sets up the app process when it starts: ad SDKs, analytics, push-notification handling and one
 * shared ExoPlayer disk cache, plus two asynchronous Retrofit requests whose first result is saved
 * as JSON in PrefsHelper. loadAdsModel and loadSettingsModel read that saved JSON back with Gson,
 * so they return null until a successful fetch, in this run or an earlier one, has stored a model.
 * The static cache fields belong to the whole process and onCreate creates each of them once.
 * NotificationOpenedHandler turns an opened push notification into a browser, SplashActivity or
 * MainActivity launch, based on its launch URL and extra data.
 */
package com.bellaren.shortly;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.bellaren.shortly.activity.MainActivity;
import com.bellaren.shortly.activity.SplashActivity;
import com.bellaren.shortly.model.AdConfig;
import com.bellaren.shortly.model.AppSettings;
import com.bellaren.shortly.network.APIClient;
import com.bellaren.shortly.view.AppOpenManager;
import com.bellaren.shortly.view.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.strongswan.android.logic.StrongSwanApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyApplication extends StrongSwanApplication {
    public Context appContext;
    /**
     * Maximum bytes the LRU evictor keeps: 90 × 1024 × 1024 = 94,371,840.
     */
    public static Long cacheSize = 90L * 1024L * 1024L;
    /**
     * Static, so every player in the process uses the same evictor, database provider and cache;
     * the null checks in onCreate keep a single SimpleCache open on the cache folder, which
     * ExoPlayer requires.
     */
    public static LeastRecentlyUsedCacheEvictor evictor = null;
    public static ExoDatabaseProvider databaseProvider = null;
    public static SimpleCache cache = null;

    /**
     * Calls PrefsHelper.init itself, so it works from any context. The callback is optional and
     * runs synchronously, and only when a stored model parses to a non-null object.
     */
    public static AdConfig loadAdsModel(Context context, AdsCallback callback) {
        PrefsHelper.init(context);
        // Reads the key that saveAdsModel writes; the two key strings must stay identical.
        AdConfig model = new Gson().fromJson(PrefsHelper.getString("ADMOB_ADS_MODEL"), AdConfig.class);
        if (model != null) {
            if (callback != null) {
                callback.onAdsLoaded(model);
            }
            return model;
        }
        return null;
    }

    /**
     * Works like loadAdsModel, but for the settings JSON that saveSettingsModel stores.
     */
    public static AppSettings loadSettingsModel(Context context, SettingsCallback callback) {
        PrefsHelper.init(context);
        AppSettings appSettings = new Gson().fromJson(PrefsHelper.getString("setting_model"), AppSettings.class);
        if (appSettings != null) {
            if (callback != null) {
                callback.onSettingsLoaded(appSettings);
            }
            return appSettings;
        }
        return null;
    }

    /**
     * Asks the ads endpoint for this package's configuration and keeps only the first element of a
     * successful, non-empty reply. Failures show a short toast with the error text.
     */
    private void fetchAds() {
        JsonObject object = new JsonObject();
        object.addProperty("app", "com.downloader");
        Call<List<AdConfig>> caller = APIClient.createService().getAdsData(getPackageName());
        caller.enqueue(new Callback<List<AdConfig>>() {
            @Override
            public void onFailure(Call<List<AdConfig>> call, Throwable t) {
                Toast.makeText(MyApplication.this, "yess loaded but failed " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<List<AdConfig>> call, Response<List<AdConfig>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<AdConfig> list = new ArrayList<>(response.body());
                    // saveAdsModel writes through PrefsHelper, so it is initialized with the
                    // application context before any write.
                    PrefsHelper.init(getApplicationContext());
                    if (!list.isEmpty()) {
                        AdConfig model = list.get(0);
                        // Only status 0 rewrites the AdMob app id; models with any other status
                        // are still saved.
                        if (model.getStatus() == 0)
                            updateAdMobAppId(model);
                        saveAdsModel(model);
                    }
                }
            }
        });

    }

    /**
     * Posts a JSON body with an "app" key and saves the first non-null settings object. Failures
     * are ignored, so settings saved by an earlier run stay in place.
     */
    private void fetchSettings() {
        JsonObject object = new JsonObject();
        object.addProperty("app", "com.lyricalvideomaker.vidmax");
        Call<List<AppSettings>> call = APIClient.createService().getSettings(object);
        call.enqueue(new Callback<List<AppSettings>>() {
            @Override
            public void onResponse(Call<List<AppSettings>> call, Response<List<AppSettings>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<AppSettings> list = new ArrayList<>(response.body());
                    if (!list.isEmpty()) {
                        AppSettings settings = list.get(0);
                        if (settings != null) {
                            saveSettingsModel(settings);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AppSettings>> call, Throwable t) {

            }
        });
    }

    private void saveAdsModel(AdConfig model) {
        PrefsHelper.putString("ADMOB_ADS_MODEL", new Gson().toJson(model));
    }

    /**
     * Relies on the PrefsHelper.init call in onCreate, which finishes before Retrofit delivers the
     * enqueued response.
     */
    private void saveSettingsModel(AppSettings model) {
        PrefsHelper.putString("setting_model", new Gson().toJson(model));
    }

    /**
     * Writes the model's app id into the meta-data Bundle returned by PackageManager under the
     * AdMob application-id key, then logs it. It uses appContext, which onCreate sets before
     * fetchAds is called. If the app has no meta-data, the Bundle is null and the resulting
     * NullPointerException is logged instead of thrown.
     */
    private void updateAdMobAppId(AdConfig model) {
        try {
            ApplicationInfo ai = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String nameSaved = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
            ai.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", model.getAppId());
            nameSaved = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");

            Log.d("Updated App ID", "ReNamed Found: " + model.getAppId());
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Updated App ID", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e("Updated App ID", "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
    }

    /**
     * Deletes depth-first and stops at the first failed child. A directory is removed only after
     * all of its children are. Null or missing paths return false. Example: a folder holding one
     * file deletes the file, then the folder, and returns true.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else {
            return false;
        }

    }

    /**
     * Removes the whole cache directory, including the directory itself. Any exception is printed
     * and swallowed, then finalization and garbage collection are requested.
     */
    public void clearAppCache() {
        try {
            deleteRecursive(getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before fetchAds, whose success path reads appContext in updateAdMobAppId.
        appContext = MyApplication.this;
        new AppOpenManager(this);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        fetchSettings();
        fetchAds();
        PrefsHelper.init(appContext);
        OneSignal.setNotificationOpenedHandler(new NotificationOpenedHandler());
        AdSettings.addTestDevice("3cd031e-41e5-4590-bfa3-c4b6720301eb");

        // The request configuration is applied before MobileAds.initialize, so the test-device
        // list covers every ad request.
        List<String> testDeviceIds = Arrays.asList("FBA5AEAC9F51E438CF8EAA7CB369348A", "99A70B61D0248C27AF82C4C1A0409B3B");
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        builder.setTestDeviceIds(testDeviceIds);
        RequestConfiguration configuration = builder.build();
        MobileAds.setRequestConfiguration(configuration);

        MobileAds.initialize(MyApplication.this);


        if (evictor == null)
            evictor = new LeastRecentlyUsedCacheEvictor(cacheSize);

        if (databaseProvider == null)
            databaseProvider = new ExoDatabaseProvider(this);

        // Opening the cache reads its existing index from getCacheDir().
        if (cache == null) {
            cache = new SimpleCache(getCacheDir(), evictor, databaseProvider);
            // 400,207,768 bytes is about 381.7 MiB. When the stored content reaches that size, the
            // cache is wiped and reopened empty, for example at 500,000,000 bytes.
            if (cache.getCacheSpace() >= 400207768L) {
                // The folder is let go before it is deleted, then the cache opens it afresh.
                cache.release();
                clearAppCache();
                cache = new SimpleCache(getCacheDir(), evictor, databaseProvider);
            }
            Log.i("TAG", "onCreate: " + cache.getCacheSpace());
        }

    }

    /**
     * Called synchronously by loadAdsModel, and only when a saved ads model exists.
     */
    public interface AdsCallback {
        void onAdsLoaded(AdConfig model);
    }

    public interface SettingsCallback {
        void onSettingsLoaded(AppSettings model);
    }

    /**
     * Registered in onCreate. It starts activities from the application context, so every intent
     * it sends carries FLAG_ACTIVITY_NEW_TASK.
     */
    private class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {
        /**
         * Opens the notification's launch URL, or routes its additional data to the matching screen.
         *
         * @param result The opened notification.
         */
        @Override
        public void notificationOpened(final OSNotificationOpenedResult result) {
            String customURL = result.getNotification().getLaunchURL();
            JSONObject additionalData = result.getNotification().getAdditionalData();
            try {
                // A launch URL wins over the additional data. The "http" check also accepts
                // "https" links.
                if (customURL != null && !customURL.isEmpty() && customURL.contains("http")) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(customURL), "text/plain");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else if (additionalData != null) {
                    // optString returns "" for missing keys, so a notification without catName
                    // takes the MainActivity branch.
                    String cat = additionalData.optString("catName");
                    String type = additionalData.optString("type");

                    if (!cat.isEmpty()) {

                        if (cat.contains("direct")) {
                            // A "direct" category whose type contains "video" opens the splash
                            // screen with only video_id, which is 0 when absent.
                            if (type.contains("video")) {

                                int videoId = additionalData.optInt("video_id");
                                Intent intent = new Intent(appContext, SplashActivity.class);
                                intent.putExtra("videoId", videoId);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("notify", true);
                                intent.putExtra("status", true);
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(appContext, SplashActivity.class);
                                intent.putExtra("code", "" + additionalData.optString("code"));
                                intent.putExtra("id", "" + additionalData.optString("id"));
                                intent.putExtra("userName", "" + additionalData.optString("user_name"));
                                intent.putExtra("views", additionalData.optString("views"));
                                intent.putExtra("creates", additionalData.optString("created"));
                                intent.putExtra("templateType", additionalData.optString("type"));
                                intent.putExtra("videoTitle", "" + additionalData.optString("title"));
                                intent.putExtra("numbers_of_images", "" + additionalData.optString("numbers_of_images"));
                                // The link fields arrive as relative paths and are prefixed with
                                // the base URL from APIClient.
                                intent.putExtra("video_link", APIClient.baseUrlFromJNI() + additionalData.optString("video_link"));
                                intent.putExtra("template", "" + additionalData.optString("template"));
                                intent.putExtra("zip_link", APIClient.baseUrlFromJNI() + additionalData.optString("zip_link"));
                                intent.putExtra("thumbLink", APIClient.baseUrlFromJNI() + additionalData.optString("thumb_link"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("notify", true);
                                intent.putExtra("template1", true);
                                startActivity(intent);

                                Log.i("video data", additionalData.optString("views") + "::" + additionalData.optString("created"));
                            }
                        } else {
                            // Any other category name is passed to the splash screen as a search
                            // tag.
                            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                            intent.putExtra("tag_search", cat);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("notify", true);
                            intent.putExtra("category", true);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("notify", true);
                        // setFlags replaces any earlier flags, then addFlags adds more. CLEAR_TASK
                        // together with NEW_TASK empties the existing task before MainActivity
                        // starts.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                // Any failure, such as no activity being able to handle the view intent, is
                // printed, and the tap does nothing.
                e.printStackTrace();
            }
        }
    }
}
