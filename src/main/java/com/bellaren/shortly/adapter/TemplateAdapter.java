/*
 * Renders a list in which each null entry becomes an ad slot and every other entry becomes a
 * template card. getItemViewType chooses the row kind from whether the entry is null,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back to
 * that kind. Each card reads its favourite state from the Room favourites table when it is bound.
 * Its heart writes to that same table and then rebinds the row, so the icon follows the stored
 * state. Taps on a card go through the static openPreview, which other screens can also call.
 */
package com.bellaren.shortly.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.bellaren.shortly.AppUtils;
import com.bellaren.shortly.activity.PreviewTemplate;
import com.bellaren.shortly.model.Template;
import com.bellaren.shortly.network.APIClient;
import com.bellaren.shortly.room.AppDatabase;
import com.bellaren.shortly.room.dao.FavouriteDao;
import com.bellaren.shortly.room.entity.FavouriteEntity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lyricalvideomaker.vidmax.R;

import java.util.ArrayList;

/**
 * Template cards, with a plain ad slot for each null entry. A card opens PreviewTemplate, and its
 * heart stores the template as a favourite or removes it.
 */
public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns one of these two values and onCreateViewHolder checks for them; any
     * value other than VIEW_AD inflates a template card.
     */
    static final int VIEW_AD = 0;
    static final int VIEW_TEMPLATE = 1;
    private final Activity activity;
    private ArrayList<Template> items;
    private final FavouriteDao favouriteDao;

    /**
     * The list is kept by reference, so callers that change it must notify the adapter.
     */
    public TemplateAdapter(Activity activity, ArrayList<Template> items) {
        this.activity = activity;
        this.items = items;
        // Each adapter builds its own Room instance named by the app_name string resource.
        // allowMainThreadQueries lets the count in onBindViewHolder and the writes in the click
        // handler run on the UI thread.
        favouriteDao = Room.databaseBuilder(activity, AppDatabase.class, activity.getString(R.string.app_name))
                .allowMainThreadQueries().build().favouriteDao();
    }

    /**
     * Swaps in the new list and redraws every row; the previous list is no longer read.
     */
    public void updateList(ArrayList<Template> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Opens the template's preview with the extras PreviewTemplate reads; links are made absolute.
     */
    public static void openPreview(Activity activity, Template template) {
        // Only the video and zip links get the base prefix here; the thumbnail is prefixed
        // separately in TemplateHolder.show.
        activity.startActivity(new Intent(activity, PreviewTemplate.class)
                .putExtra("id", template.getId())
                .putExtra("code", template.getCode())
                .putExtra("template", template.getTemplate())
                .putExtra("templateType", template.getType())
                .putExtra("numbers_of_images", template.getNumbersOfImages())
                .putExtra("videoTitle", template.getTitle())
                .putExtra("userName", template.getUserName())
                .putExtra("video_link", APIClient.baseUrlFromJNI() + template.getVideoLink())
                .putExtra("zip_link", APIClient.baseUrlFromJNI() + template.getZipLink()));
    }

    @Override
    public int getItemViewType(int position) {
        // For example, [t0, null, t1] gives the types 1, 0, 1.
        return items.get(position) == null ? VIEW_AD : VIEW_TEMPLATE;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == VIEW_AD) {
            return new AdSlotHolder(inflater.inflate(R.layout.item_ad_slot, parent, false));
        }
        return new TemplateHolder(inflater.inflate(R.layout.item_template, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This is the same entry getItemViewType looked at, so a null entry always arrives with an
        // AdSlotHolder and the casts below match.
        Template template = items.get(position);
        if (template == null) {
            ((AdSlotHolder) holder).show(activity);
            return;
        }
        TemplateHolder card = (TemplateHolder) holder;
        card.show(activity, template);
        // Computed once per bind, and the listener below captures it, so a tap toggles against the
        // state seen at bind time.
        boolean favourite = favouriteDao.count(template.getId()) > 0;
        card.favourite.setImageResource(favourite ? R.drawable.ic_favourite : R.drawable.ic_favourite_border);
        card.favourite.setOnClickListener(v -> {
            if (favourite) {
                favouriteDao.delete(template.getId());
            } else {
                FavouriteEntity entity = new FavouriteEntity();
                entity.templateId = template.getId();
                // The entity keeps the whole template as Gson JSON alongside its id.
                entity.templateJson = new Gson().toJson(template);
                favouriteDao.insert(entity);
            }
            // The holder's current position is used because the row may have moved since it was
            // bound. Rebinding re-reads the count, swapping both the icon and the captured state.
            notifyItemChanged(card.getAdapterPosition());
        });
    }

    static class AdSlotHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;

        AdSlotHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ad_container);
        }

        void show(Activity activity) {
            // The slot's content is left to AppUtils.showBannerAd, which is given the FrameLayout
            // found in item_ad_slot.
            AppUtils.showBannerAd(activity, container);
        }
    }

    static class TemplateHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView title;
        final ImageView favourite;

        TemplateHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            title = itemView.findViewById(R.id.title);
            favourite = itemView.findViewById(R.id.favourite);
        }

        void show(Activity activity, Template template) {
            title.setText(template.getTitle());
            Glide.with(activity).load(APIClient.baseUrlFromJNI() + template.getThumbLink()).into(thumb);
            // The listener is reset on every bind, so a recycled holder opens the template it now
            // shows.
            itemView.setOnClickListener(v -> openPreview(activity, template));
        }
    }
}
