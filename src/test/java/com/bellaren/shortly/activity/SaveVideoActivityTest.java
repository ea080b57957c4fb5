/*
 * Shares a rendered video from SaveVideoActivity. setUp registers the media store, creates a
 * one-second red clip in the VideoOutput folder with ffmpeg, and opens the screen on it. The tests
 * check that the whatsapp button puts a byte-identical copy under Movies in the media store, that
 * more sends it through the file provider, and that backHome starts MainActivity with a cleared
 * task.
 */
package com.bellaren.shortly.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bellaren.shortly.AppUtils;
import com.lyricalvideomaker.vidmax.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SaveVideoActivityTest {
    private Application app;
    /**
     * The clip built with ffmpeg in setUp; both tests compare against its name or bytes.
     */
    private File video;
    private SaveVideoActivity share;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        EditorFixtures.registerMediaStore();
        video = new File(AppUtils.getOutputFolder(app, "VideoOutput"), "VidMax1_360p.mp4");
        // ffmpeg must be on the PATH; the lavfi color source makes a 64x64 red clip one second
        // long, in yuv420p.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=red:s=64x64:d=1",
                "-pix_fmt", "yuv420p", video.getAbsolutePath()).start();
        // Exit code 0 shows the clip was written before the activity reads it.
        assertEquals(0, ffmpeg.waitFor());
        share = Robolectric.buildActivity(SaveVideoActivity.class,
                new Intent(app, SaveVideoActivity.class).putExtra("finalVideo", video.getAbsolutePath())).setup().get();
    }

    @Test
    public void saveCopiesTheVideoIntoTheGallery() throws Exception {
        share.findViewById(R.id.whatsapp).performClick();
        // Looks the copy up by display name, which matches the source file's name
        // "VidMax1_360p.mp4".
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, MediaStore.Video.Media.DISPLAY_NAME + " = ?",
                new String[]{video.getName()}, null)) {
            assertTrue(cursor.moveToFirst());
            File saved = new File(cursor.getString(0));
            assertEquals("Movies", saved.getParentFile().getName());
            // Comparing full contents shows the copy was not re-encoded.
            assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void shareOffersTheVideoThroughTheFileProviderAndHomeClearsTheScreens() {
        share.findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The more button starts a chooser, and the chooser's EXTRA_INTENT carries the actual
        // ACTION_SEND intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lyricalvideomaker.vidmax.provider", stream.getAuthority());
        // The provider URI ends with the file name, not the absolute path.
        assertTrue(stream.getPath().endsWith(video.getName()));

        share.findViewById(R.id.backHome).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags are a bit mask, so the test checks the single CLEAR_TASK bit.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
