/*
 * These tests check where an opened push notification leads. Each test hands a launch URL and
 * additional data to the push library's open handler, then reads the next activity the application
 * started. A launch URL that is not empty opens a view intent for that URL. Without one, the
 * catName decides: "direct" with type "video" goes to the splash with a video id, "direct" with
 * another type goes to the splash for a template preview, any other name goes to the splash for a
 * category search, and no name opens the main screen.
 */
package com.bellaren.shortly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bellaren.shortly.activity.MainActivity;
import com.bellaren.shortly.activity.SplashActivity;
import com.bellaren.shortly.network.APIClient;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Notifications opened as the push service hands them to the handler MyApplication registers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NotificationRoutesTest {

    /**
     * getNextStartedActivity removes the intent it returns from the application's queue, and
     * returns null when nothing was started.
     */
    private static Intent open(String launchUrl, String additionalData) throws Exception {
        OneSignal.handleNotificationOpen(new OSNotificationOpenedResult(
                new OSNotification(launchUrl, new JSONObject(additionalData))));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aLaunchUrlOpensItsPage() throws Exception {
        // Even though catName is also present, the launch URL decides the route.
        Intent next = open("http://127.0.0.1/offer", "{\"catName\":\"Love\"}");
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://127.0.0.1/offer", next.getDataString());
    }

    @Test
    public void aDirectVideoGoesToTheSplash() throws Exception {
        Intent next = open(null, "{\"catName\":\"direct\",\"type\":\"video\",\"video_id\":7}");
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The numeric video_id of 7 must arrive as an int extra; the default of 0 would show it
        // missing.
        assertEquals(7, next.getIntExtra("videoId", 0));
        assertTrue(next.getBooleanExtra("status", false));
    }

    @Test
    public void aDirectTemplateGoesToTheSplashForPreview() throws Exception {
        // An empty launch URL routes the same way as a null one. The id stays the string "4"
        // rather than becoming a number.
        Intent next = open("", "{\"catName\":\"direct\",\"type\":\"free\",\"id\":\"4\",\"code\":\"bday1\","
                + "\"title\":\"Happy Birthday\",\"zip_link\":\"templates/bday1.zip\"}");
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("template1", false));
        assertEquals("4", next.getStringExtra("id"));
        assertEquals("Happy Birthday", next.getStringExtra("videoTitle"));
        // The relative zip_link is expected to be joined onto the base URL.
        assertEquals(APIClient.baseUrlFromJNI() + "templates/bday1.zip", next.getStringExtra("zip_link"));
    }

    @Test
    public void aCategoryGoesToTheSplashForItsSearch() throws Exception {
        // Any catName other than "direct" is passed on as the search tag.
        Intent next = open(null, "{\"catName\":\"Birthday\"}");
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("category", false));
        assertEquals("Birthday", next.getStringExtra("tag_search"));
    }

    @Test
    public void noCategoryOpensTheMainScreenInANewTask() throws Exception {
        Intent next = open(null, "{}");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK means the main screen replaces the task instead of stacking on top of what
        // was open.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
