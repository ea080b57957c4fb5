/*
 * Drives VideoEditorActivity with native graphics and checks what it shows, how its music, text,
 * ordering and picture-change flows behave, and what its export writes. setUp creates a red and a
 * green picture, extracts the love1 template, fills SelectImageActivity's static selection lists,
 * copies the overlay and watermark videos, and sets the sizes and durations the media shadows
 * report. Each test opens the editor through openEditor, clicks views, and hands other activities'
 * results back with receiveResult. colourAt samples the preview's centre pixel at a frame, and the
 * static fields selectedMusicPath and imagePaths carry the editor's state to the assertions.
 */
package com.bellaren.shortly.activity;

import static com.bellaren.shortly.activity.EditorFixtures.centreColour;
import static com.bellaren.shortly.activity.EditorFixtures.devicePicture;
import static com.bellaren.shortly.activity.EditorFixtures.hasAudio;
import static com.bellaren.shortly.activity.EditorFixtures.idleUntil;
import static com.bellaren.shortly.activity.EditorFixtures.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bellaren.shortly.AppUtils;
import com.bellaren.shortly.ReorderTouchCallback;
import com.bellaren.shortly.adapter.ReorderAdapter;
import com.bellaren.shortly.view.PrefsHelper;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.lyricalvideomaker.vidmax.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;

// Real pixels need native graphics, which runs in a class loader of its own; the app's start
// (MyApplication) is left out here because native-lib, which it loads, joins one class loader only.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", application = Application.class)
public class VideoEditorActivityTest {
    /**
     * Opaque ARGB values (alpha FF) that the pictures are filled with and that colourAt results
     * are compared against.
     */
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;
    private static final int BLUE = 0xFF0000FF;
    /**
     * app, red and green are set again by setUp before every test.
     */
    private Application app;
    private File red;
    private File green;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        EditorFixtures.registerMediaStore();
        // red and green become the two selected pictures in that order, which is why frame 0 is
        // red and frame 30 is green.
        red = devicePicture("red.png", RED);
        green = devicePicture("green.png", GREEN);
        EditorFixtures.extractedTemplate(app, "love1");
        // The selection lists are static, so they are cleared first; otherwise entries from an
        // earlier test would stay and add slots.
        SelectImageActivity.selectedImages.clear();
        SelectImageActivity.originalImagePaths.clear();
        // selectedImages and originalImagePaths are filled in step, one entry each per picture, so
        // index i in both refers to the same picture.
        for (File picture : new File[]{red, green}) {
            SelectImageActivity.selectedImages.add(new SelectImageActivity.SelectedImage());
            SelectImageActivity.originalImagePaths.add(picture.getAbsolutePath());
        }
        // what MainActivity.copyDefaultAssets puts in place at the app's start
        String overlay = new File(AppUtils.getFolderPath(app, ".overlay"), "overlay.mp4").getAbsolutePath();
        PreviewTemplate.copyAsset(app, overlay, "overlay.mp4");
        PreviewTemplate.copyAsset(app, new File(AppUtils.getFolderPath(app, ".watermark"), "watermark.mp4").getAbsolutePath(), "watermark.mp4");
        // a device's decoders: the overlay's size and the music's length
        ShadowMediaMetadataRetriever.addMetadata(overlay, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(overlay, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        // Every MediaPlayer source reports a 2064 ms duration with no preparation delay, so music
        // is always a little longer than the 2000 ms animation.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2064, 0));
        // PrefsHelper must be initialised before putString, and the editor reads this ad model
        // from it when it opens.
        PrefsHelper.init(app);
        PrefsHelper.putString("ADMOB_ADS_MODEL", "{\"status\":0,\"adType\":0,\"interstitialId\":\"i\",\"rewardedAdId\":\"r\",\"rewardedInterstitialId\":\"ri\"}");
    }

    /**
     * Opens the editor on the love1 template in the extracted ae folder with the title Forever
     * Yours, then waits, with a limit of 10, until the Lottie composition has loaded, since no
     * frame or colour can be read before that.
     */
    private VideoEditorActivity openEditor() throws Exception {
        Intent intent = new Intent(app, VideoEditorActivity.class)
                .putExtra("filepath", AppUtils.getFolderPath(app, "ae"))
                .putExtra("code", "love1")
                .putExtra("videoTitle", "Forever Yours");
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, intent).setup().get();
        idleUntil(() -> editor.lottieView.getComposition() != null, 10);
        return editor;
    }

