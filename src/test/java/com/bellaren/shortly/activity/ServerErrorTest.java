/*
 * Checks SearchViewActivity, SearchActivity and CatDataActivity when every request gets status
 * 500. The class does not use ServerTestBase and binds its own HttpServer on
 * StubServer.configuredPort(), which answers each request with 500 and no body. The tests wait for
 * each screen's loader and refresh spinner to stop. The template screens, opened without extras
 * and refreshed, must also show the empty state.
 */
package com.bellaren.shortly.activity;

import static com.bellaren.shortly.activity.BrowseTestSupport.field;
import static com.bellaren.shortly.activity.BrowseTestSupport.waitUntil;

import android.app.Activity;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lyricalvideomaker.vidmax.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;

import stubserver.StubServer;

/**
 * The browse screens when the server answers every request with an error status.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorTest {
    private static HttpServer server;

    @BeforeClass
    public static void startFailingServer() throws IOException {
        // The server binds the port the app calls, so every request from the screens reaches this
        // handler.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", StubServer.configuredPort()), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the 500 status with no body at all.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopFailingServer() {
        server.stop(0);
    }

    @Test
    public void categoriesHideTheirLoader() {
        SearchViewActivity activity = Robolectric.buildActivity(SearchViewActivity.class).setup().get();
        View loader = activity.findViewById(R.id.progreee);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        // waitUntil only returns once the loader is gone and the spinner has stopped, so an error
        // that left either running would fail the test.
        waitUntil(() -> loader.getVisibility() == View.GONE && !swipe.isRefreshing());
    }

    @Test
    public void templateScreensStartedWithoutExtrasRefreshIntoTheEmptyState() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(SearchActivity.class, CatDataActivity.class)) {
            // Opened with no intent extras, so there is no tag_search.
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            SwipeRefreshLayout swipe = activity.findViewById(R.id.refreshLayout);
            // Refresh is started through the private listener, as in SearchActivityTest.
            SwipeRefreshLayout.OnRefreshListener refresh = field(swipe, "mListener");
            refresh.onRefresh();
            View noData = activity.findViewById(R.id.no_data);
            View loader = activity.findViewById(R.id.progreee);
            waitUntil(() -> noData.getVisibility() == View.VISIBLE && loader.getVisibility() == View.GONE
                    && !swipe.isRefreshing());
        }
    }
}
