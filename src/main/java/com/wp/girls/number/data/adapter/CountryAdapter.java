/*
 * Shows the top-level country list in a RecyclerView, mixing CountryBean rows with native banner
 * ad slots identified by element type. Each country row shows its own name and asset image. A tap
 * runs an interstitial ad; once finished() is called, StateActivity opens with that country's
 * states, members and image name. This screen stays open underneath.
 */
package com.wp.girls.number.data.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeBannerAdView;
import com.wp.girls.number.R;
import com.wp.girls.number.Utils;
import com.wp.girls.number.adsManager.AdInterface;
import com.wp.girls.number.adsManager.InterstitialAdManager;
import com.wp.girls.number.adsManager.NativeAdManager;
import com.wp.girls.number.data.activity.StateActivity;
import com.wp.girls.number.databinding.ItemCountryBinding;
import com.wp.girls.number.databinding.NativeAdsLayoutBinding;
import com.wp.girls.number.model.CountryModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Mixed CountryBean and NativeBannerAdView elements; the adapter reads it by index in every
     * callback.
     */
    private ArrayList<Object> countryList;
    private ArrayList<Object> dataset = new ArrayList<>();
    /**
     * Unlike the sibling adapters these are instance fields, not static, but they carry the same 1
     * and 0 codes.
     */
    public final int AD_VIEW_ITEM=1;
    public final int VIEW_ITEM=0;

    public CountryAdapter(Activity activity, ArrayList<Object> countryList){
        this.activity = activity;
        this.countryList = countryList;
    }

    @Override
    public int getItemViewType(int position) {
        // Null or any non-ad element counts as a country row.
        return countryList.get(position) instanceof NativeBannerAdView ? AD_VIEW_ITEM : VIEW_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_ITEM) {
            // Ad rows inflate through the activity's inflater; content rows use the parent's
            // context.
            View v = LayoutInflater.from(activity).inflate(R.layout.native_ads_layout, parent, false);
            return new AdViewHolder(v);
        } else {
            return new MyViewHolder(ItemCountryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        NativeAdsLayoutBinding nativeAdsLayoutBinding;

        public AdViewHolder(View itemView) {
            super(itemView);
            nativeAdsLayoutBinding = NativeAdsLayoutBinding.bind(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's class instead of recomputing the view type, so a holder of
        // another class is skipped rather than cast.
        if (holder instanceof AdViewHolder) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            NativeAdManager nativeAdManager = new NativeAdManager(activity);
            // The list's ad object is unused here; a new NativeAdManager fills the frame again on
            // each bind.
            nativeAdManager.showNativeAd(adHolder.nativeAdsLayoutBinding.frame, adHolder.nativeAdsLayoutBinding.mainLayout);
        } else if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            // Captured by the click lambda below, so a tap uses the country bound at that moment.
            CountryModel.CountryBean dataBean = (CountryModel.CountryBean) countryList.get(position);

            myHolder.binding.taskTitle.setText(dataBean.getName());
            try {
                // Each country supplies its own asset name; an IOException from the read becomes
                // an unchecked crash.
                Glide.with(activity).load(Utils.getDrawableFromAssets(dataBean.getImage(), activity))
                        .into(myHolder.binding.image);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            myHolder.binding.getRoot().setOnClickListener(view -> {
                // Navigation waits for finished(), so the next screen opens only after the ad flow
                // ends.
                new InterstitialAdManager(activity).showInterstitialAds(false, new AdInterface() {
                    @Override
                    public void finished() {
                        Intent intent = new Intent(activity, StateActivity.class);
                        // The casts assume the runtime lists are Serializable; otherwise the click
                        // throws ClassCastException.
                        intent.putExtra("state", (Serializable) dataBean.getStates());
                        intent.putExtra("members", (Serializable) dataBean.getMembers());
                        // The country's image name goes along under "s_image", the same name used
                        // for this row's picture.
                        intent.putExtra("s_image", dataBean.getImage());
                        activity.startActivity(intent);
                    }
                });
            });

        }
    }

    @Override
    public int getItemCount() {
        return countryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemCountryBinding binding;

        MyViewHolder(ItemCountryBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
