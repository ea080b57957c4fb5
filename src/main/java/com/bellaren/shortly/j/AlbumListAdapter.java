/*
 * Lists the albums, each with its name and its number of picture paths. A tap passes the album's
 * index to the ImageGridAdapter, writes the name into the title view and closes the start drawer.
 * Only the index crosses to the grid, which reads its own album list, so both lists must be in the
 * same order.
 */
package com.bellaren.shortly.j;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.l.Album;

import java.util.ArrayList;

/**
 * The albums in the drawer, each with its picture count. A tap shows that album's pictures in the
 * grid, names it in the title and closes the drawer.
 */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.Holder> {
    private final Context context;
    private final ArrayList<Album> albums;
    private final ImageGridAdapter imageAdapter;
    private final DrawerLayout drawerLayout;
    private final TextView selectedFolderName;

    public AlbumListAdapter(Context context, ArrayList<Album> albums, ImageGridAdapter imageAdapter,
                            DrawerLayout drawerLayout, TextView selectedFolderName) {
        this.context = context;
        this.albums = albums;
        this.imageAdapter = imageAdapter;
        this.drawerLayout = drawerLayout;
        this.selectedFolderName = selectedFolderName;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Album album = albums.get(position);
        holder.name.setText(album.getBucketName());
        // The count is the size of the album's path list at bind time.
        holder.count.setText(String.valueOf(album.getImagePaths().size()));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, while the name below comes from the album
            // captured at bind.
            imageAdapter.setAlbum(holder.getAdapterPosition());
            selectedFolderName.setText(album.getBucketName());
            // DrawerLayout throws IllegalArgumentException if no drawer sits at the START edge.
            drawerLayout.closeDrawer(Gravity.START);
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_album_name);
            count = itemView.findViewById(R.id.tv_album_count);
        }
    }
}
