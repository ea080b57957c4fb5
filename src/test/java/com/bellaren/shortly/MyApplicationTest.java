/*
 * These tests check three things about the application. Its start must fetch and store the ads
 * config and the settings. A failing server must leave previously stored models in place.
 * deleteRecursive must remove a folder tree. The fetches run off the main thread and post their
 * results back, so each check polls the static load methods and idles the main looper between
 * polls. The failure test rebinds the shared server's port to a server that always answers 500,
 * then starts the usual server again so the following tests find it.
 */
package com.bellaren.shortly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bellaren.shortly.model.AdConfig;
import com.bellaren.shortly.network.APIClient;
import com.bellaren.shortly.view.PrefsHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.ServerTestBase;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest extends ServerTestBase {

    /** Waits for the fetches onCreate started to store both models. */
    private static MyApplication startedApp() throws InterruptedException {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The loop gives up to 200 rounds of 50 ms, about 10 s, and stops once both models load as
        // non-null. On timeout it still returns the app, and the caller's assertions then fail.
        for (int i = 0; i < 200 && (MyApplication.loadAdsModel(app, null) == null
                || MyApplication.loadSettingsModel(app, null) == null); i++) {
            Thread.sleep(50);
            // Idling runs whatever the fetch threads posted to the main looper, which is where the
            // models get stored.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return app;
    }

    @Test
    public void startStoresTheServersAdsConfigAndSettings() throws InterruptedException {
        MyApplication app = startedApp();
        AdConfig[] delivered = new AdConfig[1];
        // assertSame right after this call requires the callback to have received the very
        // instance returned, before the call returned.
        AdConfig ads = MyApplication.loadAdsModel(app, model -> delivered[0] = model);
        assertSame(ads, delivered[0]);
        assertEquals("ca-app-pub-3940256099942544/1033173712", ads.getInterstitialId());
        // The expected value joins the base URL and a relative path, so the stored settings must
        // hold the absolute address.
        assertEquals(APIClient.baseUrlFromJNI() + "media/privacy.html",
                MyApplication.loadSettingsModel(app, null).getPrivacyPolicy());
    }

    @Test
    public void unsuccessfulResponsesLeaveTheStoredModels() throws Exception {
        MyApplication app = startedApp();
        // The shared server has to release its port before another server can bind the same
        // address.
        server.stop();
        AtomicInteger requests = new AtomicInteger();
        // A backlog of 0 lets the system choose its default queue length.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", StubServer.configuredPort()), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            PrefsHelper.init(app);
            // Seeding known "kept" values lets the test tell an unchanged model apart from one a
            // failed response overwrote or cleared.
            PrefsHelper.putString("ADMOB_ADS_MODEL", "{\"interstitialId\":\"kept\"}");
            PrefsHelper.putString("setting_model", "{\"privacy_policy\":\"kept\"}");
            // Calling onCreate again starts a fresh pair of fetches, one for each model.
            app.onCreate();
            for (int i = 0; i < 200 && requests.get() < 2; i++) Thread.sleep(50);
            // The extra 300 ms lets the fetch threads finish handling the 500 replies before their
            // posts are idled.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly two requests means one for each model, with no retries inside the waiting
            // window.
            assertEquals(2, requests.get());
            assertEquals("kept", MyApplication.loadAdsModel(app, null).getInterstitialId());
            assertEquals("kept", MyApplication.loadSettingsModel(app, null).getPrivacyPolicy());
        } finally {
            failing.stop(0);
            // Restarting on the configured port puts back the server that the base class and the
            // other tests rely on.
            server = StubServer.start(StubServer.configuredPort());
        }
    }

    @Test
    public void deleteRecursiveRemovesANestedFolder() throws IOException {
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "nested");
        File inner = new File(root, "a/b");
        assertTrue(inner.mkdirs());
        assertTrue(new File(inner, "f.txt").createNewFile());
        assertTrue(new File(root, "g.txt").createNewFile());
        // The tree is two levels deep with a file at each level, so the deletion has to empty
        // nested folders before it can remove them.
        assertTrue(((MyApplication) RuntimeEnvironment.getApplication()).deleteRecursive(root));
        assertFalse(root.exists());
    }
}
