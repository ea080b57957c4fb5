/*
 * Stand-in of ExoPlayer 2's LeastRecentlyUsedCacheEvictor (com.google.android.exoplayer2.upstream.cache),
 * which no registry serves: it holds the cache's size cap. As in the library, nothing is evicted
 * when the cache is initialised; the stand-in cache writes no spans, so nothing is evicted later.
 */
package com.google.android.exoplayer2.upstream.cache;

public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {
    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public void onCacheInitialized() {
    }
}
