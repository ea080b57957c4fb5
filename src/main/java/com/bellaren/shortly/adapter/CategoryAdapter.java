/*
 * Binds each CategoryItem to an inflated item_category row and loads its image from the API base
 * URL plus the item's image path. Taps are forwarded with the row's position and the whole list,
 * so the listener can look up the category itself. The list is held by reference, so changes to it
 * show after a notify call.
 */
package com.bellaren.shortly.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellaren.shortly.model.CategoryItem;
import com.bellaren.shortly.network.APIClient;
import com.bumptech.glide.Glide;
import com.lyricalvideomaker.vidmax.R;

import java.util.ArrayList;

/**
 * Category rows (image and name); a tap is handed to the OnCategoryClickListener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    private final Context context;
    private final ArrayList<CategoryItem> categories;
    /**
     * Null until set; taps before that do nothing.
     */
    private OnCategoryClickListener listener;

    public interface OnCategoryClickListener {
        /**
         * Receives the live list, not a copy, so categories.get(position) is the tapped item.
         */
        void onCategoryClick(int position, ArrayList<CategoryItem> categories);
    }

    public CategoryAdapter(Context context, ArrayList<CategoryItem> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        // In a horizontal row each category takes its own width, so several fit side by side.
        if (((RecyclerView) parent).getLayoutManager().canScrollHorizontally()) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        CategoryItem category = categories.get(position);
        holder.name.setText(category.getName());
        // The base URL and the item's image path are concatenated as they are, with no separator
        // added between them.
        Glide.with(context).load(APIClient.baseUrlFromJNI() + category.getImage()).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at tap time, so the position stays right after items
                // move; it is NO_POSITION (-1) while the row is being removed.
                listener.onCategoryClick(holder.getAdapterPosition(), categories);
            }
        });
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        CategoryHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.category_image);
            name = itemView.findViewById(R.id.category_name);
        }
    }
}
