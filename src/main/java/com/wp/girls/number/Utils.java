package com.wp.girls.number;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Utils {

    public static String AssetJSONFile(String filename, Context context) throws IOException {
        try (InputStream file = context.getAssets().open(filename)) {
            byte[] formArray = new byte[file.available()];
            int read = 0;
            while (read < formArray.length) {
                read += file.read(formArray, read, formArray.length - read);
            }
            return new String(formArray, StandardCharsets.UTF_8);
        }
    }

    public static Drawable getDrawableFromAssets(String name, Context context) throws IOException {
        try (InputStream stream = context.getAssets().open(name)) {
            return Drawable.createFromStream(stream, null);
        }
    }
}
