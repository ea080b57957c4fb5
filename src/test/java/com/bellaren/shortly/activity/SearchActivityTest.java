/*
 * Checks SearchActivity against the server data that BrowseTestSupport provides. Results are
 * loaded one page at a time into the private templates list, which the tests read by reflection
 * while waitUntil polls. One test shows that scrolling adds page two and that a refresh clears the
 * list and loads page one again. The others cover an unknown word, which shows the empty state,
 * and a card click, which starts PreviewTemplate with the card's extras.
 */
package com.bellaren.shortly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bellaren.shortly.model.Template;
import com.bellaren.shortly.network.APIClient;
import com.lyricalvideomaker.vidmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends BrowseTestSupport {

    /**
     * Package-private and static so other tests can open a search on a given tag.
     */
    static SearchActivity open(String term) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("tag_search", term);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    // a short screen, so page one does not fit and page two waits for a scroll
    public void keywordPagesAppendOnScrollAndRefreshStartsAgain() throws Exception {
        SearchActivity activity = open("ti");
        List<Template> templates = field(activity, "templates");
        // Five entries: four templates and one null ad slot, which titles shows as "-".
        waitUntil(() -> templates.size() == 5);
        // page one: four matches, a null ad slot before the fourth
        assertEquals(Arrays.asList("Forever Yours", "Heartbeat", "Sweet Memories", "-", "Party Time"), titles(templates));
        RecyclerView list = activity.findViewById(R.id.all_videos);
        waitUntil(() -> list.getChildCount() > 0);
        // The private page counter stays at 1 until a scroll asks for more.
        assertEquals(1, (int) field(activity, "page"));

        // 5000 px is past the end of a short list, so it reaches the bottom and the next page is
        // requested.
        list.scrollBy(0, 5000);
        waitUntil(() -> templates.size() == 6);
        assertEquals("Festival Lights", templates.get(5).getTitle());
        // The adapter shows the same six entries as the list, so the new page is displayed as well
        // as stored.
        assertEquals(6, list.getAdapter().getItemCount());

        // SwipeRefreshLayout keeps its listener in the private mListener field; the test calls it
        // directly instead of simulating a pull.
        SwipeRefreshLayout.OnRefreshListener refresh = field(activity.findViewById(R.id.refreshLayout), "mListener");
        refresh.onRefresh();
        // The list is cleared at once, inside onRefresh, before the new page arrives.
        assertEquals(0, templates.size());
        waitUntil(() -> templates.size() == 5);
        assertEquals("Party Time", templates.get(4).getTitle());
    }

    @Test
    public void unknownWordShowsTheEmptyState() {
        SearchActivity activity = open("nothing-like-this");
        View noData = activity.findViewById(R.id.no_data);
        waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        // The adapter is also empty, so only the no_data view is visible.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.all_videos)).getAdapter().getItemCount());
    }

    @Test
    public void cardOpensPreviewTemplateWithItsExtras() throws Exception {
        SearchActivity activity = open("love");
        List<Template> templates = field(activity, "templates");
        waitUntil(() -> templates.size() == 3);
        RecyclerView list = activity.findViewById(R.id.all_videos);
        // The view holder exists only once the RecyclerView has laid out position 1, so the test
        // waits for it before clicking.
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewTemplate.class.getName(), preview.getComponent().getClassName());
        // Position 1 is "Heartbeat", template id 2 in the server data, with code love1.
        assertEquals("2", preview.getStringExtra("id"));
        assertEquals(APIClient.baseUrlFromJNI() + "templates/love1.zip", preview.getStringExtra("zip_link"));
        assertEquals("love1", preview.getStringExtra("code"));
        assertEquals("free", preview.getStringExtra("templateType"));
        assertEquals("Heartbeat", preview.getStringExtra("videoTitle"));
        assertEquals(APIClient.baseUrlFromJNI() + "media/love1.mp4", preview.getStringExtra("video_link"));
        assertTrue(preview.hasExtra("numbers_of_images"));
    }
}
