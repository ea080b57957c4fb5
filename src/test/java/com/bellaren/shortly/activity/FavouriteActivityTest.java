/*
 * These tests check favourites end to end. The first toggles hearts on search result cards and
 * then expects FavouriteActivity to list the stored favourites in the order they were stored. The
 * second inserts five favourites straight into the Room database the activity reads, and checks
 * where the adapter puts its ad slot by looking at item view types.
 */
package com.bellaren.shortly.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.bellaren.shortly.model.Template;
import com.bellaren.shortly.room.AppDatabase;
import com.bellaren.shortly.room.dao.FavouriteDao;
import com.bellaren.shortly.room.entity.FavouriteEntity;
import com.lyricalvideomaker.vidmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest extends BrowseTestSupport {

    private static void clickHeart(RecyclerView list, int position) {
        // A view holder only exists once the list has applied its updates and laid out that
        // position, so the wait avoids clicking a card that is not bound yet.
        waitUntil(() -> !list.hasPendingAdapterUpdates() && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favourite).performClick();
    }

    private static List<String> storedIds(FavouriteActivity activity) throws Exception {
        List<String> ids = new ArrayList<>();
        // The explicit type argument is needed because a for-each loop cannot infer the generic
        // result type of field.
        for (FavouriteEntity favourite : BrowseTestSupport.<List<FavouriteEntity>>field(activity, "favourites")) {
            ids.add(favourite.templateId);
        }
        return ids;
    }

    @Test
    public void heartsOnCardsStoreAndRemoveFavouritesListedInStoredOrder() throws Exception {
        SearchActivity search = SearchActivityTest.open("love");
        List<Template> templates = field(search, "templates");
        waitUntil(() -> templates.size() == 3);
        RecyclerView list = search.findViewById(R.id.all_videos);
        // The clicks on positions 1, 2, 0 and 1 add three favourites and then remove the one at
        // position 1. That leaves the cards at positions 2 and 0, in the order they were added,
        // which the test expects to be ids "3" and "1".
        clickHeart(list, 1);
        clickHeart(list, 2);
        clickHeart(list, 0);
        clickHeart(list, 1);

        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        assertEquals(Arrays.asList("3", "1"), storedIds(favourites));
        assertEquals(View.GONE, favourites.findViewById(R.id.no_data).getVisibility());
        assertEquals(2, ((RecyclerView) favourites.findViewById(R.id.rec)).getAdapter().getItemCount());
    }

    @Test
    public void anAdSlotGoesBeforeEveryFourthFavourite() {
        Application app = RuntimeEnvironment.getApplication();
        // The database is opened under the app name, the same one the activity reads. Main-thread
        // queries are allowed because the inserts run on the test thread.
        FavouriteDao dao = Room.databaseBuilder(app, AppDatabase.class, app.getString(R.string.app_name))
                .allowMainThreadQueries().build().favouriteDao();
        for (int i = 1; i <= 5; i++) {
            FavouriteEntity favourite = new FavouriteEntity();
            favourite.templateId = String.valueOf(i);
            // Each stored JSON holds just the id and title a listed favourite needs.
            favourite.templateJson = "{\"id\": \"" + i + "\", \"title\": \"T" + i + "\"}";
            dao.insert(favourite);
        }
        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.rec)).getAdapter();
        // Five favourites plus one ad slot make 6 items. The view types below place the slot at
        // index 4, after the first four favourites.
        assertEquals(6, adapter.getItemCount());
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            slots.add(adapter.getItemViewType(i));
        }
        // 0 is an ad slot, 1 a favourite
        assertEquals(Arrays.asList(1, 1, 1, 1, 0, 1), slots);
    }
}
