/*
 * Keeps integers in the "girls_number_data" preferences file. getInt returns 0 for a key never
 * stored, and setInt writes asynchronously through apply.
 */
package com.wp.girls.number.adsManager;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreUserData {
    private final SharedPreferences pref;

    public StoreUserData(Context context) {
        pref = context.getSharedPreferences("girls_number_data", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return pref.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        pref.edit().putInt(key, value).apply();
    }
}
