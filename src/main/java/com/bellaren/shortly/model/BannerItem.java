package com.bellaren.shortly.model;

import com.google.gson.annotations.SerializedName;

/**
 * One banner of getAllBanners.php: an image (relative to APIClient.baseUrlFromJNI()) and the
 * category it opens.
 */
public class BannerItem {
    @SerializedName("id")
    private String id;
    @SerializedName("image")
    private String image;
    @SerializedName("category")
    private String category;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getCategory() {
        return category;
    }
}
