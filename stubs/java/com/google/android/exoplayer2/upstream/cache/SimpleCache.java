/*
 * Stand-in of ExoPlayer 2's SimpleCache (com.google.android.exoplayer2.upstream.cache), which no
 * registry serves. It holds the span files (*.exo) found in its folder and in its folder's
 * sub-folders, as the library lays them out, and reports their size.
 */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.DatabaseProvider;

import java.io.File;

public final class SimpleCache {
    private long totalSpace;

    public SimpleCache(File cacheDir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
        cacheDir.mkdirs();
        loadDirectory(cacheDir, true);
        evictor.onCacheInitialized();
    }

    private void loadDirectory(File directory, boolean isRoot) {
        File[] files = directory.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (isRoot && file.isDirectory()) {
                loadDirectory(file, false);
            } else if (file.isFile() && file.getName().endsWith(".exo")) {
                totalSpace += file.length();
            }
        }
    }

    public synchronized long getCacheSpace() {
        return totalSpace;
    }
}
