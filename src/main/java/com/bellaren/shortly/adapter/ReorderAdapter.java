package com.bellaren.shortly.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lyricalvideomaker.vidmax.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The pictures with their order numbers. A drag (ReorderTouchCallback) moves a picture within the
 * given list itself, so the caller's list holds the new order.
 */
public class ReorderAdapter extends RecyclerView.Adapter<ImageThumbAdapter.Holder> {
    private final Activity activity;
    private final ArrayList<String> imagePaths;

    public ReorderAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    /**
     * Moves the picture at from to to, one swap per step, as a drag passes over its neighbours.
     */
    public void onItemMove(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(imagePaths, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(imagePaths, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    /**
     * Renumbers the pictures once a drag ends.
     */
    public void onMoveFinished() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageThumbAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageThumbAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageThumbAdapter.Holder holder, int position) {
        Glide.with(activity).load(new File(imagePaths.get(position))).centerCrop().into(holder.image);
        holder.number.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }
}
