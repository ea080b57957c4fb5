/*
 * Stand-in of ExoPlayer 2's DatabaseProvider (com.google.android.exoplayer2.database), which no
 * registry serves: the database the player's cache keeps its index in.
 */
package com.google.android.exoplayer2.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseProvider {
    SQLiteDatabase getWritableDatabase();

    SQLiteDatabase getReadableDatabase();
}
