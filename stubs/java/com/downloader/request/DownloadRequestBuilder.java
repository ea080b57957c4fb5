/*
 * Stand-in of PRDownloader's DownloadRequestBuilder (com.downloader.request), which no registry
 * serves.
 */
package com.downloader.request;

import com.downloader.Priority;

public class DownloadRequestBuilder {
    final String url;
    final String dirPath;
    final String fileName;
    /**
     * DownloadRequest never reads this, so it orders nothing, whereas the library queues downloads
     * by priority.
     */
    Priority priority = Priority.MEDIUM;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequestBuilder setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
