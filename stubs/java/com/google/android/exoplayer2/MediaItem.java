/*
 * Stand-in of ExoPlayer's MediaItem (com.google.android.exoplayer2), which no registry serves: the
 * address of the media to play.
 */
package com.google.android.exoplayer2;

import android.net.Uri;

public final class MediaItem {
    public final Uri uri;

    private MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(Uri.parse(uri));
    }
}
