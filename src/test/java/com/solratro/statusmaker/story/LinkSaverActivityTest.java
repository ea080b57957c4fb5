/*
 * Tests the link savers InstagramActivity and FacebookActivity against files served at BASE, both
 * through download(). download types the link, clicks Download and polls until the result line has
 * text. A served file ends up byte for byte in the StatusSaver folder with the saved message,
 * while a missing one gives the failure text and leaves no file.
 */
package com.solratro.statusmaker.story;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bellaren.shortly.AppUtils;
import com.lyricalvideomaker.vidmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubserver.ServerTestBase;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LinkSaverActivityTest extends ServerTestBase {

    /**
     * Root of the server on the loopback address at the port StubServer is configured with; each
     * link is BASE plus a served path.
     */
    private static final String BASE = "http://127.0.0.1:" + StubServer.configuredPort() + "/";

    /** Pastes link, taps Download and waits for the result line. */
    private static String download(LinkSaverActivity activity, String link) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.saverLink)).setText(link);
        activity.findViewById(R.id.saverDownload).performClick();
        TextView result = activity.findViewById(R.id.saverResult);
        // Polls up to 100 times at 50 ms, about 5 s in all, idling the main looper each time so a
        // result posted to the main thread can reach the TextView; it stops at the first non-empty
        // text.
        for (int i = 0; i < 100 && result.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.getText().toString();
    }

    @Test
    public void instagramSaverSavesWhatTheLinkPointsTo() throws Exception {
        InstagramActivity activity = Robolectric.buildActivity(InstagramActivity.class).setup().get();
        // The saved file takes the link's last path segment, banner_1.png, as its name.
        File saved = new File(AppUtils.getFolderPath(activity, "StatusSaver"), "banner_1.png");

        assertEquals(activity.getString(R.string.saver_saved, saved.getPath()), download(activity, BASE + "media/banner_1.png"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/media/banner_1.png").toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void facebookSaverReportsALinkToNothing() throws Exception {
        FacebookActivity activity = Robolectric.buildActivity(FacebookActivity.class).setup().get();

        assertEquals(activity.getString(R.string.saver_failed), download(activity, BASE + "media/missing.mp4"));
        // A failed download leaves no file named after the link.
        assertFalse(new File(AppUtils.getFolderPath(activity, "StatusSaver"), "missing.mp4").exists());
    }
}
