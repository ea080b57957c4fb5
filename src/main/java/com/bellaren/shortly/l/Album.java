/*
 * Holds a bucket name and its list of picture paths. The getter hands out the stored list itself,
 * so AlbumListAdapter's count and ImageGridAdapter's grid read whatever that list holds at the
 * time.
 */
package com.bellaren.shortly.l;

import java.util.ArrayList;

/**
 * One bucket (folder) of the device's pictures, with its picture paths newest first.
 */
public class Album {
    private String bucketName;
    /**
     * Starts empty, so the no-argument constructor gives zero paths rather than null.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    public Album() {
    }

    public Album(String bucketName, ArrayList<String> imagePaths) {
        this.bucketName = bucketName;
        this.imagePaths = imagePaths;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }
}
