/*
 * A read-only record that Gson fills from getTemplates.php's JSON. Each @SerializedName gives the
 * snake_case key a field is read from, and each getter returns its field unchanged. Every value,
 * counts and dates included, is kept as a String, so callers that need numbers parse them
 * themselves. A key missing from the reply leaves its field null.
 */
package com.bellaren.shortly.model;

import com.google.gson.annotations.SerializedName;

/**
 * One template as getTemplates.php lists it; the field names match the notification payload that
 * MyApplication routes. Links are relative to APIClient.baseUrlFromJNI().
 */
public class Template {
    @SerializedName("id")
    private String id;
    @SerializedName("code")
    private String code;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;
    @SerializedName("template")
    private String template;
    /**
     * Kept as text. A caller that needs the count must parse it and deal with a missing or
     * non-numeric value.
     */
    @SerializedName("numbers_of_images")
    private String numbersOfImages;
    @SerializedName("views")
    private String views;
    @SerializedName("created")
    private String created;
    @SerializedName("video_link")
    private String videoLink;
    @SerializedName("zip_link")
    private String zipLink;
    @SerializedName("thumb_link")
    private String thumbLink;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getUserName() {
        return userName;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTemplate() {
        return template;
    }

    public String getNumbersOfImages() {
        return numbersOfImages;
    }

    public String getViews() {
        return views;
    }

    public String getCreated() {
        return created;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getZipLink() {
        return zipLink;
    }

    public String getThumbLink() {
        return thumbLink;
    }
}
