/*
 * Walks the chain CountryActivity, StateActivity, CityActivity, UserActivity, UserDetailsActivity,
 * building each screen from the intent the previous one started on a row click. list() gives the
 * RecyclerView a fixed 1080 x 1920 size so rows are bound and holders can be found, and clickRow
 * taps one row and takes the queued intent. The first test checks where the country grid puts its
 * ad row; the second checks the extras each level passes down.
 */
package com.wp.girls.number.data.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wp.girls.number.R;
import com.wp.girls.number.model.CountryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountryFlowTest {

    /**
     * Without an explicit measure and layout the RecyclerView has no size here and binds no rows,
     * so findViewHolderForAdapterPosition would find nothing.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rec_data);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * The list is measured and laid out again on every call, so this works on a freshly set-up
     * activity.
     */
    private static Intent clickRow(Activity activity, int position) {
        list(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void countryGridHasAFullWidthAdRowAfterEveryThirdCountry() {
        RecyclerView list = list(Robolectric.buildActivity(CountryActivity.class).setup().get());
        // country.json holds four countries: three, one ad row, the fourth
        assertEquals(5, list.getAdapter().getItemCount());
        // View type 1 is the ad row at position 3 and type 0 a country row; the ad row takes 3
        // spans, the full width of the grid.
        assertEquals(1, list.getAdapter().getItemViewType(3));
        assertEquals(0, list.getAdapter().getItemViewType(4));
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(3));
        assertEquals("Aurelia", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.task_title)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachLevelPassesItsExtrasDown() {
        Intent toState = clickRow(Robolectric.buildActivity(CountryActivity.class).setup().get(), 0);
        assertEquals(StateActivity.class.getName(), toState.getComponent().getClassName());
        // The country's image goes to StateActivity as s_image and reaches CityActivity as
        // c_image, so it is carried two levels down.
        assertEquals("country_data/country_1.png", toState.getStringExtra("s_image"));

        Intent toCity = clickRow(Robolectric.buildActivity(StateActivity.class, toState).setup().get(), 1);
        assertEquals(CityActivity.class.getName(), toCity.getComponent().getClassName());
        // The state at row 1 passes its two cities as one serializable list.
        assertEquals(2, ((List<?>) toCity.getSerializableExtra("city")).size());
        assertEquals("country_data/country_1.png", toCity.getStringExtra("c_image"));

        Intent toUser = clickRow(Robolectric.buildActivity(CityActivity.class, toCity).setup().get(), 0);
        assertEquals(UserActivity.class.getName(), toUser.getComponent().getClassName());
        // The serializable extra is cast without a check, which is what the SuppressWarnings on
        // the method covers.
        List<CountryModel.CountryBean.MembersBean> members = (List<CountryModel.CountryBean.MembersBean>) toUser.getSerializableExtra("members");
        assertEquals(4, members.size());

        Intent toDetails = clickRow(Robolectric.buildActivity(UserActivity.class, toUser).setup().get(), 0);
        assertEquals(UserDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        CountryModel.CountryBean.MembersBean member = (CountryModel.CountryBean.MembersBean) toDetails.getSerializableExtra("members");
        // The details screen gets a single member, matched back to the list by contact.
        assertTrue(members.stream().anyMatch(m -> m.getContact().equals(member.getContact())));

        Activity details = Robolectric.buildActivity(UserDetailsActivity.class, toDetails).setup().get();
        // The details screen shows the passed member's name.
        assertEquals(member.getName(), ((TextView) details.findViewById(R.id.name)).getText().toString());
    }
}