    /**
     * The animation is paused before the frame is set so playback can't move off that frame before
     * the centre pixel is read.
     */
    private static int colourAt(LottieAnimationView lottieView, int frame) {
        lottieView.pauseAnimation();
        lottieView.setFrame(frame);
        return centreColour(lottieView);
    }

    @Test
    public void theEditorShowsTheChosenPicturesWithTheTemplatesTextAndMusic() throws Exception {
        VideoEditorActivity editor = openEditor();
        // Frame 0 shows the first selected picture and frame 30 the second.
        assertEquals(RED, colourAt(editor.lottieView, 0));
        assertEquals(GREEN, colourAt(editor.lottieView, 30));
        // With audio.mp3 present in the template folder, the editor takes it as the music on
        // opening.
        assertEquals(new File(AppUtils.getFolderPath(app, "ae"), "love1/audio.mp3").getAbsolutePath(), VideoEditorActivity.selectedMusicPath);

        editor.findViewById(R.id.btn_music).performClick();
        assertEquals("audio.mp3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.musicName)).getText().toString());
        editor.findViewById(R.id.btn_change_text).performClick();
        RecyclerView texts = ShadowDialog.getLatestDialog().findViewById(R.id.textChangeRv);
        // The dialog's list is not laid out on its own here, so measure and layout create its rows
        // before getChildAt(0) can be read.
        texts.measure(0, 0);
        texts.layout(0, 0, 1000, 1000);
        assertEquals("Forever Yours", ((TextView) texts.getChildAt(0)).getText().toString());

        // a template without audio keeps no track from the one before
        new File(AppUtils.getFolderPath(app, "ae"), "love1/audio.mp3").delete();
        // selectedMusicPath is static, so the null after this second opening shows the editor
        // reset it and did not keep the first editor's track.
        openEditor();
        assertNull(VideoEditorActivity.selectedMusicPath);
    }

    @Test
    public void theDefaultMusicWithAnUnplayableTrackKeepsTheEditorRunning() throws Exception {
        String audio = new File(AppUtils.getFolderPath(app, "ae"), "love1/audio.mp3").getAbsolutePath();
        // Preparing the template's audio now throws an IOException, as a device without a matching
        // decoder would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(audio)), new IOException("no decoder"));
        VideoEditorActivity editor = openEditor();
        editor.findViewById(R.id.btn_music).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.default_Music).performClick();
        assertEquals("audio.mp3", ((TextView) sheet.findViewById(R.id.musicName)).getText().toString());
        // Choosing the default track still names it and the animation keeps playing, so the failed
        // preparation does not stop the editor.
        assertTrue(editor.lottieView.isAnimating());
    }

    @Test
    public void aShortTemplateKeepsItsSizeInHighQuality() throws Exception {
        String overlay = new File(AppUtils.getFolderPath(app, ".overlay"), "overlay.mp4").getAbsolutePath();
        // Replaces the 64 x 64 from setUp for the same overlay path.
        ShadowMediaMetadataRetriever.addMetadata(overlay, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "590");
        ShadowMediaMetadataRetriever.addMetadata(overlay, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "740");
        VideoEditorActivity editor = openEditor();
        editor.findViewById(R.id.btn_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.res1080p).performClick();
        // At 1080p the video size stays the overlay's own 590 x 740 rather than being scaled.
        assertEquals(590, editor.videoWidth);
        assertEquals(740, editor.videoHeight);
    }

