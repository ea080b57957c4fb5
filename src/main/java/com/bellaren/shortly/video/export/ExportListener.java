package com.bellaren.shortly.video.export;

import java.io.File;

/**
 * What VideoExporter reports: progress from 0 to 100 while it renders the frames, then the rendered
 * video (which does not exist when encoding failed).
 */
public interface ExportListener {
    void onProgressChanged(float progress);

    void onFileReady(File outputFile);
}
