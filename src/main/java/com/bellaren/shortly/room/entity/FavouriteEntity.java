package com.bellaren.shortly.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A template marked favourite on its card: its server id and the template as the server sent it
 * (JSON). uid grows with each insert, so it keeps the order they were stored in.
 */
@Entity(tableName = "favourites")
public class FavouriteEntity {
    @PrimaryKey(autoGenerate = true)
    public int uid;
    public String templateId;
    public String templateJson;
}
