/*
 * Shows a RecyclerView list that mixes city entries with native banner ad slots, picking the row
 * layout by whether each list element is a NativeBannerAdView. City rows show the city name next
 * to one shared asset image. Tapping any city row runs an interstitial ad through
 * InterstitialAdManager, and only when its finished() callback fires does it open UserActivity
 * with the members list passed to the constructor and close the current screen.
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
import com.wp.girls.number.data.activity.UserActivity;
import com.wp.girls.number.databinding.ItemCountryBinding;
import com.wp.girls.number.databinding.NativeAdsLayoutBinding;
import com.wp.girls.number.model.CountryModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private Activity activity;
    /**
     * Holds CityBean entries and NativeBannerAdView markers side by side; any other element type
     * fails with a ClassCastException in onBindViewHolder.
     */
    private ArrayList<Object> cityList;
    /**
     * Asset name loaded for every city row, so all cities share one image.
     */
    private String c_image;
    private ArrayList<Object> dataset = new ArrayList<>();
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder and onBindViewHolder
     * switch on; 1 marks an ad slot, 0 a city row.
     */
    public static final  int AD_VIEW_ITEM=1;
    public static final  int VIEW_ITEM=0;
    /**
     * Forwarded unchanged whichever city is tapped, so every city leads to the same member list.
     */
    private List<CountryModel.CountryBean.MembersBean> c_members;


    public CityAdapter(Activity activity, ArrayList<Object> cityList, String c_image , List<CountryModel.CountryBean.MembersBean> members){
        this.activity = activity;
        this.c_image = c_image;
        this.c_members = members;
        this.cityList = cityList;

    }

    @Override
    public int getItemViewType(int position) {
        // An element is an ad slot only if it is a NativeBannerAdView; everything else, null
        // included, is treated as a city row.
        return cityList.get(position) instanceof NativeBannerAdView ? AD_VIEW_ITEM : VIEW_ITEM;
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
        if (getItemViewType(position) == AD_VIEW_ITEM) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // The NativeBannerAdView in the list is never used; it only marks the position. Each
            // bind creates a new manager and loads a fresh ad into the holder's frame, so
            // scrolling an ad row back into view requests another ad.
            NativeAdManager nativeAdManager = new NativeAdManager(activity);
            nativeAdManager.showNativeAd(adHolder.nativeAdsLayoutBinding.frame, adHolder.nativeAdsLayoutBinding.mainLayout);
        } else if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            CountryModel.CountryBean.CityBean dataBean = (CountryModel.CountryBean.CityBean) cityList.get(position);

            myHolder.binding.taskTitle.setText(dataBean.getName());
            try {
                // Utils.getDrawableFromAssets declares IOException; it is rethrown unchecked, so a
                // failed asset read crashes the bind instead of leaving an empty image.
                Glide.with(activity).load(Utils.getDrawableFromAssets(c_image, activity))
                        .into(myHolder.binding.image);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            // Set on every bind, so a recycled holder's old listener is replaced by one for the
            // current row.
            myHolder.binding.getRoot().setOnClickListener(view -> {
                // Passes true where the other adapters pass false; what the flag changes is
                // decided inside InterstitialAdManager. Navigation happens only in finished().
                new InterstitialAdManager(activity).showInterstitialAds(true, new AdInterface() {
                    @Override
                    public void finished() {

                        Intent intent = new Intent(activity, UserActivity.class);
                        // The cast compiles for any List but succeeds at click time only if the
                        // runtime list implements Serializable, such as an ArrayList.
                        intent.putExtra("members", (Serializable) c_members);
                        activity.startActivity(intent);
                        // Finishing removes this screen, so going back from UserActivity skips the
                        // city list.
                        activity.finish();


                    }
                });
            });

        }
    }

    @Override
    public int getItemCount() {
        return cityList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemCountryBinding binding;

        MyViewHolder(ItemCountryBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
