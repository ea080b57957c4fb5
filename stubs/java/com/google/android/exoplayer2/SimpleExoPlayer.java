/*
 * Stand-in of ExoPlayer's SimpleExoPlayer (com.google.android.exoplayer2), which no registry serves.
 * A plain engine stand-in: it keeps the media item and whether it
 * is prepared and asked to play, and decodes nothing.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public class SimpleExoPlayer implements Player {
    private MediaItem mediaItem;
    private boolean prepared;
    private boolean playWhenReady;

    private SimpleExoPlayer() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public void prepare() {
        prepared = mediaItem != null;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public void release() {
        prepared = false;
        mediaItem = null;
    }
}
