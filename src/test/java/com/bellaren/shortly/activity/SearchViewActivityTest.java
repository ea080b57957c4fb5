/*
 * Drives SearchViewActivity, the category grid and keyword box that lead to SearchActivity. The
 * first test clicks the first category and feeds the resulting intent into a real SearchActivity
 * to check its results. The second shows that an empty keyword only shows a toast and a typed one
 * starts the search.
 */
package com.bellaren.shortly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bellaren.shortly.model.Template;
import com.lyricalvideomaker.vidmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchViewActivityTest extends BrowseTestSupport {

    @Test
    public void categoryOpensItsTemplates() throws Exception {
        SearchViewActivity activity = Robolectric.buildActivity(SearchViewActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.recyclerview);
        waitUntil(() -> categories.findViewHolderForAdapterPosition(0) != null);
        // The server data has three categories, and the first one is "Love".
        assertEquals(3, categories.getAdapter().getItemCount());
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("Love", search.getStringExtra("tag_search"));
        // Robolectric does not launch started activities, so the captured intent is used to build
        // the results screen by hand.
        SearchActivity results = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        List<Template> templates = field(results, "templates");
        waitUntil(() -> templates.size() == 3);
        // The three love templates arrive on one page with no "-" slot, unlike the four-match "ti"
        // search.
        assertEquals(Arrays.asList("Forever Yours", "Heartbeat", "Sweet Memories"), titles(templates));
    }

    @Test
    public void keywordOpensSearchAndEmptyKeywordAsksForOne() {
        SearchViewActivity activity = Robolectric.buildActivity(SearchViewActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.search_bar_edit_text);

        // The search action on an empty box shows the enter_keyword toast, and no activity is
        // started.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(activity.getString(R.string.enter_keyword), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The typed text is passed unchanged as tag_search.
        box.setText("birthday");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("birthday", search.getStringExtra("tag_search"));
    }
}
