/*
 * Stand-in of mobile-ffmpeg's ExecuteCallback (com.arthenica.mobileffmpeg), which no registry serves.
 */
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
