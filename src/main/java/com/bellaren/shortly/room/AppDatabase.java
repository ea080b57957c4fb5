/*
 * Room database holding only the favourites table, at schema version 1; favouriteDao returns
 * Room's generated accessor for it.
 */
package com.bellaren.shortly.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.bellaren.shortly.room.dao.FavouriteDao;
import com.bellaren.shortly.room.entity.FavouriteEntity;

@Database(entities = {FavouriteEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract FavouriteDao favouriteDao();
}
