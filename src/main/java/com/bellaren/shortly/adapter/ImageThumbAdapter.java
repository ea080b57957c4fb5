/*
 * Shows one thumbnail per path plus a trailing Arrange item, so the count is the path count plus
 * one. The widths and heights lists run parallel to imagePaths by index and hold text. A tap
 * parses the pair at that index into VideoEditorActivity's static aspect fields and records the
 * index in currentImageIndex before starting the picker.
 */
package com.bellaren.shortly.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.activity.ArrangeOrderingActivity;
import com.bellaren.shortly.activity.SelectImageOneByOne;
import com.bellaren.shortly.activity.VideoEditorActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The editor's pictures in template order, then an "Arrange" item. A picture's tap pauses the
 * preview, remembers the slot and its size (the crop's aspect ratio) and asks SelectImageOneByOne
 * for a new picture (request 1005); "Arrange" opens ArrangeOrderingActivity (request 1252).
 */
public class ImageThumbAdapter extends RecyclerView.Adapter<ImageThumbAdapter.Holder> {
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ARRANGE = 1;
    private final Activity activity;
    private final ArrayList<String> imagePaths;
    /**
     * Parallel to imagePaths: entry i is slot i's width as text, e.g. "720", parsed only on tap.
     */
    private final ArrayList<String> widths;
    private final ArrayList<String> heights;
    private final LottieAnimationView lottieView;

    public ImageThumbAdapter(Activity activity, ArrayList<String> imagePaths, ArrayList<String> widths,
                             ArrayList<String> heights, LottieAnimationView lottieView) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.widths = widths;
        this.heights = heights;
        this.lottieView = lottieView;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 are pictures and position size is the Arrange item, e.g. with 4
        // paths the Arrange item is at position 4.
        return position < imagePaths.size() ? TYPE_IMAGE : TYPE_ARRANGE;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(viewType == TYPE_IMAGE ? R.layout.item_image_thumb : R.layout.item_arrange, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (getItemViewType(position) == TYPE_ARRANGE) {
            holder.itemView.setOnClickListener(v -> activity.startActivityForResult(
                    new Intent(activity, ArrangeOrderingActivity.class), VideoEditorActivity.REQUEST_CHANGE_ALL_IMAGES));
            // Returning early leaves the Arrange item without an image or a number.
            return;
        }
        Glide.with(activity).load(new File(imagePaths.get(position))).centerCrop().into(holder.image);
        // The slot number is 1-based, e.g. position 0 shows "1".
        holder.number.setText(String.valueOf(position + 1));
        // The position is read on tap rather than captured at bind, so it matches the holder's
        // current place.
        holder.itemView.setOnClickListener(v -> onImageClick(holder.getAdapterPosition()));
    }

    private void onImageClick(int position) {
        VideoEditorActivity.currentImageIndex = position;
        // parseInt throws NumberFormatException if a width or height is not a whole number.
        VideoEditorActivity.aspectRatioWidth = Integer.parseInt(widths.get(position));
        VideoEditorActivity.aspectRatioHeight = Integer.parseInt(heights.get(position));
        // The preview is paused before the screen leaves for the picker.
        lottieView.pauseAnimation();
        activity.startActivityForResult(new Intent(activity, SelectImageOneByOne.class), 1005);
    }

    @Override
    public int getItemCount() {
        // The extra item is the Arrange entry.
        return imagePaths.size() + 1;
    }

    /**
     * A picture with its order number (item_image_thumb); the pictures' other lists use it too.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView number;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_thumb);
            number = itemView.findViewById(R.id.tv_thumb_number);
        }
    }
}
