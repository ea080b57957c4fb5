/*
 * Fills a three-column grid with every image path from the media store, newest taken first, and
 * lets taps build the selection in the static lists. The picking order is the index in
 * originalImagePaths, and it shows as the number on each thumbnail. The count is capped at
 * numbers_of_images, and Next only proceeds when exactly that many are picked. onCreate clears the
 * lists, so each opening starts a fresh selection that stays readable after this screen closes.
 */
package com.bellaren.shortly.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellaren.shortly.adapter.ImageThumbAdapter;
import com.bumptech.glide.Glide;
import com.lyricalvideomaker.vidmax.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Picks the template's numbers_of_images pictures from the device's images, in tap order, then
 * opens VideoEditorActivity with this screen's extras (filepath, code, templateType, ...). Started
 * for a result instead (PreviewTemplate's request 1003), it returns RESULT_OK and the editor is
 * opened by the caller. The choice is kept in the static lists the editor reads.
 */
public class SelectImageActivity extends AppCompatActivity {
    /**
     * One entry per picked picture; its edited path is "" while the picture is used as picked.
     */
    public static ArrayList<SelectedImage> selectedImages = new ArrayList<>();
    /**
     * The picked paths in tap order; entry i here pairs with entry i of selectedImages, so both
     * are added and removed together.
     */
    public static ArrayList<String> originalImagePaths = new ArrayList<>();
    /**
     * Kept equal to the size of both lists; onCreate resets it along with them.
     */
    public static int selectionCount = 0;
    /**
     * Every image path from the media store query, in grid order.
     */
    private final ArrayList<String> devicePaths = new ArrayList<>();
    private int numberOfImages;
    private TextView countText;

    public static class SelectedImage {
        private final String editedPath = "";

        public String getEditedPath() {
            return editedPath;
        }
    }

    /**
     * The whole file as text, lines joined with "\n".
     */
    public static String readTextFile(String path) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        }
        return text.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        // Integer.parseInt throws NumberFormatException when the extra is missing or not a number,
        // so callers must pass it as text, e.g. "5".
        numberOfImages = Integer.parseInt(getIntent().getStringExtra("numbers_of_images"));
        // Static state survives earlier visits, so it is reset before the count is first shown.
        selectedImages.clear();
        originalImagePaths.clear();
        selectionCount = 0;
        ((TextView) findViewById(R.id.tv_select_title)).setText(getString(R.string.select_pictures, numberOfImages));
        countText = findViewById(R.id.tv_selected_count);
        showCount();
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        CardView nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this::onNextClick);

        // Only the DATA column is read; the try closes the cursor, and a null cursor leaves the
        // grid empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                devicePaths.add(cursor.getString(0));
            }
        }
        RecyclerView recyclerView = findViewById(R.id.rv_images);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new DeviceImageAdapter());
    }

    private void showCount() {
        countText.setText(selectionCount + " / " + numberOfImages);
    }

    /**
     * A tap picks a picture, or gives it back when it was picked; no more than numberOfImages.
     */
    private void onImageClick(String path) {
        // A path's index tells both whether it is picked and which selectedImages entry pairs with
        // it; removing from the middle shifts later picks down, e.g. dropping pick 2 of 3 makes
        // pick 3 the new 2.
        int index = originalImagePaths.indexOf(path);
        if (index >= 0) {
            originalImagePaths.remove(index);
            selectedImages.remove(index);
            selectionCount--;
        } else if (selectionCount < numberOfImages) {
            originalImagePaths.add(path);
            selectedImages.add(new SelectedImage());
            selectionCount++;
        } else {
            // At the cap a new tap changes nothing and the selection prompt is shown again.
            Toast.makeText(this, getString(R.string.select_pictures, numberOfImages), Toast.LENGTH_SHORT).show();
        }
        showCount();
    }

    private void onNextClick(View view) {
        // Next needs exactly numberOfImages picks; with fewer it only repeats the prompt.
        if (selectionCount != numberOfImages) {
            Toast.makeText(this, getString(R.string.select_pictures, numberOfImages), Toast.LENGTH_SHORT).show();
        } else if (getCallingActivity() != null) {
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(this, VideoEditorActivity.class);
            // Copies every extra of this screen's intent, so the editor receives the same template
            // data.
            intent.putExtras(getIntent());
            startActivity(intent);
        }
    }

    private class DeviceImageAdapter extends RecyclerView.Adapter<ImageThumbAdapter.Holder> {
        @NonNull
        @Override
        public ImageThumbAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageThumbAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_thumb, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ImageThumbAdapter.Holder holder, int position) {
            String path = devicePaths.get(position);
            Glide.with(SelectImageActivity.this).load(new File(path)).centerCrop().into(holder.image);
            int order = originalImagePaths.indexOf(path);
            // Numbers are 1-based; unpicked thumbnails show an empty label.
            holder.number.setText(order >= 0 ? String.valueOf(order + 1) : "");
            holder.itemView.setOnClickListener(v -> {
                onImageClick(path);
                // The whole grid is refreshed because a removal renumbers every later pick, not
                // just the tapped one.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return devicePaths.size();
        }
    }
}
