/*
 * Opens PreviewTemplate with the extras a template card passes, against the server ServerTestBase
 * provides. The first test covers a free template: the picker opens with the template downloaded
 * and unzipped, the view and creation counts rise, and a 1003 result opens the editor. The second
 * shows that a template already on disk opens with no download. The third shows that a premium
 * template waits behind a dialog until it is accepted. pickerOpened waits for the next started
 * activity and checks that it is SelectImageActivity.
 */
package com.bellaren.shortly.activity;

import static com.bellaren.shortly.activity.EditorFixtures.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bellaren.shortly.AppUtils;
import com.bellaren.shortly.network.APIClient;
import com.bellaren.shortly.view.PrefsHelper;
import com.lyricalvideomaker.vidmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import stubserver.ServerTestBase;

@RunWith(RobolectricTestRunner.class)
public class PreviewTemplateTest extends ServerTestBase {

    /** The extras a template card or a notification opens the preview with. */
    private static Intent template(String id, String code, String type) {
        // Links use the app's own base URL plus the code, the same form SearchActivityTest expects
        // a card to pass.
        String base = APIClient.baseUrlFromJNI();
        return new Intent(RuntimeEnvironment.getApplication(), PreviewTemplate.class)
                .putExtra("id", id).putExtra("code", code).putExtra("templateType", type)
                .putExtra("numbers_of_images", "3").putExtra("videoTitle", "Party Time")
                .putExtra("zip_link", base + "templates/" + code + ".zip").putExtra("video_link", base + "media/" + code + ".mp4");
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the next peek only sees activities
     * started after this one.
     */
    private static Intent pickerOpened(Application app) throws InterruptedException {
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 20);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aTemplateIsCountedDownloadedAndUnzippedThenItsPicturesArePicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreviewTemplate preview = Robolectric.buildActivity(PreviewTemplate.class, template("5", "bday1", "free")).setup().get();
        Intent picker = pickerOpened(app);

        // Files are unzipped into the app's "ae" folder, under a subfolder named by the template
        // code.
        String ae = AppUtils.getFolderPath(app, "ae");
        assertEquals(ae, picker.getStringExtra("filepath"));
        assertEquals("bday1", picker.getStringExtra("code"));
        assertEquals("3", picker.getStringExtra("numbers_of_images"));
        for (String part : new String[]{"res/data.json", "res/text.txt", "res/images/img_2.png", "template.json"}) {
            assertTrue(part, new File(ae, "bday1/" + part).isFile());
        }
        // Once the files are extracted, the downloaded zip is no longer on disk.
        assertFalse(new File(ae, "bday1.zip").exists());
        // template 5 has 77 views and 9 creations in the server's data; this opening adds one each
        TextView views = preview.findViewById(R.id.tv_views);
        TextView creates = preview.findViewById(R.id.tv_creates);
        idleUntil(() -> views.length() > 0 && creates.length() > 0, 10);
        assertEquals("78", views.getText().toString());
        assertEquals("10", creates.getText().toString());

        // the other way in: pictures picked for request 1003 open the editor once unzipped
        preview.onActivityResult(1003, Activity.RESULT_OK, null);
        // The picker's intent was already taken in pickerOpened, so the next started activity must
        // be the editor.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5);
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(ae, editor.getStringExtra("filepath"));
    }

    @Test
    public void anExtractedTemplateOpensWithoutADownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The files are already on disk before the screen opens, so this path never goes to the
        // server.
        EditorFixtures.extractedTemplate(app, "love1");
        Robolectric.buildActivity(PreviewTemplate.class, template("1", "love1", "free")).setup();
        assertEquals("love1", pickerOpened(app).getStringExtra("code"));
        // no download dialog was shown
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPremiumTemplateDownloadsOnlyOnceARewardedAdUnlocksIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // PrefsHelper must be initialised before putString writes the ad model that the premium
        // path reads.
        PrefsHelper.init(app);
        PrefsHelper.putString("ADMOB_ADS_MODEL", "{\"status\":0,\"rewardedAdId\":\"ca-app-pub-3940256099942544/5224354917\"}");
        // an earlier screen has already taken the stored config
        AppUtils.markConfigLoaded(app);
        Robolectric.buildActivity(PreviewTemplate.class, template("6", "bday1", "premium")).setup();
        // Main-looper time is advanced by 100 ms so the premium dialog gets posted and shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        // Nothing has started and no folder exists yet, so the download waits for the dialog.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(new File(AppUtils.getFolderPath(app, "ae"), "bday1").exists());

        // Accepting with cv_yes closes the dialog and starts the download, which leads to the
        // picker.
        premium.findViewById(R.id.cv_yes).performClick();
        assertFalse(premium.isShowing());
        assertEquals("bday1", pickerOpened(app).getStringExtra("code"));
        assertTrue(new File(AppUtils.getFolderPath(app, "ae"), "bday1/res/data.json").isFile());
    }
}
