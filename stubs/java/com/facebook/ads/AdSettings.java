/*
 * Stand-in of Facebook Audience Network's com.facebook.ads.AdSettings (the SDK is not served by
 * any registry): it keeps the test device hashes the app registers.
 */
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
