/*
 * Stand-in of ExoPlayer's Player (com.google.android.exoplayer2), which no registry serves.
 */
package com.google.android.exoplayer2;

public interface Player {
    void setPlayWhenReady(boolean playWhenReady);

    void release();
}
