/*
 * Stand-in of Firebase Analytics' FirebaseAnalytics (com.google.firebase.analytics), which no
 * registry serves: one instance per process; nothing is sent.
 */
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
