/*
 * Stand-in of PRDownloader's Priority (com.downloader), which no registry serves.
 */
package com.downloader;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
