/*
 * Checks that each of the three buttons on StatusSaverActivity starts its matching saver screen,
 * by clicking the buttons in turn and reading the intent each click queued.
 */
package com.bellaren.shortly.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lyricalvideomaker.vidmax.R;
import com.solratro.statusmaker.story.FacebookActivity;
import com.solratro.statusmaker.story.InstagramActivity;
import com.solratro.statusmaker.story.WhatsappActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverActivityTest {

    @Test
    public void eachButtonOpensItsSaver() {
        StatusSaverActivity activity = Robolectric.buildActivity(StatusSaverActivity.class).setup().get();
        // buttons and savers are parallel arrays, so index i pairs a button id with the activity
        // class that button must start.
        int[] buttons = {R.id.statusSaver, R.id.instaSaver, R.id.fbSaver};
        Class<?>[] savers = {WhatsappActivity.class, InstagramActivity.class, FacebookActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each loop pass reads only
            // the one its own click started.
            assertEquals(savers[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
