/*
 * These tests check that the album lists only the .mp4 files in the VideoOutput folder, newest
 * first by modified time, and that tapping one opens SaveVideoActivity with that file's absolute
 * path.
 */
package com.bellaren.shortly.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bellaren.shortly.AppUtils;
import com.lyricalvideomaker.vidmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    @Test
    public void listsTheMadeVideosNewestFirstAndOpensOne() throws Exception {
        File folder = AppUtils.getOutputFolder(RuntimeEnvironment.getApplication(), "VideoOutput");
        File older = new File(folder, "older480p.mp4");
        File newer = new File(folder, "newer1080p.mp4");
        older.createNewFile();
        newer.createNewFile();
        // The .txt file has to be left out, which the count of 2 below checks.
        new File(folder, "notes.txt").createNewFile();
        // Modified times are in milliseconds, and 2,000,000 is later than 1,000,000, so the newer
        // file sorts to position 0.
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        ListView list = album.findViewById(R.id.video_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("newer1080p.mp4", list.getAdapter().getItem(0));

        // After sorting, position 1 is the older file, and its path is the one expected in the
        // started intent.
        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(older.getAbsolutePath(), open.getStringExtra("finalVideo"));
    }
}
