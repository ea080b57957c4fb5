/*
 * Robolectric tests that drive UserDetailsActivity through its reveal flow for one member's
 * contact number. The member is parsed by Gson and passed as the "members" extra. The flow is five
 * WhatsApp shares, then show, then a UPI payment plan, then an install task, and each step
 * uncovers more digits until the number can be copied. Each test builds a fresh activity and
 * destroys it afterwards. The private helpers chain clicks in the order the screen needs, so each
 * later step assumes the earlier ones already ran.
 */
package com.wp.girls.number.data.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wp.girls.number.R;
import com.wp.girls.number.model.CountryModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UserDetailsActivityTest {
    /**
     * Ten digits long. The asserts compare prefixes of it: 7 digits after the shares, 8 after the
     * first show, 9 after a paid plan, and all 10 after the install task.
     */
    private static final String CONTACT = "9000000001";
    private ActivityController<UserDetailsActivity> controller;
    private UserDetailsActivity activity;

    @Before
    public void open() {
        // The member is built through Gson from its JSON field names. The contact string is what
        // the screen masks and reveals.
        CountryModel.CountryBean.MembersBean member = new Gson().fromJson(
                "{\"name\":\"Asha\",\"image\":\"country_data/member_1.png\",\"contact\":\"" + CONTACT + "\"}",
                CountryModel.CountryBean.MembersBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("members", member);
        // setup() creates, starts and resumes the activity and makes it visible, so findViewById
        // and performClick work right after.
        controller = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // The activity is destroyed after each test, before the next @Before builds a new one.
        controller.destroy();
    }

    private String number() {
        return ((TextView) activity.findViewById(R.id.mobile_number)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Brings the screen to the state where the next show press opens the plan dialog. The five
     * shares unlock show, and this first show reveals the eighth digit.
     */
    private void shareFiveTimesAndShowOnce() {
        for (int i = 0; i < 5; i++) {
            click(R.id.btn_whatsapp);
        }
        click(R.id.btn_show);
    }

    /**
     * Needs shareFiveTimesAndShowOnce first. The second show press opens the plan dialog, and
     * btn_5_scan starts a chooser for a result. The chooser intent is returned so tests can feed a
     * result back to it.
     */
    private Intent payWithPlan() {
        click(R.id.btn_show);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_5_scan).performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * Registers a fake activity for ACTION_VIEW upi: Uris in the default category, so the
     * activity's lookup of a UPI handler finds one. Without it the plan ends in the no-UPI toast.
     */
    private void installUpiApp() {
        ComponentName upiApp = new ComponentName("com.example.upi", "com.example.upi.PayActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(upiApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("upi");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(upiApp, filter);
    }

    @Test
    public void fiveSharesThenShowRevealsTheNextDigit() {
        // Four shares leave one to go, as the message asserts. The fifth share then hides the
        // share row and shows the show button.
        for (int i = 0; i < 4; i++) {
            click(R.id.btn_whatsapp);
        }
        assertEquals("Share With 1 more person", ((TextView) activity.findViewById(R.id.wpMessage)).getText().toString());
        // getNextStartedActivity pops the oldest recorded start, so this checks that the first
        // share intent went to the WhatsApp package.
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_whatsapp).getVisibility());

        click(R.id.btn_whatsapp);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_whatsapp).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_show).getVisibility());
        assertEquals("9000000", number());

        click(R.id.btn_show);
        assertEquals("90000000", number());
        assertEquals("**", ((TextView) activity.findViewById(R.id.star)).getText().toString());
    }

    @Test
    public void withoutUpiAppThePlanEndsInItsMessage() {
        shareFiveTimesAndShowOnce();
        click(R.id.btn_show);
        // btn_20_scan is pressed with no UPI handler installed, so the plan ends in a toast
        // instead of a started chooser.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_20_scan).performClick();
        assertEquals("No UPI app found, please install one to continue", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void successfulUpiPaymentAddsADigit() {
        installUpiApp();
        shareFiveTimesAndShowOnce();
        Intent chooser = payWithPlan();
        // The chooser wraps the actual upi: pay intent in EXTRA_INTENT. Its pa (payee) and am
        // (amount) query parameters are what the payment app would receive.
        Intent pay = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // the payee comes from the Firebase tree (stubs/firebase/database.json)
        assertEquals("payee.555010001@examplebank", pay.getData().getQueryParameter("pa"));
        assertEquals("19", pay.getData().getQueryParameter("am"));

        // A response carrying Status=SUCCESS reveals the ninth digit.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=T1&responseCode=00&Status=SUCCESS&txnRef=R1"));
        assertEquals("900000000", number());
    }

    @Test
    public void failedUpiPaymentShowsTheErrorDialog() {
        installUpiApp();
        shareFiveTimesAndShowOnce();
        // Kept so the test can prove that the dialog shown after the failed result is a new one,
        // not the plan dialog still on top.
        AlertDialog plan = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(activity).receiveResult(payWithPlan(), Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=T1&Status=FAILURE"));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error != plan && error.isShowing());
        assertNotNull(error.findViewById(R.id.btn_continue));
        assertEquals("90000000", number());
    }

    @Test
    public void installTaskThenShowCopiesTheWholeNumber() {
        installUpiApp();
        shareFiveTimesAndShowOnce();
        // A response of just Status=SUCCESS is enough to pass the payment step here.
        shadowOf(activity).receiveResult(payWithPlan(), Activity.RESULT_OK, new Intent().putExtra("response", "Status=SUCCESS"));

        // the install popup: its ad starts the task timer, and coming back after it ran out adds the last digit
        click(R.id.btn_show);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
        // Pausing, then advancing the main looper 11 seconds, then resuming reproduces leaving the
        // app and coming back. Resuming is the point at which the test expects the last digit.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        controller.resume();
        assertEquals(CONTACT, number());
        // Once the number is fully revealed, the show button reads Copy, and its next click puts
        // the whole number on the system clipboard.
        assertEquals("Copy", ((TextView) activity.findViewById(R.id.btn_show)).getText().toString());

        click(R.id.btn_show);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(CONTACT, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
