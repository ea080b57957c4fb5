/*
 * Stand-in of PRDownloader's Error (com.downloader), which no registry serves: a failed download,
 * either an answer other than 2xx from the server or a connection that could not be made or read.
 */
package com.downloader;

public class Error {
    private boolean isServerError;
    private boolean isConnectionError;

    public boolean isServerError() {
        return isServerError;
    }

    public void setServerError(boolean serverError) {
        isServerError = serverError;
    }

    public boolean isConnectionError() {
        return isConnectionError;
    }

    public void setConnectionError(boolean connectionError) {
        isConnectionError = connectionError;
    }
}
