/*
 * One image and link pair, with private fields that only a reflective reader fills.
 */
package com.wp.girls.number.model;

public class LinksModel {
    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
