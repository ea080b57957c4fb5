/*
 * Builds an image picker that groups the device's images by folder. onCreate wires the back and
 * drawer buttons and starts a thread that runs loadAlbums. loadAlbums reads the MediaStore image
 * table newest-first, groups paths by bucket display name and puts an "All" album at index 0. The
 * finished albums list is then handed, on the UI thread, to both the grid adapter and the drawer's
 * album adapter, so both views share one list. The activity field is set before the thread starts,
 * because loadAlbums posts its UI work through it.
 */
package com.bellaren.shortly.activity;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.j.AlbumListAdapter;
import com.bellaren.shortly.j.ImageGridAdapter;
import com.bellaren.shortly.l.Album;

import java.util.ArrayList;

public class SelectImageOneByOne extends AppCompatActivity {
    private ImageView backButton;
    DrawerLayout drawerLayout;
    RecyclerView albumRecyclerView;
    RecyclerView imageRecyclerView;
    AlbumListAdapter albumAdapter;
    ImageGridAdapter imageAdapter;
    TextView selectedFolderName;
    /**
     * Set by the search in loadAlbums; true means the current row's bucket matched the album at
     * albumIndex. It is a field rather than a local, so its value carries over from one cursor row
     * to the next.
     */
    boolean bucketFound;
    Activity activity;
    private LottieAnimationView progressBar;
    CardView hamburgerButton;
    /**
     * This screen's own, so a second screen's loader thread does not touch it. loadAlbums clears
     * it and refills it, so each load replaces the earlier contents instead of adding to them.
     */
    public ArrayList<Album> albums = new ArrayList<>();

    /**
     * Returns the DATA column of every external image row, newest DATE_TAKEN first, with no
     * grouping; loadAlbums uses this flat list as the paths of the "All" album.
     */
    private ArrayList<String> queryImagePaths(Activity activity) {
        ArrayList<String> imagePaths = new ArrayList<>();

        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN};
        Cursor cursor = activity.getContentResolver().query(images, projection,
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        while (cursor.moveToNext()) {
            imagePaths.add(cursor.getString(dataIndex));
        }
        cursor.close();

        return imagePaths;
    }


    private void initViews() {
        drawerLayout = findViewById(R.id.drawerLayout);
        LinearLayout contentLayout = findViewById(R.id.content);
        hamburgerButton = findViewById(R.id.ham_burger_icon);
        imageRecyclerView = findViewById(R.id.rv_gallery_images);
        albumRecyclerView = findViewById(R.id.rv_gallery_album);
        selectedFolderName = findViewById(R.id.selectedFoldername);
        backButton = findViewById(R.id.back);
        progressBar = findViewById(R.id.progressBar);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void loadAlbumsInBackground() {
        loadAlbums();
    }


    private void openDrawer(View v) {
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Runs on the loader thread started in onCreate. For each image row it searches albums in
     * order for the row's bucket name, then either appends the path to that album or creates a new
     * album. Example: rows in buckets Camera, Screenshots, Camera give a Camera album with the
     * first and third paths and a Screenshots album with the second; "All" is then inserted in
     * front, making three albums.
     */
    public ArrayList<Album> loadAlbums() {
        albums.clear();

        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN};
        Cursor cursor = getApplicationContext().getContentResolver().query(images, projection,
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int bucketIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
        // index of the last matched album, kept across rows
        int albumIndex = 0;
        while (cursor.moveToNext()) {
            String imagePath = cursor.getString(dataIndex);

            for (int index = 0; index < albums.size(); index++) {
                try {
                    if (albums.get(index).getBucketName().equals(cursor.getString(bucketIndex))) {
                        bucketFound = true;
                        albumIndex = index;
                        break;
                    }
                    bucketFound = false;
                } catch (Exception ignored) {
                    // albums without a bucket name are skipped
                }
            }
            if (bucketFound) {
                // Copies the album's current paths, appends this one and sets the new list back,
                // so a matched album grows by one path per row, in date order.
                ArrayList<String> imagePaths = new ArrayList<>();
                imagePaths.addAll(albums.get(albumIndex).getImagePaths());
                imagePaths.add(imagePath);
                albums.get(albumIndex).setImagePaths(imagePaths);
            } else {
                ArrayList<String> imagePaths = new ArrayList<>();
                imagePaths.add(imagePath);
                Album album = new Album();
                album.setBucketName(cursor.getString(bucketIndex));
                album.setImagePaths(imagePaths);
                albums.add(album);
            }
        }
        cursor.close();
        // Inserted after grouping, so "All" sits at index 0 and the bucket albums shift to index 1
        // and up; its paths come from a second MediaStore query rather than from merging the
        // grouped lists.
        albums.add(0, new Album("All", queryImagePaths(this)));
        // Views may only be changed on the UI thread, so hiding the progress animation and
        // attaching both adapters is posted back there from the loader thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                imageAdapter = new ImageGridAdapter(SelectImageOneByOne.this, albums);
                imageRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                imageRecyclerView.setAdapter(imageAdapter);
                // The album adapter receives the same albums list, the grid adapter, the drawer
                // and the folder-name view, so both RecyclerViews are backed by one shared list.
                albumAdapter = new AlbumListAdapter(getApplicationContext(), albums,
                        imageAdapter, drawerLayout,selectedFolderName);
                albumRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                albumRecyclerView.setAdapter(albumAdapter);
            }
        });

        return albums;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image_one_by_one);
        initViews();
        activity = this;


        backButton.setOnClickListener(this::onBackClicked);
        // Album loading queries MediaStore twice, so it runs off the main thread; the screen is
        // filled in later through runOnUiThread inside loadAlbums.
        new Thread(this::loadAlbumsInBackground).start();
        hamburgerButton.setOnClickListener(v -> openDrawer(v));
        initViews();
    }
}
