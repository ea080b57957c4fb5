/*
 * Shows the device's music as tabs, one per folder. onCreate queries MediaStore for music files
 * and collects the parent folder names of tracks that qualify, plus an "All" entry. That list goes
 * to a FragmentPagerAdapter, which builds each page through MusicFragmentFactory from the folder
 * name. The query runs on the main thread inside onCreate, and the tab titles come straight from
 * the same folder list.
 */
package com.bellaren.shortly.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.k.MusicFragmentFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectMusicActivity extends AppCompatActivity {
    //Tab layout
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LottieAnimationView progressAnimation;
    /**
     * Count, pages and titles all index into folders, so page n shows the fragment for folder n
     * and carries that folder's name as its title.
     */
    public class MusicPagerAdapter extends FragmentPagerAdapter {
        private List<String> folders;

        public MusicPagerAdapter(FragmentManager fm, List<String> folders) {
            super(fm);
            this.folders = folders;
        }

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Fragment getItem(int position) {
            String folder = folders.get(position);
            return MusicFragmentFactory.newInstance(folder);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return folders.get(position);
        }
    }

    private void initViews() {
        TextView titleView = findViewById(R.id.txtTitle);
        AppCompatButton backButton = findViewById(R.id.btnPick);
        TextView titleTV = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        progressAnimation = findViewById(R.id.lottieAnimation);

    }



    /**
     * Keeps only tracks whose DATA path ends in ".mp3" and whose DURATION, in milliseconds, is
     * over 10000, meaning longer than ten seconds. For each kept track it records the parent
     * directory's name. Example: /x/Music/a.mp3 lasting three minutes adds "All" and "Music",
     * while a five-second clip or an .m4a file adds nothing.
     */
    public ArrayList<String> getMusicFolders() {
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.TRACK,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.BUCKET_DISPLAY_NAME,

        };

        ArrayList<String> folders = new ArrayList<>();
        ArrayList<String> filePaths = new ArrayList<>();

        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " = 1",
                null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
        if (cursor.moveToFirst()) {

            do {
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                if (filePath.endsWith(".mp3")) {


                    long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                    if (duration > 10000) {
                        filePaths.add(filePath);
                        File file = new File(filePath);
                        String name = file.getParentFile().getName();
                        // "All" is added once per kept track, and the HashSet step below collapses
                        // the repeats; with no qualifying track the list stays empty, so no "All"
                        // tab appears.
                        folders.add("All");
                        folders.add(name);
                    }

                }
            } while (cursor.moveToNext());

        }
        // Hides the loading animation once the rows are read; this runs on the caller's thread,
        // which from onCreate is the main thread.
        progressAnimation.setVisibility(View.GONE);
        // Removing duplicates through a HashSet means the final folder order follows the set's
        // iteration order, not the DATE_ADDED order of the query, so "All" need not be the first
        // tab.
        Set<String> set = new HashSet<>();
        set.addAll(folders);
        folders.clear();
        folders.addAll(set);
        if (cursor != null) {
            cursor.close();
        }
        return folders;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_select);
        initViews();







        // The pager adapter reads this list for its page count, fragments and titles, so it must
        // be filled before setAdapter.
        ArrayList<String> musicFolders = new ArrayList<>(getMusicFolders());
        MusicPagerAdapter adapter = new MusicPagerAdapter(getSupportFragmentManager(), musicFolders);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page and takes each tab's label from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }


}
