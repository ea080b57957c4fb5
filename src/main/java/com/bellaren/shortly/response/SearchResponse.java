/*
 * Gson fills templates from the reply's "templates" array; a reply without that key leaves it
 * null, not an empty list.
 */
package com.bellaren.shortly.response;

import com.bellaren.shortly.model.Template;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of getTemplates.php results.
 */
public class SearchResponse {
    @SerializedName("templates")
    private List<Template> templates;

    public List<Template> getTemplates() {
        return templates;
    }
}
