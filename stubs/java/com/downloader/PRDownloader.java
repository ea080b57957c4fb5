/*
 * Stand-in of PRDownloader (com.downloader), which no registry serves. A request downloads its URL
 * over HTTP on a worker thread into dirPath/fileName, reporting progress, completion or an error on
 * the main thread; cancel(id) stops it and deletes the partial file.
 */
package com.downloader;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PRDownloader {
    static final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = requests.remove(downloadId);
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Bookkeeping of the requests that are running, for cancel.
     */
    public static void register(DownloadRequest request) {
        requests.put(request.getDownloadId(), request);
    }

    public static void unregister(DownloadRequest request) {
        requests.remove(request.getDownloadId());
    }
}
