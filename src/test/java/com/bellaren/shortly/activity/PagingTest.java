/*
 * Runs the template search and category screens against six extra "rain" templates served two a
 * page, and checks that scrolling loads all three pages. startServer writes a changed copy of the
 * server data and starts StubServer on a free port. It then puts a forwarding HttpServer on
 * StubServer.configuredPort(). The forwarder either fails one request for a page listed in
 * failOnce or relays the request to StubServer unchanged. scrollsToTheThirdPage keeps scrolling
 * until all six titles are present, and the three tests differ only in screen and in which pages
 * fail first.
 */
package com.bellaren.shortly.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellaren.shortly.model.Template;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lyricalvideomaker.vidmax.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer;

/**
 * Both template screens scroll through three pages: the server holds six "rain" templates and
 * sends two a page. The app reaches it through a front that can fail a page's first request.
 */
@RunWith(RobolectricTestRunner.class)
public class PagingTest extends BrowseTestSupport {
    /**
     * Forwarding server on the port the app calls; started in startServer and stopped in
     * stopFront.
     */
    private static HttpServer front;
    /** Pages whose next request gets an error status, or an unreadable body for odd pages. */
    private static final Set<Integer> failOnce = ConcurrentHashMap.newKeySet();

    /** Shadows ServerTestBase's start: the stand-in server runs on a copy of its data with those templates. */
    @BeforeClass
    public static void startServer() throws IOException {
        // The file is read from the working directory, so the tests must run from the folder that
        // contains stubs/server.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(
                new File("stubs/server/data/data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // Two per page means the six rain templates take exactly three pages: Rain 1-2, 3-4 and
        // 5-6.
        data.addProperty("page_size", 2);
        JsonArray templates = data.getAsJsonArray("templates");
        for (int i = 1; i <= 6; i++) {
            // Each copy is a deep copy of the first template, so the copies share its other fields
            // but not its objects; ids 101 to 106 keep them apart from the existing entries.
            JsonObject rain = templates.get(0).deepCopy().getAsJsonObject();
            rain.addProperty("id", 100 + i);
            rain.addProperty("title", "Rain " + i);
            rain.addProperty("tags", "rain");
            templates.add(rain);
        }
        // StubServer reads its data folder from the stub.data system property, so the edited file
        // is written to a fresh temp folder and that folder is passed in.
        File dir = Files.createTempDirectory("paging").toFile();
        Files.write(new File(dir, "data.json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", dir.getPath());
        int stubPort;
        // Binding port 0 makes the OS pick a free port; the socket is closed at once so StubServer
        // can bind that port itself.
        try (ServerSocket free = new ServerSocket(0)) {
            stubPort = free.getLocalPort();
        }
        try {
            server = StubServer.start(stubPort);
        } finally {
            // The property is cleared even when the start fails, so later test classes do not pick
            // up this copied data.
            System.clearProperty("stub.data");
        }
        // The forwarder takes the port the app is configured for, while StubServer sits on the
        // free port behind it.
        front = HttpServer.create(new InetSocketAddress("127.0.0.1", StubServer.configuredPort()), 0);
        front.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String request = new String(body, StandardCharsets.UTF_8);
            for (Integer page : failOnce) {
                // The "page":N, pattern matches the page field in the JSON body. remove returns
                // true only for the first match, so each listed page fails exactly once. Removing
                // while iterating is allowed on a ConcurrentHashMap key set.
                if (request.contains("\"page\":" + page + ",") && failOnce.remove(page)) {
                    byte[] bad = "{".getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(page % 2 == 0 ? 500 : 200, bad.length);
                    exchange.getResponseBody().write(bad);
                    exchange.close();
                    return;
                }
            }
            // The request keeps its path, query and method and is replayed against StubServer's
            // own port.
            HttpURLConnection stub = (HttpURLConnection) new URL("http://127.0.0.1:" + stubPort
                    + exchange.getRequestURI()).openConnection();
            stub.setRequestMethod(exchange.getRequestMethod());
            // A body is written only if one came in, because setDoOutput would otherwise send an
            // empty body on a GET.
            if (body.length > 0) {
                stub.setDoOutput(true);
                stub.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
                stub.getOutputStream().write(body);
            }
            // HttpURLConnection throws from getInputStream for status 400 and above, so error
            // replies are read from the error stream, which can be null.
            InputStream replyStream = stub.getResponseCode() < 400 ? stub.getInputStream() : stub.getErrorStream();
            byte[] reply = replyStream == null ? new byte[0] : replyStream.readAllBytes();
            if (stub.getContentType() != null) {
                exchange.getResponseHeaders().set("Content-Type", stub.getContentType());
            }
            // For HttpServer a length of -1 means no body and 0 means chunked, so an empty reply
            // is sent as -1.
            exchange.sendResponseHeaders(stub.getResponseCode(), reply.length == 0 ? -1 : reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        front.start();
    }

    @AfterClass
    public static void stopFront() {
        // A delay of 0 stops the forwarder without waiting for open exchanges.
        front.stop(0);
    }

    /**
     * Opens the screen with tag_search set to "rain" and reads its private template list by
     * reflection. It then polls until the list holds six real titles.
     */
    private static <T extends Activity> void scrollsToTheThirdPage(Class<T> screen, String listField) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("tag_search", "rain");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        List<Template> items = field(activity, listField);
        RecyclerView list = activity.findViewById(R.id.all_videos);
        List<String> titles = new ArrayList<>();
        waitUntil(() -> {
            titles.clear();
            titles.addAll(titles(items));
            // Titles shown as "-" are dropped, so only template entries are counted toward the
            // six.
            titles.removeIf("-"::equals);
            // The loader must be gone too, so the check does not pass while a page is still
            // loading.
            if (titles.size() == 6 && activity.findViewById(R.id.progreee).getVisibility() == View.GONE) {
                return true;
            }
            // Back up and down again: a list already at its end reports no scroll.
            list.scrollBy(0, -5000);
            list.scrollBy(0, 5000);
            return false;
        });
        assertEquals(Arrays.asList("Rain 1", "Rain 2", "Rain 3", "Rain 4", "Rain 5", "Rain 6"), titles);
    }

    @Test
    public void searchReachesEveryPage() throws Exception {
        scrollsToTheThirdPage(SearchActivity.class, "templates");
    }

    @Test
    public void categoryReachesEveryPage() throws Exception {
        scrollsToTheThirdPage(CatDataActivity.class, "items");
    }

    /**
     * Page 2 first gets an error status and page 3 an unreadable reply; scrolling asks for each
     * again. On a short screen a page of two fills the list, so it can be scrolled back and forth.
     */
    @Test
    @Config(qualifiers = "h300dp")
    public void failedPagesAreAskedForAgain() throws Exception {
        // Failing requests remove their pages from the set, so the set is refilled before the
        // second screen runs.
        failOnce.addAll(Arrays.asList(2, 3));
        scrollsToTheThirdPage(SearchActivity.class, "templates");
        failOnce.addAll(Arrays.asList(2, 3));
        scrollsToTheThirdPage(CatDataActivity.class, "items");
    }
}
