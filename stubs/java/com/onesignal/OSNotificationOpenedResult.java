/*
 * Stand-in of OneSignal's OSNotificationOpenedResult (com.onesignal), which no registry serves: the
 * notification the user opened.
 */
package com.onesignal;

public class OSNotificationOpenedResult {
    private final OSNotification notification;

    public OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
