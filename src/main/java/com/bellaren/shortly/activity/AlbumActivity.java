/*
 * Reads the output folder once in onCreate, sorts its mp4 files newest first and shows their names
 * in a plain list whose rows index the same sorted list, so a tap passes that file's absolute path
 * as the "finalVideo" extra.
 */
package com.bellaren.shortly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * My creation: the videos made so far (the output folder's mp4 files, newest first); a tap opens
 * one in SaveVideoActivity.
 */
public class AlbumActivity extends AppCompatActivity {

    private final List<File> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        File[] files = AppUtils.getOutputFolder(this, "VideoOutput").listFiles((dir, name) -> name.endsWith(".mp4"));
        // listFiles gives null when the folder cannot be listed; the list then stays empty and the
        // no-videos text shows.
        if (files != null) {
            videos.addAll(Arrays.asList(files));
        }
        // Newest first by lastModified: files stamped 200 and 100 are listed 200, then 100.
        videos.sort(Comparator.comparingLong(File::lastModified).reversed());
        List<String> names = new ArrayList<>();
        for (File video : videos) {
            names.add(video.getName());
        }

        ListView list = findViewById(R.id.video_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // names was built from videos after sorting, so position picks the matching file.
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, SaveVideoActivity.class).putExtra("finalVideo", videos.get(position).getAbsolutePath())));
        if (videos.isEmpty()) {
            list.setVisibility(View.GONE);
            findViewById(R.id.tv_no_videos).setVisibility(View.VISIBLE);
        }
    }
}
