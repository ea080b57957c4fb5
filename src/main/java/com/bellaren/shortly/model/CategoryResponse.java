/*
 * Gson fills categories from the reply's "categories" array; getCategories returns null when that
 * key is missing.
 */
package com.bellaren.shortly.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The reply of getallcategory.php.
 */
public class CategoryResponse {
    @SerializedName("categories")
    private ArrayList<CategoryItem> categories;

    public ArrayList<CategoryItem> getCategories() {
        return categories;
    }
}
