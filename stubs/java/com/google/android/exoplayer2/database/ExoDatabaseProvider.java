/*
 * Stand-in of ExoPlayer 2's ExoDatabaseProvider (com.google.android.exoplayer2.database), which no
 * registry serves: an SQLite database of its own, "exoplayer_internal.db".
 */
package com.google.android.exoplayer2.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ExoDatabaseProvider extends SQLiteOpenHelper implements DatabaseProvider {

    public ExoDatabaseProvider(Context context) {
        super(context.getApplicationContext(), "exoplayer_internal.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
