/*
 * Shows the paths of albums.get(albumIndex). paths() is recomputed for every count and bind, so
 * setAlbum switches content just by changing the index and redrawing. A tap sets the activity's
 * result and finishes it.
 */
package com.bellaren.shortly.j;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.l.Album;

import java.io.File;
import java.util.ArrayList;

/**
 * The pictures of one album (the first, "All", until AlbumListAdapter picks another). A tap returns
 * the picture to the screen that asked for one, as a file Uri in RESULT_OK's data.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.Holder> {
    private final Activity activity;
    private final ArrayList<Album> albums;
    /**
     * This must stay within the albums list's range, because setAlbum stores any value without
     * checking.
     */
    private int albumIndex = 0;

    public ImageGridAdapter(Activity activity, ArrayList<Album> albums) {
        this.activity = activity;
        this.albums = albums;
    }

    public void setAlbum(int albumIndex) {
        this.albumIndex = albumIndex;
        notifyDataSetChanged();
    }

    private ArrayList<String> paths() {
        // An empty album list gives an empty path list, so the grid shows no cells rather than
        // failing on get(0).
        return albums.isEmpty() ? new ArrayList<>() : albums.get(albumIndex).getImagePaths();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String path = paths().get(position);
        Glide.with(activity).load(new File(path)).centerCrop().into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            activity.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
            activity.finish();
        });
    }

    @Override
    public int getItemCount() {
        return paths().size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_gallery_image);
        }
    }
}
