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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * Both template screens scroll through three pages: the server holds six "rain" templates and
 * sends two a page.
 */
@RunWith(RobolectricTestRunner.class)
public class PagingTest extends BrowseTestSupport {

    /** Shadows ServerTestBase's start: the stand-in server runs on a copy of its data with those templates. */
    @BeforeClass
    public static void startServer() throws IOException {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(
                new File("stubs/server/data/data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        data.addProperty("page_size", 2);
        JsonArray templates = data.getAsJsonArray("templates");
        for (int i = 1; i <= 6; i++) {
            JsonObject rain = templates.get(0).deepCopy().getAsJsonObject();
            rain.addProperty("id", 100 + i);
            rain.addProperty("title", "Rain " + i);
            rain.addProperty("tags", "rain");
            templates.add(rain);
        }
        File dir = Files.createTempDirectory("paging").toFile();
        Files.write(new File(dir, "data.json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", dir.getPath());
        try {
            server = StubServer.start(StubServer.configuredPort());
        } finally {
            System.clearProperty("stub.data");
        }
    }

    private static <T extends Activity> void scrollsToTheThirdPage(Class<T> screen, String listField) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("tag_search", "rain");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        List<Template> items = field(activity, listField);
        RecyclerView list = activity.findViewById(R.id.all_videos);
        List<String> titles = new ArrayList<>();
        waitUntil(() -> {
            list.scrollBy(0, 5000);
            titles.clear();
            titles.addAll(titles(items));
            titles.removeIf("-"::equals);
            return titles.size() == 6 && activity.findViewById(R.id.progreee).getVisibility() == View.GONE;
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
}
