/*
 * Checks that SelectImageActivity lists device pictures newest first and picks as many as
 * numbers_of_images allows. Taps keep their order, and tapping a picked picture again removes it.
 * Next only opens VideoEditorActivity once the count is full. The selection is read back from
 * static fields that the editor is given through them.
 */
package com.bellaren.shortly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lyricalvideomaker.vidmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {

    @Test
    public void picksTheTemplatesNumberOfDevicePicturesInTapOrderThenOpensTheEditor() throws Exception {
        EditorFixtures.registerMediaStore();
        // Times of last change are 60 s old, now, and 60 s ahead, which gives a fixed newest-first
        // order: newest at 0, newer at 1, older at 2.
        File older = EditorFixtures.devicePicture("older.png", 0xFFFF0000);
        older.setLastModified(System.currentTimeMillis() - 60000);
        File newer = EditorFixtures.devicePicture("newer.png", 0xFF00FF00);
        File newest = EditorFixtures.devicePicture("newest.png", 0xFF0000FF);
        newest.setLastModified(System.currentTimeMillis() + 60000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectImageActivity.class)
                .putExtra("filepath", "/ae").putExtra("code", "love1").putExtra("numbers_of_images", "2")
                .putExtra("videoTitle", "Forever Yours");
        SelectImageActivity picker = Robolectric.buildActivity(SelectImageActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_images);
        TextView count = picker.findViewById(R.id.tv_selected_count);

        // newest first: newest, newer, older; a third pick is refused, a second tap gives one back
        grid.getChildAt(2).performClick();
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        assertEquals("2 / 2", count.getText().toString());
        // Tapping older again drops it, which leaves only newest.
        grid.getChildAt(2).performClick();
        assertEquals("1 / 2", count.getText().toString());
        picker.findViewById(R.id.btn_next).performClick();
        // With one of two picked, Next starts nothing.
        assertNull(shadowOf(picker).getNextStartedActivity());

        grid.getChildAt(1).performClick();
        picker.findViewById(R.id.btn_next).performClick();
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("love1", editor.getStringExtra("code"));
        assertEquals("/ae", editor.getStringExtra("filepath"));
        assertEquals("Forever Yours", editor.getStringExtra("videoTitle"));
        // After older was dropped and newer added, the paths follow tap order: newest, then newer.
        assertEquals(Arrays.asList(newest.getAbsolutePath(), newer.getAbsolutePath()), SelectImageActivity.originalImagePaths);
        assertEquals(2, SelectImageActivity.selectionCount);
        // A picture that has not been edited has an empty edited path.
        assertEquals("", SelectImageActivity.selectedImages.get(1).getEditedPath());
    }
}
