/*
 * These helpers are shared by the browse screen tests. waitUntil drives the main looper while the
 * server's replies arrive. titles turns a template list into comparable strings. field reads an
 * activity's private state through reflection.
 */
package com.bellaren.shortly.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bellaren.shortly.model.Template;


import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ServerTestBase;

/**
 * The stand-in server for the browse tests, and waiting for its replies on the main looper.
 */
abstract class BrowseTestSupport extends ServerTestBase {

    static void waitUntil(BooleanSupplier done) {
        // Each round advances the looper clock by 20 ms, so delayed posts also run, then sleeps 20
        // ms of real time for worker threads. That gives at most 250 rounds, about 5 s of real
        // time.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The final check makes a timeout fail the test, instead of letting it go on with state
        // that has not arrived.
        assertTrue(done.getAsBoolean());
    }

    /**
     * The titles in a template list, "-" for each null ad slot.
     */
    static List<String> titles(List<Template> items) {
        List<String> titles = new ArrayList<>();
        for (Template t : items) {
            // Null entries are the ad slots a list carries between templates.
            titles.add(t == null ? "-" : t.getTitle());
        }
        return titles;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField only searches the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException. A wrong T shows up as a ClassCastException where
        // the caller assigns the result.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }
}
