/*
 * Stand-in of strongSwan's Android application class (org.strongswan.android.logic), which no
 * registry serves: the Application that keeps its context for strongSwan's other classes.
 */
package org.strongswan.android.logic;

import android.app.Application;
import android.content.Context;

public class StrongSwanApplication extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
