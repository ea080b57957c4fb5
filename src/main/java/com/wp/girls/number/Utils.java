/*
 * Reads files bundled in the app's assets: AssetJSONFile returns a whole asset as UTF-8 text, and
 * getDrawableFromAssets decodes one into a Drawable. Both close their stream and pass any
 * IOException, such as a missing asset, to the caller.
 */
package com.wp.girls.number;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Utils {

    public static String AssetJSONFile(String filename, Context context) throws IOException {
        try (InputStream file = context.getAssets().open(filename)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = file.read(buffer)) != -1; ) {
                text.write(buffer, 0, n);
            }
            // Bytes are gathered first and decoded once, so a multi-byte character split across
            // two reads still decodes correctly.
            return text.toString(StandardCharsets.UTF_8.name());
        }
    }

    public static Drawable getDrawableFromAssets(String name, Context context) throws IOException {
        try (InputStream stream = context.getAssets().open(name)) {
            return Drawable.createFromStream(stream, null);
        }
    }
}