    @Test
    public void aDeviceTrackReplacesTheTemplatesMusicUntilTheDefaultIsChosenAgain() throws Exception {
        // A track under the external Music folder, copied in so SelectMusicActivity can list it.
        File melody = new File(Environment.getExternalStorageDirectory(), "Music/Melody.mp3");
        melody.getParentFile().mkdirs();
        Files.copy(new File("stubs/device/Music/Melody.mp3").toPath(), melody.toPath());
        VideoEditorActivity editor = openEditor();
        editor.findViewById(R.id.btn_music).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView musicName = sheet.findViewById(R.id.musicName);
        sheet.findViewById(R.id.llAdd_Music).performClick();
        // Tapping add music starts a pick for result, whose request code is checked next.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(VideoEditorActivity.REQUEST_PICK_MUSIC, pick.requestCode);

        SelectMusicActivity tracks = Robolectric.buildActivity(SelectMusicActivity.class, pick.intent).setup().get();
        // The first page of the picker's ViewPager is a ListView, and its row 0 is expected to be
        // Melody.mp3, as the path check below confirms.
        ListView list = (ListView) ((ViewPager) tracks.findViewById(R.id.viewPager)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(tracks).getResultCode());
        // The result goes back with null data, and the chosen path is then read from the static
        // selectedMusicPath.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertEquals(melody.getAbsolutePath(), VideoEditorActivity.selectedMusicPath);
        // musicName is the TextView captured before the pick, so the sheet that stayed open is
        // updated in place.
        assertEquals("Melody.mp3", musicName.getText().toString());

        // Default music restores the template's audio.mp3 in both the label and selectedMusicPath.
        sheet.findViewById(R.id.default_Music).performClick();
        assertEquals("audio.mp3", musicName.getText().toString());
        assertTrue(VideoEditorActivity.selectedMusicPath.endsWith("love1/audio.mp3"));
    }

