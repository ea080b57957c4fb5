/*
 * Opens PurchaseActivity, checks the five plans it lists and the six-month plan's texts, selects
 * that plan and taps subscribe. The main looper is idled after setup and after each click so
 * queued main-thread work runs before views are read. No purchase completes, so premium stays off
 * and the screen stays open.
 */
package com.bellaren.shortly.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellaren.shortly.AppUtils;
import com.lyricalvideomaker.vidmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    /**
     * Reads the text of the TextView with the given id inside a list row.
     */
    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheFivePlansAndASubscribeEndsUnpaid() {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView plans = activity.findViewById(R.id.recyclerView);
        assertEquals(5, plans.getAdapter().getItemCount());
        // Position 1 is the six-month plan; after the click its holder is looked up again rather
        // than reusing sixMonths, so the check reads the view bound to position 1 at that time.
        View sixMonths = plans.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("35% Off", text(sixMonths, R.id.planOffer));
        assertEquals("6 Months", text(sixMonths, R.id.planTitle));
        assertEquals("$7.99", text(sixMonths, R.id.planPrice));

        sixMonths.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plans.findViewHolderForAdapterPosition(1).itemView.isSelected());
        // selectedProductId follows the tapped plan.
        assertEquals("video_post_6_month", activity.selectedProductId);

        activity.findViewById(R.id.cvPurchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With no completed purchase, isPremiumUser stays false and the activity is not finishing.
        assertFalse(AppUtils.isPremiumUser(activity));
        assertFalse(activity.isFinishing());
    }
}
