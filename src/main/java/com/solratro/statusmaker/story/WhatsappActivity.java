/*
 * Scans two status folders under external storage once, in onCreate, into statusFiles, which also
 * backs the list adapter. Tapping a row copies that file byte for byte into the save folder. Files
 * are found only when the screen opens, so new statuses appear only after it is reopened.
 */
package com.solratro.statusmaker.story;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bellaren.shortly.AppUtils;
import com.bumptech.glide.Glide;
import com.lyricalvideomaker.vidmax.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * WhatsApp status saver: lists the pictures and videos in WhatsApp's status folders (the older one
 * on external storage and the one under Android/media) and saves a tapped one into the app's
 * StatusSaver folder.
 */
public class WhatsappActivity extends AppCompatActivity {

    /**
     * Package-visible so that both savers pass the same folder name to AppUtils.getFolderPath and
     * write to one place.
     */
    static final String SAVE_FOLDER = "StatusSaver";
    /**
     * Paths relative to external storage. Both are scanned, and one that does not exist adds
     * nothing.
     */
    private static final String[] STATUS_FOLDERS = {
            "WhatsApp/Media/.Statuses",
            "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"};

    /**
     * Filled once in onCreate and given to StatusAdapter, so a list position indexes it directly
     * in the click listener.
     */
    private final List<File> statusFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_status);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        TextView emptyText = findViewById(R.id.statusEmpty);
        ListView statusList = findViewById(R.id.statusList);

        statusFiles.addAll(findStatusFiles(Environment.getExternalStorageDirectory()));
        if (statusFiles.isEmpty()) {
            emptyText.setText(R.string.saver_no_status);
        }
        statusList.setAdapter(new StatusAdapter());
        statusList.setOnItemClickListener((parent, view, position, id) -> saveStatus(statusFiles.get(position)));
    }

    /**
     * Pictures (jpg, jpeg, png) and mp4 videos of both status folders under storage; hidden files
     * such as .nomedia are skipped.
     */
    static List<File> findStatusFiles(File storage) {
        List<File> found = new ArrayList<>();
        for (String folder : STATUS_FOLDERS) {
            File[] files = new File(storage, folder).listFiles();
            // listFiles returns null for a missing or unreadable folder, and that folder is
            // skipped.
            if (files == null) continue;
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.US);
                // Matches the lowercased name: Photo.JPG passes, .nomedia and .hidden.jpg fail on
                // the leading [^.], and clip.mp4.tmp fails because the extension must end the
                // name.
                if (file.isFile() && name.matches("[^.].*\\.(jpg|jpeg|png|mp4)")) found.add(file);
            }
        }
        return found;
    }

    private void saveStatus(File status) {
        // The copy keeps the status's own name, so saving the same file again overwrites the
        // earlier copy.
        File target = new File(AppUtils.getFolderPath(this, SAVE_FOLDER), status.getName());
        try (InputStream in = new FileInputStream(status); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at end of file.
            for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
            Toast.makeText(this, getString(R.string.saver_saved, target.getPath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private class StatusAdapter extends ArrayAdapter<File> {
        StatusAdapter() {
            super(WhatsappActivity.this, R.layout.item_status_file, statusFiles);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_status_file, parent, false);
            File file = getItem(position);
            ((TextView) view.findViewById(R.id.statusName)).setText(file.getName());
            // Glide loads the thumbnail from the local file itself, picture or video.
            Glide.with(WhatsappActivity.this).load(file).into((ImageView) view.findViewById(R.id.statusThumb));
            return view;
        }
    }
}
