/*
 * Lists members in a RecyclerView, interleaved with native banner ad slots identified by element
 * type. Each member row shows that member's name and own asset image. Tapping a row runs an
 * interstitial ad, and its finished() callback opens UserDetailsActivity with the tapped
 * MembersBean under "members" and then finishes this screen.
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
import com.wp.girls.number.data.activity.UserDetailsActivity;
import com.wp.girls.number.databinding.ItemCountryBinding;
import com.wp.girls.number.databinding.NativeAdsLayoutBinding;
import com.wp.girls.number.model.CountryModel;

import java.io.IOException;
import java.util.ArrayList;

public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Mixed MembersBean and NativeBannerAdView elements, indexed directly by every adapter
     * callback.
     */
    private ArrayList<Object> userList;
    private ArrayList<Object> dataset = new ArrayList<>();
    /**
     * Shared view type codes: 1 for an ad slot, 0 for a member row.
     */
    public static final int AD_VIEW_ITEM = 1;
    public static final int VIEW_ITEM = 0;

    public UserAdapter(Activity activity, ArrayList<Object> userList) {

        this.activity = activity;
        this.userList = userList;

    }

    @Override
    public int getItemViewType(int position) {
        // A null element or any non-ad object is classed as a member row.
        return userList.get(position) instanceof NativeBannerAdView ? AD_VIEW_ITEM : VIEW_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_ITEM) {
            // Ad rows inflate native_ads_layout; member rows reuse the item_country binding used
            // by the other list screens.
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
        // The cast below assumes the holder for an ad position was created as an AdViewHolder.
        if (getItemViewType(position) == AD_VIEW_ITEM) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            NativeAdManager nativeAdManager = new NativeAdManager(activity);
            // The list's ad object only marks the slot; each bind asks a new NativeAdManager to
            // load another ad into frame.
            nativeAdManager.showNativeAd(adHolder.nativeAdsLayoutBinding.frame, adHolder.nativeAdsLayoutBinding.mainLayout);
        } else if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            // A non-MembersBean element here throws ClassCastException.
            CountryModel.CountryBean.MembersBean dataBean = (CountryModel.CountryBean.MembersBean) userList.get(position);
            myHolder.binding.taskTitle.setText(dataBean.getName());
            try {
                // Per-member asset image; an IOException is rethrown unchecked rather than leaving
                // the image blank.
                Glide.with(activity).load(Utils.getDrawableFromAssets(dataBean.getImage(), activity))
                        .into(myHolder.binding.image);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            // Reassigned on each bind so a recycled row opens the member it now shows.
            myHolder.binding.getRoot().setOnClickListener(view -> {
                new InterstitialAdManager(activity).showInterstitialAds(false, new AdInterface() {
                    @Override
                    public void finished() {
                        Intent intent = new Intent(activity, UserDetailsActivity.class);
                        // The bean is passed directly; this overload resolves only because
                        // MembersBean is Serializable or Parcelable.
                        intent.putExtra("members", dataBean);
                        activity.startActivity(intent);
                        // Finishing here drops the member list, so back from the details screen
                        // skips it.
                        activity.finish();

                    }
                });
            });

        }
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemCountryBinding binding;

        MyViewHolder(ItemCountryBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
