/*
 * One screen shared by both link savers: a subclass passes only its title resource, and onCreate
 * wires up the input, button, progress bar and result text. Pressing download checks the link,
 * picks a file name and hands the link to PRDownloader. The button stays disabled and the progress
 * bar visible until the completion or error callback calls showResult, which restores both.
 */
package com.solratro.statusmaker.story;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bellaren.shortly.AppUtils;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.lyricalvideomaker.vidmax.R;

import java.io.File;

/**
 * The Instagram and Facebook savers: a pasted link to a picture or video is downloaded with
 * PRDownloader into the app's StatusSaver folder, named after the link's last path segment.
 */
public abstract class LinkSaverActivity extends AppCompatActivity {

    /**
     * String resource id from the subclass, shown as the screen title in onCreate.
     */
    private final int titleRes;
    private EditText linkInput;
    private Button downloadButton;
    private ProgressBar progressBar;
    private TextView resultText;

    protected LinkSaverActivity(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_saver);
        ((TextView) findViewById(R.id.saverTitle)).setText(titleRes);
        linkInput = findViewById(R.id.saverLink);
        downloadButton = findViewById(R.id.saverDownload);
        progressBar = findViewById(R.id.saverProgress);
        resultText = findViewById(R.id.saverResult);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        downloadButton.setOnClickListener(v -> onDownloadClicked());
    }

    private void onDownloadClicked() {
        // Trimmed first, so a link of only spaces counts as empty.
        String link = linkInput.getText().toString().trim();
        if (link.isEmpty()) {
            Toast.makeText(this, R.string.saver_enter_link, Toast.LENGTH_SHORT).show();
            return;
        }
        String folder = AppUtils.getFolderPath(this, WhatsappActivity.SAVE_FOLDER);
        String segment = Uri.parse(link).getLastPathSegment();
        String fileName = segment == null ? "status_" + System.currentTimeMillis() : segment;
        progressBar.setVisibility(View.VISIBLE);
        // While disabled, a second tap can't start a parallel download of the same file.
        downloadButton.setEnabled(false);
        PRDownloader.download(link, folder, fileName).build().start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Reports the same folder and file name pair that was passed to the download.
                showResult(getString(R.string.saver_saved, new File(folder, fileName).getPath()));
            }

            @Override
            public void onError(Error error) {
                showResult(getString(R.string.saver_failed));
            }
        });
    }

    private void showResult(String message) {
        progressBar.setVisibility(View.GONE);
        downloadButton.setEnabled(true);
        resultText.setText(message);
    }
}
