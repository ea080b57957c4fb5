package com.bellaren.shortly.view;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static wrapper over the app's SharedPreferences. init must run before any get or put; calling it
 * again is harmless.
 */
public class PrefsHelper {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Returns null for a key never stored.
     */
    public static String getString(String key) {
        return preferences.getString(key, null);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns false for a key never stored.
     */
    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
