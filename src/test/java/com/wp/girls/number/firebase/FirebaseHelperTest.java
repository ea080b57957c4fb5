/*
 * Robolectric tests of FirebaseHelper's fetch of the adsLinks list. Results are read only after
 * the main looper is idled, so callbacks queued on it have run. The firebase.database.file system
 * property can point the helper at another database file. @After clears it so every test starts
 * from the default file.
 */
package com.wp.girls.number.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wp.girls.number.model.LinksModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseHelperTest {

    private List<LinksModel> fetch() {
        List<LinksModel> got = new ArrayList<>();
        new FirebaseHelper().fetchDataFromFirebase(got::addAll);
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    @After
    public void defaultDatabase() {
        System.clearProperty("firebase.database.file");
    }

    @Test
    public void fetchesTheAdsLinksList() {
        List<LinksModel> links = fetch();
        assertEquals(2, links.size());
        assertEquals("https://example.com/offers/2", links.get(1).getLink());
    }

    @Test
    public void aLaterFetchReplacesTheEarlierListener() {
        FirebaseHelper helper = new FirebaseHelper();
        List<LinksModel> first = new ArrayList<>();
        List<LinksModel> second = new ArrayList<>();
        helper.fetchDataFromFirebase(first::addAll);
        // Both fetches are issued before idling. Only the second callback receives data, so the
        // later call supersedes the earlier listener.
        helper.fetchDataFromFirebase(second::addAll);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, first.size());
        assertEquals(2, second.size());
    }

    @Test
    public void anUnreadableDatabaseGivesNoLinks() throws Exception {
        File broken = File.createTempFile("database", ".json");
        // The JSON array is left unclosed. The fetch must then deliver nothing, and it must not
        // throw, or the test fails.
        Files.write(broken.toPath(), "{\"adsLinks\": [".getBytes());
        System.setProperty("firebase.database.file", broken.getPath());
        assertEquals(0, fetch().size());
    }
}
