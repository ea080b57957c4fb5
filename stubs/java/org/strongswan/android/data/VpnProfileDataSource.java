/*
 * Stand-in of strongSwan's VpnProfileDataSource (org.strongswan.android.data), which no registry
 * serves: VPN profiles kept in an SQLite database of the app.
 */
package org.strongswan.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.UUID;

public class VpnProfileDataSource {
    private static final String TABLE = "vpnprofile";
    private final SQLiteOpenHelper helper;

    public VpnProfileDataSource(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "strongswan.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Only these six columns are made, with no _id row key and none of the certificate
                // columns that strongSwan's own profile table has.
                db.execSQL("CREATE TABLE " + TABLE + " (_uuid TEXT UNIQUE, name TEXT, gateway TEXT,"
                        + " username TEXT, password TEXT, vpn_type TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Stores the profile; returns null when it could not be stored.
     */
    public VpnProfile insertProfile(VpnProfile profile) {
        ContentValues values = new ContentValues();
        values.put("_uuid", profile.getUUID().toString());
        values.put("name", profile.getName());
        values.put("gateway", profile.getGateway());
        values.put("username", profile.getUsername());
        values.put("password", profile.getPassword());
        values.put("vpn_type", profile.getVpnType().name());
        return helper.getWritableDatabase().insert(TABLE, null, values) == -1 ? null : profile;
    }

    /**
     * The stored profile with this UUID, or null.
     */
    public VpnProfile getVpnProfile(UUID uuid) {
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, "_uuid = ?",
                new String[]{uuid.toString()}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            VpnProfile profile = new VpnProfile();
            profile.setUUID(uuid);
            profile.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            profile.setGateway(cursor.getString(cursor.getColumnIndexOrThrow("gateway")));
            profile.setUsername(cursor.getString(cursor.getColumnIndexOrThrow("username")));
            profile.setPassword(cursor.getString(cursor.getColumnIndexOrThrow("password")));
            profile.setVpnType(VpnType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("vpn_type"))));
            return profile;
        }
    }
}
