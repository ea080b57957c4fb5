/*
 * Robolectric tests of AppUtils run against a real activity. They cover count formatting, skipping
 * the banner for premium users, an interstitial showing only once, the output folder being
 * created, and a saved video being copied into the MediaStore.
 */
package com.bellaren.shortly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bellaren.shortly.view.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets its own fully set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void formatCountShortensThousandsAndMillions() {
        assertEquals("999", AppUtils.formatCount(999));
        // Values are cut, not rounded: 1299 is 1.299K and shows as 1.2K, 3456789 shows as 3.4M the
        // same way, and null reads as 0.
        assertEquals("1.2K", AppUtils.formatCount(1299));
        assertEquals("3.4M", AppUtils.formatCount(3456789));
        assertEquals("0", AppUtils.formatCount(null));
    }

    @Test
    public void premiumUserGetsNoBanner() {
        AppUtils.primaryAdId = "banner-id";
        FrameLayout container = new FrameLayout(activity);
        AppUtils.showBannerAd(activity, container);
        assertTrue(container.getChildAt(0) instanceof AdView);

        // Once the premium flag is stored through PrefsHelper, isPremiumUser must report it, and
        // showBannerAd must add no child.
        PrefsHelper.putBoolean("isPremium", true);
        FrameLayout premiumContainer = new FrameLayout(activity);
        AppUtils.showBannerAd(activity, premiumContainer);
        assertTrue(AppUtils.isPremiumUser(activity));
        assertEquals(0, premiumContainer.getChildCount());
    }

    @Test
    public void interstitialShowsOnceThenFails() {
        List<String> events = new ArrayList<>();
        AppUtils.AdCallback callback = new AppUtils.AdCallback() {
            @Override
            public void onAdDismissed() {
                events.add("dismissed");
            }

            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onFailed() {
                events.add("failed");
            }
        };
        // A one-slot array lets the anonymous callback hand the ad out. The test relies on the
        // load callback having run before loaded[0] is read.
        InterstitialAd[] loaded = new InterstitialAd[1];
        InterstitialAd.load(activity, "interstitial-id", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loaded[0] = ad;
            }
        });
        AppUtils.showInterstitialAd(activity, loaded[0], callback);
        AppUtils.showInterstitialAd(activity, loaded[0], callback);
        AppUtils.showInterstitialAd(activity, null, callback);
        // The same ad is passed twice. The first show reports shown then dismissed, the second
        // reports failed, and a null ad also reports failed.
        assertEquals(List.of("shown", "dismissed", "failed", "failed"), events);
    }

    @Test
    public void outputFolderIsCreated() {
        File folder = AppUtils.getOutputFolder(activity, "VideoOutput");
        assertTrue(folder.isDirectory());
        // The folder is made under the app's external files dir, with the given name unchanged.
        assertEquals(new File(activity.getExternalFilesDir(null), "VideoOutput"), folder);
    }

    @Test
    public void savedVideoIsCopiedIntoTheMediaStore() throws Exception {
        File video = new File(AppUtils.getOutputFolder(activity, "VideoOutput"), "clip480p.mp4");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(video.toPath(), bytes);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        resolver.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // The stream is registered for the video URI with id 1, so bytes AppUtils writes to that
        // URI land in copy.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), copy);

        AppUtils.saveVideoToGallery(activity, video.getAbsolutePath(), true);

        // The display name is the file's own name, and the copied bytes match the five bytes
        // written.
        assertEquals("clip480p.mp4", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Video.Media.DISPLAY_NAME));
        assertArrayEquals(bytes, copy.toByteArray());
    }
}
