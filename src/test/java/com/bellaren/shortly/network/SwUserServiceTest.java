/*
 * Calls the app's service endpoints synchronously with execute() and checks the parsed bodies:
 * template search and paging, template archives and media links, categories, servers, banners, ad
 * config, settings, and the view and creation counters. body() builds the template request and
 * get() fetches paths relative to the base URL with a plain OkHttpClient. The counter test changes
 * server state, since each addViews call raises the stored count by one.
 */
package com.bellaren.shortly.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bellaren.shortly.model.AdConfig;
import com.bellaren.shortly.model.AppSettings;
import com.bellaren.shortly.model.BannerItem;
import com.bellaren.shortly.model.CategoryItem;
import com.bellaren.shortly.model.ServerInfo;
import com.bellaren.shortly.model.Template;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.ServerTestBase;

@RunWith(RobolectricTestRunner.class)
public class SwUserServiceTest extends ServerTestBase {

    /**
     * Template request body: the app id, a 1-based page number and a search text; an empty search
     * lists every template page by page.
     */
    private static JsonObject body(int page, String search) {
        JsonObject body = new JsonObject();
        body.addProperty("app", "com.lyricalvideomaker.vidmax");
        body.addProperty("page", page);
        body.addProperty("search", search);
        return body;
    }

    /**
     * Template and banner links are relative to APIClient.baseUrlFromJNI(), so they are fetched
     * through here; the settings links are absolute and are fetched directly below.
     */
    private static Response get(String path) throws IOException {
        return new OkHttpClient().newCall(new Request.Builder().url(APIClient.baseUrlFromJNI() + path).build()).execute();
    }

    @Test
    public void searchReturnsOnlyMatchingTemplatesPageByPage() throws IOException {
        List<String> titles = new ArrayList<>();
        for (Template t : APIClient.createService().getSearchedTemplates(body(1, "Birthday")).execute().body().getTemplates()) {
            titles.add(t.getTitle());
        }
        assertEquals(List.of("Happy Birthday", "Birthday Wishes", "Party Time"), titles);

        SwUserService service = APIClient.createService();
        // Seven templates in all: page 1 holds 4, page 2 the remaining 3, and page 3, past the
        // end, an empty list rather than an error.
        assertEquals(4, service.getAllTemplates(body(1, "")).execute().body().getTemplates().size());
        assertEquals(3, service.getAllTemplates(body(2, "")).execute().body().getTemplates().size());
        assertEquals(0, service.getAllTemplates(body(3, "")).execute().body().getTemplates().size());
    }

    @Test
    public void templateZipHoldsWhatTheEditorReads() throws IOException {
        Template t = APIClient.createService().getSearchedTemplates(body(1, "party")).execute().body().getTemplates().get(0);
        List<String> names = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(get(t.getZipLink()).body().byteStream())) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) names.add(e.getName());
        }
        String code = t.getCode();
        // The zip's entries sit under a folder named by the template code, which is where the
        // editor reads data.json, text.txt and template.json.
        assertTrue(names.containsAll(List.of(code + "/res/data.json", code + "/res/text.txt", code + "/template.json")));
        // numbersOfImages is a string; each index below it needs its picture, so a value of 2
        // means img_0.png and img_1.png.
        for (int i = 0; i < Integer.parseInt(t.getNumbersOfImages()); i++) {
            assertTrue(names.contains(code + "/res/images/img_" + i + ".png"));
        }
        assertEquals(200, get(t.getThumbLink()).code());
        assertEquals(200, get(t.getVideoLink()).code());
    }

    @Test
    public void listsCategoriesServersAndBanners() throws IOException {
        JsonObject app = new JsonObject();
        app.addProperty("app", "com.lyricalvideomaker.vidmax");
        List<String> names = new ArrayList<>();
        for (CategoryItem c : APIClient.createService().getAllCategory(app).execute().body().getCategories()) {
            names.add(c.getName());
        }
        assertEquals(List.of("Love", "Birthday", "Festival"), names);

        // Servers come from a second base URL through createServiceFromServerUrl, and the body is
        // a bare list.
        List<ServerInfo> servers = APIClient.createServiceFromServerUrl().getAllServers(app).execute().body();
        assertEquals(2, servers.size());
        assertEquals("vpn-fra.example.net", servers.get(0).getGateway());

        List<BannerItem> banners = APIClient.createService().getAllBanners(app).execute().body();
        assertEquals(2, banners.size());
        assertEquals(200, get(banners.get(0).getImage()).code());
    }

    @Test
    public void adsConfigIsTheAppsOwnAndSettingsLinkServedPages() throws IOException {
        List<AdConfig> ads = APIClient.createService().getAdsData("com.lyricalvideomaker.vidmax").execute().body();
        assertEquals(1, ads.size());
        assertEquals(0, ads.get(0).getStatus());
        assertEquals(6, ads.get(0).getAdInterval());
        // Ad config is filtered by package name, so an unknown package gets an empty list.
        assertTrue(APIClient.createService().getAdsData("other.app").execute().body().isEmpty());

        // getSettings takes an empty body and answers with a list whose first entry holds the
        // links.
        AppSettings settings = APIClient.createService().getSettings(new JsonObject()).execute().body().get(0);
        assertEquals(APIClient.baseUrlFromJNI() + "media/privacy.html", settings.getPrivacyPolicy());
        assertEquals(200, new OkHttpClient().newCall(new Request.Builder().url(settings.getTermsConditions()).build()).execute().code());
    }

    @Test
    public void viewsAndCreationsAreCountedPerTemplate() throws Exception {
        // Each call adds one to that template's views and returns the new count in a one-element
        // array, so two calls for id 2 give 216 then 217, while id 5 keeps its own count.
        assertEquals(216, new JSONArray(get("addViews.php?id=2").body().string()).getJSONObject(0).getInt("views"));
        assertEquals(217, new JSONArray(get("addViews.php?id=2").body().string()).getJSONObject(0).getInt("views"));
        assertEquals(31, new JSONArray(get("addCreated.php?id=2").body().string()).getJSONObject(0).getInt("created"));
        assertEquals(78, new JSONArray(get("addViews.php?id=5").body().string()).getJSONObject(0).getInt("views"));
        // The heartbeat template's search result reports the updated 217 as a string, so searches
        // read the same counters.
        assertEquals("217", APIClient.createService().getSearchedTemplates(body(1, "heartbeat")).execute().body().getTemplates().get(0).getViews());
    }
}
