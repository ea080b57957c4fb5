/*
 * newInstance puts the folder name in the arguments. onCreateView queries MediaStore for music
 * entries and filters the rows. It builds two lists in step, one of paths and one of display
 * names, and the ListView shows the names. A tap writes the chosen path and name into static
 * fields of VideoEditorActivity. It then finishes with RESULT_OK and no data Intent, so the editor
 * reads those fields rather than the result.
 */
package com.bellaren.shortly.k;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.activity.VideoEditorActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * One tab of SelectMusicActivity: the device's mp3 tracks longer than 10 seconds in one folder
 * ("All": every folder), newest first. A tap makes the track the editor's music and returns
 * RESULT_OK.
 */
public class MusicFragmentFactory extends Fragment {
    private static final String ARG_FOLDER = "folder";

    public static MusicFragmentFactory newInstance(String folder) {
        MusicFragmentFactory fragment = new MusicFragmentFactory();
        Bundle args = new Bundle();
        args.putString(ARG_FOLDER, folder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_music_list, container, false);
        String folder = requireArguments().getString(ARG_FOLDER);
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME};
        // Try-with-resources closes the cursor. A null cursor is allowed for and simply yields an
        // empty list. The DURATION filter is in milliseconds, so 10000 means 10 seconds.
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " = 1 AND " + MediaStore.Audio.Media.DURATION + " > 10000",
                null, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // The ".mp3" test is case-sensitive. The folder test compares only the parent
                // directory's name, so same-named folders in different places all match.
                if (path.endsWith(".mp3") && ("All".equals(folder) || new File(path).getParentFile().getName().equals(folder))) {
                    // Paths and names are appended together, so the same index refers to one track
                    // in both.
                    paths.add(path);
                    names.add(cursor.getString(1));
                }
            }
        }
        list.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.item_music, R.id.tv_music_name, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            VideoEditorActivity.selectedMusicPath = paths.get(position);
            VideoEditorActivity.musicName = names.get(position);
            Activity activity = requireActivity();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        });
        return list;
    }
}
