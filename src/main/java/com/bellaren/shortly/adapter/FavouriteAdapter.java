/*
 * Mirrors TemplateAdapter's two view types over a list of FavouriteEntity rows: a null row gets an
 * AdSlotHolder, and any other row gets a TemplateHolder fed with the template decoded from its
 * stored JSON.
 */
package com.bellaren.shortly.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellaren.shortly.model.Template;
import com.bellaren.shortly.room.entity.FavouriteEntity;
import com.google.gson.Gson;
import com.lyricalvideomaker.vidmax.R;

import java.util.ArrayList;

/**
 * Stored favourites as template cards, with a plain ad slot for each null entry; a card opens
 * PreviewTemplate.
 */
public class FavouriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * May hold nulls, one per ad slot; the list is held by reference.
     */
    private final ArrayList<FavouriteEntity> items;

    public FavouriteAdapter(Activity activity, ArrayList<FavouriteEntity> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes only from this null check, so the casts in onBindViewHolder always
        // match the holder made for the row.
        return items.get(position) == null ? TemplateAdapter.VIEW_AD : TemplateAdapter.VIEW_TEMPLATE;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TemplateAdapter.VIEW_AD) {
            return new TemplateAdapter.AdSlotHolder(inflater.inflate(R.layout.item_ad_slot, parent, false));
        }
        TemplateAdapter.TemplateHolder card = new TemplateAdapter.TemplateHolder(inflater.inflate(R.layout.item_template, parent, false));
        // The favourite toggle is hidden on these cards, since every card here is already a
        // favourite.
        card.favourite.setVisibility(View.GONE);
        return card;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FavouriteEntity favourite = items.get(position);
        // Each bind decodes templateJson again with a new Gson; malformed JSON makes fromJson
        // throw.
        if (favourite == null) {
            ((TemplateAdapter.AdSlotHolder) holder).show(activity);
        } else {
            ((TemplateAdapter.TemplateHolder) holder).show(activity, new Gson().fromJson(favourite.templateJson, Template.class));
        }
    }
}
