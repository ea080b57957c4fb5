/*
 * Checks that FileDecriptActivity's decode button overwrites the input field with a decryption,
 * and that decrypt returns null for text that is not cipher text.
 */
package com.bellaren.shortly.decript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.lyricalvideomaker.vidmax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileDecriptActivityTest {

    @Test
    public void decodeButtonShowsTheDecryptionOfTheEncodedText() {
        FileDecriptActivity activity = Robolectric.buildActivity(FileDecriptActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.textViewOriginal);
        // This typed text is replaced by the click, as the assertion below shows.
        input.setText("typed");

        activity.findViewById(R.id.decode).performClick();

        // The encoded text is empty as written, so the decryption is an empty string.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void decryptReturnsNullForInputThatIsNotCipherText() {
        FileDecriptActivity activity = Robolectric.buildActivity(FileDecriptActivity.class).setup().get();
        // Input that fails decoding makes decrypt return null instead of throwing.
        assertNull(activity.decrypt("not base64 cipher text"));
    }
}
