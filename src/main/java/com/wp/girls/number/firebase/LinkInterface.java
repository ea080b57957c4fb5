/*
 * Callback receiving link records after each load or failed load.
 */
package com.wp.girls.number.firebase;

import com.wp.girls.number.model.LinksModel;

import java.util.ArrayList;

public interface LinkInterface {
    public void onLinks(ArrayList<LinksModel> links);
}
