/*
 * Stand-in of PRDownloader's DownloadRequest (com.downloader.request), which no registry serves.
 * start() opens the URL on a worker thread and copies the body into dirPath/fileName; progress,
 * completion and errors are delivered on the main thread, as the library does; a
 * cancelled request reports nothing and leaves no file.
 */
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private final String url;
    private final String dirPath;
    private final String fileName;
    /**
     * A counter gives each request a new id, whereas the library derives the id from the URL,
     * folder and file name, so repeats of one download share an id there.
     */
    private final int downloadId = nextId.getAndIncrement();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;
    private volatile boolean cancelled;

    DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        PRDownloader.register(this);
        Thread worker = new Thread(() -> run(listener), "PRDownloader-" + downloadId);
        worker.setDaemon(true);
        worker.start();
        return downloadId;
    }

    public void cancel() {
        cancelled = true;
    }

    private void run(OnDownloadListener listener) {
        File file = new File(dirPath, fileName);
        Error error = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                error = new Error();
                error.setServerError(true);
            } else {
                new File(dirPath).mkdirs();
                long total = connection.getContentLengthLong();
                long done = 0;
                byte[] buffer = new byte[8192];
                // Bytes go straight into the target file from byte 0, whereas the library writes
                // to a temporary file, resumes from it and renames it when done.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while (!cancelled && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        Progress progress = new Progress(done, total);
                        mainHandler.post(() -> {
                            if (!cancelled && onProgressListener != null) onProgressListener.onProgress(progress);
                        });
                    }
                }
            }
            connection.disconnect();
        } catch (IOException e) {
            error = new Error();
            error.setConnectionError(true);
        }
        PRDownloader.unregister(this);
        if (cancelled) {
            file.delete();
            return;
        }
        Error failure = error;
        mainHandler.post(() -> {
            if (failure != null) listener.onError(failure);
            else listener.onDownloadComplete();
        });
    }
}
