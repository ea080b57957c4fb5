/*
 * Lists the states of one country in a RecyclerView alongside native banner ad slots, choosing the
 * layout by whether each element is a NativeBannerAdView. Every state row shows its name and the
 * single image name given to the constructor. A tap runs an interstitial ad, and on finished() it
 * opens CityActivity with that state's cities plus the same members list and image name under
 * "c_members" and "c_image". This screen is not finished.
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
import com.wp.girls.number.data.activity.CityActivity;
import com.wp.girls.number.databinding.ItemCountryBinding;
import com.wp.girls.number.databinding.NativeAdsLayoutBinding;
import com.wp.girls.number.model.CountryModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Holds StatesBean entries and NativeBannerAdView markers; other types break the cast in
     * onBindViewHolder.
     */
    private ArrayList<Object> stateList;
    /**
     * One asset name reused for every state row and handed on to CityActivity.
     */
    private String s_image;
    private ArrayList<Object> dataset = new ArrayList<>();
    public static final int AD_VIEW_ITEM = 1;
    public static final int VIEW_ITEM = 0;
    /**
     * Not filtered per state; the whole list is forwarded whichever state is tapped.
     */
    private List<CountryModel.CountryBean.MembersBean> members;

    public StateAdapter(Activity activity, ArrayList<Object> stateList, String s_image, List<CountryModel.CountryBean.MembersBean> members) {

        this.activity = activity;
        this.s_image = s_image;
        this.members = members;
        this.stateList = stateList;

    }

    @Override
    public int getItemViewType(int position) {
        // Only NativeBannerAdView instances count as ads; null and everything else become state
        // rows.
        return stateList.get(position) instanceof NativeBannerAdView ? AD_VIEW_ITEM : VIEW_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_ITEM) {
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
        // Recomputes the type from the position; the cast relies on onCreateViewHolder having
        // built an AdViewHolder for that type.
        if (getItemViewType(position) == AD_VIEW_ITEM) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // A fresh manager per bind means every rebind of an ad row loads a new native ad into
            // frame.
            NativeAdManager nativeAdManager = new NativeAdManager(activity);
            nativeAdManager.showNativeAd(adHolder.nativeAdsLayoutBinding.frame, adHolder.nativeAdsLayoutBinding.mainLayout);
        } else if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            // Final local captured by the click lambda, tying the tap to this state's cities.
            CountryModel.CountryBean.StatesBean dataBean = (CountryModel.CountryBean.StatesBean) stateList.get(position);
            myHolder.binding.taskTitle.setText(dataBean.getName());
            try {
                // The same image loads for each row; an IOException is rethrown unchecked and
                // crashes the bind.
                Glide.with(activity).load(Utils.getDrawableFromAssets(s_image, activity))
                        .into(myHolder.binding.image);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            // Replaces any listener left on a recycled holder.
            myHolder.binding.getRoot().setOnClickListener(view -> {

                // The false flag matches CountryAdapter and UserAdapter; InterstitialAdManager
                // decides what it does.
                new InterstitialAdManager(activity).showInterstitialAds(false, new AdInterface() {
                    @Override
                    public void finished() {
                        Intent intent = new Intent(activity, CityActivity.class);
                        // The cities list and members list must be Serializable at runtime for
                        // these casts to succeed when tapped.
                        intent.putExtra("city", (Serializable) dataBean.getCities());
                        intent.putExtra("c_members", (Serializable) members);
                        intent.putExtra("c_image", s_image);
                        // No finish(), so back navigation returns to this state list.
                        activity.startActivity(intent);
                    }
                });

            });

        }
    }

    @Override
    public int getItemCount() {
        return stateList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemCountryBinding binding;

        MyViewHolder(ItemCountryBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
