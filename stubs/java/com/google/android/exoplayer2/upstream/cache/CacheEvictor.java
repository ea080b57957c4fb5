/*
 * Stand-in of ExoPlayer 2's CacheEvictor (com.google.android.exoplayer2.upstream.cache), which no
 * registry serves: told by the cache when it has loaded its content.
 */
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
    void onCacheInitialized();
}