    @Test
    public void arrangingThePicturesReordersThePreview() throws Exception {
        VideoEditorActivity editor = openEditor();
        RecyclerView thumbs = editor.findViewById(R.id.image_rv);
        // Child 2 follows the two picture thumbnails; children 0 and 1 change single pictures, as
        // the next test shows with child 1.
        thumbs.getChildAt(2).performClick();
        ShadowActivity.IntentForResult arrange = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(VideoEditorActivity.REQUEST_CHANGE_ALL_IMAGES, arrange.requestCode);

        ArrangeOrderingActivity arranging = Robolectric.buildActivity(ArrangeOrderingActivity.class, arrange.intent).setup().get();
        RecyclerView grid = arranging.findViewById(R.id.rv_reordering);
        // onMove swaps adapter positions 0 and 1 the way a drag would, without any touch events.
        new ReorderTouchCallback((ReorderAdapter) grid.getAdapter())
                .onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(1));
        arranging.findViewById(R.id.done_arrange).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(arranging).getResultCode());

        shadowOf(editor).receiveResult(arrange.intent, Activity.RESULT_OK, null);
        // After the result the colours swap: green at frame 0 and red at frame 30, the reverse of
        // the order from setUp.
        assertEquals(GREEN, colourAt(editor.lottieView, 0));
        assertEquals(RED, colourAt(editor.lottieView, 30));
    }

    @Test
    public void aChangedPictureIsPickedCroppedToItsSlotAndShown() throws Exception {
        File blue = devicePicture("blue.png", BLUE);
        // Dating blue.png a minute after the others puts it at child 0 of the picker below; the
        // count of 3 is red, green and blue.
        blue.setLastModified(System.currentTimeMillis() + 60000);
        VideoEditorActivity editor = openEditor();
        ((RecyclerView) editor.findViewById(R.id.image_rv)).getChildAt(1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1005, pick.requestCode);

        SelectImageOneByOne picker = Robolectric.buildActivity(SelectImageOneByOne.class, pick.intent).setup().get();
        RecyclerView images = picker.findViewById(R.id.rv_gallery_images);
        // The gallery fills asynchronously, so the wait lasts until all three device pictures are
        // listed before the list is laid out.
        idleUntil(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 3, 10);
        images.measure(0, 0);
        images.layout(0, 0, 1000, 1000);
        images.getChildAt(0).performClick();
        // The picker's result intent carries the chosen picture, and the editor answers by
        // starting a crop.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        UCropActivity cropping = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // The crop result is forwarded with the code and data UCropActivity set during setup, with
        // no touch on the crop screen.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropping).getResultCode(), shadowOf(cropping).getResultIntent());

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // imagePaths.get(1) is the cropped file for slot 1; decoding only the bounds reads its
        // size without loading pixels.
        try (FileInputStream in = new FileInputStream(VideoEditorActivity.imagePaths.get(1))) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // the slot is 360 x 640, so 120 x 160 is cropped to 90 x 160
        assertEquals(90, bounds.outWidth);
        assertEquals(160, bounds.outHeight);
        // Slot 1 at frame 30 now shows blue, while slot 0 at frame 0 keeps red.
        assertEquals(BLUE, colourAt(editor.lottieView, 30));
        assertEquals(RED, colourAt(editor.lottieView, 0));
    }

    /**
     * Clicks save, the quality button whose id is passed, then export, and waits up to 120 for a
     * started activity; the export must end by starting SaveVideoActivity with a finalVideo extra
     * inside the VideoOutput folder, and callers get that file to probe.
     */
    private File export(VideoEditorActivity editor, int quality) throws Exception {
        editor.findViewById(R.id.btn_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(quality).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exportVideo).performClick();
        // peekNextStartedActivity leaves the intent queued so getNextStartedActivity below can
        // still take it.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 120);
        Intent saved = shadowOf(app).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), saved.getComponent().getClassName());
        File video = new File(saved.getStringExtra("finalVideo"));
        assertEquals(AppUtils.getOutputFolder(app, "VideoOutput"), video.getParentFile());
        return video;
    }

    @Test
    public void an480pExportWithoutTheWatermarkIsTheAnimationsLength() throws Exception {
        VideoEditorActivity editor = openEditor();
        // Tapping the watermark and confirming with cv_yes hides it, checked before export.
        editor.findViewById(R.id.ivWatermark).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_yes).performClick();
        assertTrue(editor.findViewById(R.id.ivWatermark).getVisibility() != android.view.View.VISIBLE);

        File video = export(editor, R.id.res480p);
        // Choosing 480p gives a file named _360p with 360 x 640 frames and a 2.000000 s length,
        // the animation's 2000 ms rather than the 2064 ms music.
        assertTrue(video.getName().endsWith("_360p.mp4"));
        assertEquals("360,640,2.000000", probe(video));
        assertTrue(hasAudio(video));
        // half the bar for the rendered frames, half for ffmpeg's time over the animation's 2000 ms
        assertEquals(100, ((NumberProgressBar) editor.exportDialog.findViewById(R.id.progress_download_video)).getProgress());
    }

    @Test
    public void an1080pExportWithTheWatermarkAndTheMusicMuted() throws Exception {
        VideoEditorActivity editor = openEditor();
        editor.findViewById(R.id.btn_music).performClick();
        // llMute silences the music, so the export has no audio stream.
        ShadowDialog.getLatestDialog().findViewById(R.id.llMute).performClick();
        File video = export(editor, R.id.res1080p);
        // At 1080p the output is 720 x 1280 with the same 2 s length.
        assertEquals("720,1280,2.000000", probe(video));
        assertFalse(hasAudio(video));
    }

    @Test
    public void aFailedFfmpegPassClosesTheExportDialog() throws Exception {
        VideoEditorActivity editor = openEditor();
        // The overlay is overwritten with one byte only after the editor has opened, so the
        // failure comes in the ffmpeg pass rather than at opening.
        Files.write(new File(AppUtils.getFolderPath(app, ".overlay"), "overlay.mp4").toPath(), new byte[]{0});
        editor.findViewById(R.id.btn_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.res480p).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exportVideo).performClick();
        // String.valueOf lets startsWith run even while no toast has been shown yet.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed"), 120);
        assertFalse(editor.exportDialog.isShowing());
    }
}
