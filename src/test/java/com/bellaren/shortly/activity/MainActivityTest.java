/*
 * These tests drive MainActivity with the server from the base class in place. They cover the home
 * list, switching tabs and going back, the screen each button opens, the category row and banners,
 * asset copies made at start, the first-start disclaimer, and connecting and disconnecting the
 * VPN. Dialogs are found by a view id they contain, through the dialogs the shadow has recorded.
 * Network replies post back from worker threads, so most checks poll the main looper until the
 * expected state appears.
 */
package com.bellaren.shortly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellaren.shortly.MyApplication;
import com.bellaren.shortly.billing.PurchaseActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lyricalvideomaker.vidmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.ui.VpnProfileControlActivity;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubserver.ServerTestBase;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainActivityTest extends ServerTestBase {

    /**
     * Each round sleeps 20 ms and then runs only the main-looper tasks already due, without moving
     * the looper clock forward; after about 5 s the assertion fails.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The showing dialog that holds viewId, or null. */
    private static Dialog shownWith(int viewId) {
        // The shadow keeps dialogs that were later dismissed, so isShowing filters them out, and
        // the first showing match is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * This throws if the dialog has no such view or the view is not a TextView.
     */
    private static String text(Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    @Test
    public void homeListsTheServersTemplatesAndTabsSwitchWithBackGoingHomeThenToExit() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView templates = main.findViewById(R.id.template_list);
        // page one: four templates, a null ad slot before the fourth
        idleUntil(() -> templates.getAdapter() != null);
        // Only the adapter being set is awaited, so the count is the first page as it was first
        // bound.
        assertEquals(5, templates.getAdapter().getItemCount());

        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        // Selecting the status item has to show the status fragment, hide the home fragment and
        // hide the top tab row.
        nav.setSelectedItemId(R.id.navStatus);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.statusFragment.isHidden());
        assertTrue(main.homeFragment.isHidden());
        assertEquals(View.GONE, main.findViewById(R.id.top_tab).getVisibility());

        // The first back on a tab other than home returns to home and shows no exit dialog.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navHome, nav.getSelectedItemId());
        assertFalse(main.homeFragment.isHidden());
        assertTrue(main.statusFragment.isHidden());
        assertEquals(View.VISIBLE, main.findViewById(R.id.top_tab).getVisibility());
        assertNull(shownWith(R.id.fl_adplaceholder2));

        // The second back, on home, shows the exit dialog straight away, which is recognised by
        // its ad placeholder, so no idling is needed.
        main.onBackPressed();
        assertNotNull(shownWith(R.id.fl_adplaceholder2));
    }

    @Test
    public void eachTabOpensItsScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.search_box).performClick();
        // getNextStartedActivity takes each intent off the queue, so every assertion sees only the
        // start caused by the click before it.
        assertEquals(SearchViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_status_saver).performClick();
        assertEquals(StatusSaverActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.myCreation).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.favorite).performClick();
        assertEquals(FavouriteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.premium).performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the settings the app fetched at its start give the pages' addresses
        idleUntil(() -> {
            // The click is repeated on each round because it starts nothing until the fetched
            // settings are stored.
            main.findViewById(R.id.terms).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        // The polling used peek, which leaves the intent queued, so it can be read here.
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), terms.getComponent().getClassName());
        // Only the path is checked, since the host part comes from the base URL.
        assertTrue(terms.getStringExtra("tc").endsWith("/media/terms.html"));
    }

    @Test
    public void homeRowShowsCategoriesSideBySideAndTheyAndBannersOpenTheCategoryScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = main.homeFragment.getView().findViewById(R.id.category_list);
        ViewGroup banners = main.homeFragment.getView().findViewById(R.id.banner_container);
        // The wait requires the categories to be bound and exactly two banners to be added.
        BrowseTestSupport.waitUntil(() -> categories.getChildCount() > 0 && banners.getChildCount() == 2);
        // all three of the server's categories fit in the row's width
        assertEquals(3, categories.getChildCount());
        // The last child's right edge falling within the list's width shows the row needs no
        // scrolling.
        assertTrue(categories.getChildAt(2).getRight() <= categories.getWidth());

        // Child 1 is expected to be the "Birthday" category, and banner 0 below is expected to
        // open "Love".
        categories.getChildAt(1).performClick();
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(CatDataActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("Birthday", category.getStringExtra("tag_search"));
        banners.getChildAt(0).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(CatDataActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("Love", banner.getStringExtra("tag_search"));
    }

    @Test
    public void startPlacesTheDefaultWatermarkOverlayAndMusic() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each copy sits in a hidden folder under the app's external files directory and is
        // matched to the asset with the same file name.
        for (String path : new String[]{".watermark/watermark.mp4", ".overlay/overlay.mp4", ".music/default_music.mp3"}) {
            File copy = new File(main.getExternalFilesDir(null), path);
            try (InputStream asset = main.getAssets().open(copy.getName())) {
                // The copy's length must equal the byte count that the asset stream's available()
                // reports.
                assertEquals(asset.available(), copy.length());
            }
        }
    }

    @Test
    public void theDisclaimerShowsOnlyOnTheFirstStart() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog disclaimer = shownWith(R.id.iv_close);
        assertNotNull(disclaimer);
        disclaimer.findViewById(R.id.iv_close).performClick();
        assertFalse(disclaimer.isShowing());

        // A second activity in the same test shows no disclaimer, so the record of the first start
        // outlives the first activity instance.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shownWith(R.id.iv_close));
    }

    @Test
    public void vpnConnectsToAFetchedServerAndDisconnects() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the first-time dialog's Connect, then the system's VPN consent declined: nothing connects
        shownWith(R.id.btn_yes).findViewById(R.id.btn_yes).performClick();
        // Declining consent is delivered as the result of the intent that Connect started.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Because nothing is expected to start, a fixed 25 rounds of about 0.5 s is waited instead
        // of a condition.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(main).peekNextStartedActivity());
        // the button's Connect, then the consent granted
        main.findViewById(R.id.vpn_btn).performClick();
        // The dialog holding tv_connected is the connect or disconnect prompt the VPN button
        // opens.
        shownWith(R.id.tv_connected).findViewById(R.id.btn_yes).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        // After consent is granted, the start intent appears only once a server has been fetched
        // and a profile built for it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(VpnProfileControlActivity.START_PROFILE, start.getAction());
        // Running the control activity with that intent carries out the start, which the static
        // isConnected then reports.
        Robolectric.buildActivity(VpnProfileControlActivity.class, start).setup();
        assertTrue(VpnProfileControlActivity.isConnected());
        // The profile id extra is a UUID string. The stored profile's gateway must be one of the
        // servers the fetch returned.
        String gateway = new VpnProfileDataSource(main).getVpnProfile(
                UUID.fromString(start.getStringExtra(VpnProfileControlActivity.EXTRA_VPN_PROFILE_ID))).getGateway();
        assertTrue(Arrays.asList("vpn-fra.example.net", "vpn-sgp.example.net").contains(gateway));

        main.findViewById(R.id.vpn_btn).performClick();
        Dialog check = shownWith(R.id.tv_connected);
        // While connected, the prompt's button label reads Disconnect.
        assertEquals("Disconnect", text(check, R.id.tv_yes));
        check.findViewById(R.id.btn_yes).performClick();
        Intent stop = shadowOf(main).getNextStartedActivity();
        assertEquals(VpnProfileControlActivity.DISCONNECT, stop.getAction());
        // The disconnect intent is run through the control activity in the same way, after which
        // isConnected reports false.
        Robolectric.buildActivity(VpnProfileControlActivity.class, stop).setup();
        assertFalse(VpnProfileControlActivity.isConnected());

        main.findViewById(R.id.vpn_btn).performClick();
        // Once disconnected, the prompt's label goes back to Connect.
        assertEquals("Connect", text(shownWith(R.id.tv_connected), R.id.tv_yes));
    }
}
