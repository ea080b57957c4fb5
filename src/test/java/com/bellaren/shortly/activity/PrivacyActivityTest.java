/*
 * Opens PrivacyActivity with the tc, dmca or privacy extra and checks which title and URL it
 * shows. open builds one activity per extra, and assertPage reads the toolbar text and the URL the
 * WebView was last given.
 */
package com.bellaren.shortly.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lyricalvideomaker.vidmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private PrivacyActivity open(String extra, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra(extra, url);
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    /**
     * Robolectric's WebView shadow records the loaded URL without fetching it, so the test makes
     * no network request.
     */
    private void assertPage(PrivacyActivity activity, String title, String url) {
        assertEquals(title, ((TextView) activity.findViewById(R.id.toolarTitle)).getText().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void eachExtraLoadsItsPageUnderItsTitle() {
        assertPage(open("tc", "http://127.0.0.1/tc"), "Term & Conditions", "http://127.0.0.1/tc");
        assertPage(open("dmca", "http://127.0.0.1/dmca"), "DMCA", "http://127.0.0.1/dmca");
        assertPage(open("privacy", "http://127.0.0.1/p"), "Privacy Policy", "http://127.0.0.1/p");
    }
}
