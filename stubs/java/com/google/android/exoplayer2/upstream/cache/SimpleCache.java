/*
 * Stand-in of ExoPlayer 2's SimpleCache (com.google.android.exoplayer2.upstream.cache), which no
 * registry serves. It holds the span files (*.exo) found in its folder and in its folder's
 * sub-folders, as the library lays them out, and reports their size. One instance at a time holds
 * a folder, until it is released.
 */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.DatabaseProvider;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public final class SimpleCache {
    private static final Set<File> lockedFolders = new HashSet<>();
    private final File cacheDir;
    private long totalSpace;

    public SimpleCache(File cacheDir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
        synchronized (lockedFolders) {
            if (!lockedFolders.add(cacheDir.getAbsoluteFile())) {
                throw new IllegalStateException("Another SimpleCache instance uses the folder: " + cacheDir);
            }
        }
        this.cacheDir = cacheDir;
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

    public synchronized void release() {
        synchronized (lockedFolders) {
            lockedFolders.remove(cacheDir.getAbsoluteFile());
        }
        totalSpace = 0;
    }
}
