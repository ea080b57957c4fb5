/*
 * Stand-in of mobile-ffmpeg's Statistics (com.arthenica.mobileffmpeg), which no registry serves: the
 * progress ffmpeg reports while it runs; time is the output position in milliseconds.
 */
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
