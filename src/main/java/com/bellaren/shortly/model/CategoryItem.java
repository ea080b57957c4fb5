package com.bellaren.shortly.model;

import com.google.gson.annotations.SerializedName;

/**
 * One category; its name is the search term that opens its templates. The image link is relative
 * to APIClient.baseUrlFromJNI().
 */
public class CategoryItem {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
