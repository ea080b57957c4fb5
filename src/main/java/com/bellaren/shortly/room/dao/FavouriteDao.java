/*
 * Room DAO over the favourites table: count tells whether a template id is stored, and delete
 * removes every row with that id.
 */
package com.bellaren.shortly.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.bellaren.shortly.room.entity.FavouriteEntity;

import java.util.List;

@Dao
public interface FavouriteDao {
    /**
     * In the order they were stored.
     */
    @Query("SELECT * FROM favourites ORDER BY uid")
    List<FavouriteEntity> getAll();

    @Query("SELECT COUNT(*) FROM favourites WHERE templateId = :templateId")
    int count(String templateId);

    /**
     * templateId has no unique constraint, so inserting the same template twice stores two rows;
     * count then returns 2, and one delete removes both.
     */
    @Insert
    void insert(FavouriteEntity favourite);

    @Query("DELETE FROM favourites WHERE templateId = :templateId")
    void delete(String templateId);
}
