/*
 * Stand-in of mobile-ffmpeg's Config (com.arthenica.mobileffmpeg), which no registry serves. It holds
 * the statistics callback, which FFmpeg calls on the main thread with each progress line of a run.
 */
package com.arthenica.mobileffmpeg;

public class Config {
    static volatile StatisticsCallback statisticsCallback;

    private Config() {
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }
}
