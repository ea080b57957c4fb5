/*
 * Stand-in of OneSignal's SDK entry point (com.onesignal.OneSignal), which no registry serves. There
 * is no push service: handleNotificationOpen takes its place and hands an opened notification to
 * the registered handler, as the SDK does when the user taps a notification.
 */
package com.onesignal;

public class OneSignal {
    private static OSNotificationOpenedHandler notificationOpenedHandler;

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler callback) {
        notificationOpenedHandler = callback;
    }

    /**
     * Delivers an opened notification; without a registered handler it is dropped.
     */
    public static void handleNotificationOpen(OSNotificationOpenedResult result) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(result);
        }
    }
}
