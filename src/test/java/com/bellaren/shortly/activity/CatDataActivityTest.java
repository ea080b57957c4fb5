package com.bellaren.shortly.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bellaren.shortly.AppUtils;
import com.bellaren.shortly.model.Template;
import com.bellaren.shortly.view.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatDataActivityTest extends BrowseTestSupport {

    /**
     * adInterval and adOffset are static, so resetting them to 6 and 3 after each test stops a
     * value from one test carrying into the next in the same process.
     */
    @After
    public void restoreSlots() {
        AppUtils.adInterval = 6;
        AppUtils.adOffset = 3;
    }

    @Test
    public void adsConfigPlacesTheNullSlotsAndPopGoesToMain() throws Exception {
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        // the app's start stores the server's config first; this one replaces it
        waitUntil(() -> PrefsHelper.getString("ADMOB_ADS_MODEL") != null);
        // This config is written only after the start's own fetch has stored one, so it is not
        // overwritten. With offset 1 and interval 2, the two "celebration" templates get a null
        // slot at index 1, which gives three items.
        PrefsHelper.putString("ADMOB_ADS_MODEL", "{\"adOffset\": 1, \"adInterval\": 2}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatDataActivity.class)
                .putExtra("tag_search", "celebration").putExtra("pop", true);
        CatDataActivity activity = Robolectric.buildActivity(CatDataActivity.class, intent).setup().get();
        List<Template> items = field(activity, "items");
        // The items list is the activity's live list, filled as the search reply is handled, so
        // its size is polled.
        waitUntil(() -> items.size() == 3);
        assertEquals(Arrays.asList("Party Time", "-", "Festival Lights"), titles(items));

        // Because the activity was launched with the "pop" extra, back starts MainActivity.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
