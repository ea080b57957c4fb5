/*
 * Writes files into the two status folders under external storage, opens WhatsappActivity and
 * checks which files its list shows. A tap on a row copies that file into the StatusSaver folder,
 * and a folder with nothing in it gives an empty list with the no-status text.
 */
package com.solratro.statusmaker.story;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.bellaren.shortly.AppUtils;
import com.lyricalvideomaker.vidmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WhatsappActivityTest {

    /**
     * Creates the parent folders first, then writes the text as bytes, replacing any earlier file
     * at that path.
     */
    private static File put(String folder, String name, String content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    @Test
    public void listsStatusPicturesAndVideosOfBothFoldersAndSavesTheTappedOne() throws IOException {
        // Of the four files only a.jpg and b.mp4 are media; .nomedia and notes.txt must be left
        // out, which gives the count of 2 below.
        put("WhatsApp/Media/.Statuses", "a.jpg", "picture");
        put("WhatsApp/Media/.Statuses", ".nomedia", "");
        put("WhatsApp/Media/.Statuses", "notes.txt", "text");
        File video = put("Android/media/com.whatsapp/WhatsApp/Media/.Statuses", "b.mp4", "video");

        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.statusList);
        assertEquals(2, list.getAdapter().getCount());
        // The first folder's entry comes before the Android/media one, so b.mp4 is at position 1.
        assertEquals(video, list.getAdapter().getItem(1));

        // Clicking position 1 copies b.mp4 under the same name and with the same bytes into
        // StatusSaver.
        list.performItemClick(null, 1, 1);

        File saved = new File(AppUtils.getFolderPath(activity, "StatusSaver"), "b.mp4");
        assertArrayEquals("video".getBytes(), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void anEmptyStatusFolderListsNothingAndSaysSo() {
        // The folder exists but holds no files.
        new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").mkdirs();

        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();

        assertEquals(0, ((ListView) activity.findViewById(R.id.statusList)).getAdapter().getCount());
        assertEquals(activity.getString(R.string.saver_no_status),
                ((TextView) activity.findViewById(R.id.statusEmpty)).getText().toString());
    }
}
