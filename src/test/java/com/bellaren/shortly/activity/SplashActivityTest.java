/*
 * Checks where SplashActivity goes once its animation ends, based on its intent extras. routeOf
 * advances the main looper until an activity starts and returns that intent. template1 with
 * category leads to PreviewTemplate with notify set. category alone leads to SearchActivity.
 * Without either, MainActivity opens without notify.
 */
package com.bellaren.shortly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Plays the splash animation to its end and returns the screen it opens. */
    private static Intent routeOf(Intent extras) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, extras).setup().get();
        // Up to 100 rounds, each sleeping 10 ms of real time and advancing the looper 100 ms, so
        // about 10 s of animation time is covered. The loop stops as soon as an activity starts.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The splash finishes itself once it has started the next screen.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void templateExtrasOpenPreviewTemplate() throws Exception {
        Intent next = routeOf(new Intent().putExtra("template1", true).putExtra("category", true)
                .putExtra("id", "4").putExtra("zip_link", "http://127.0.0.1/t.zip").putExtra("thumb_link", "http://127.0.0.1/t.png"));
        assertEquals(PreviewTemplate.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
        // No code extra is given, and the forwarded value is the string "null".
        assertEquals("null", next.getStringExtra("code"));
        assertEquals("http://127.0.0.1/t.zip", next.getStringExtra("zip_link"));
        // thumb_link arrives under the name thumbLink.
        assertEquals("http://127.0.0.1/t.png", next.getStringExtra("thumbLink"));
        assertTrue(next.getBooleanExtra("notify", false));
    }

    @Test
    public void categoryExtrasOpenItsSearch() throws Exception {
        Intent next = routeOf(new Intent().putExtra("category", true).putExtra("tag_search", "Love"));
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Love", next.getStringExtra("tag_search"));
        assertTrue(next.getBooleanExtra("notify", false));
    }

    @Test
    public void otherwiseTheMainScreenOpens() throws Exception {
        // videoId alone matches neither route.
        Intent next = routeOf(new Intent().putExtra("videoId", 7));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("notify"));
    }
}
