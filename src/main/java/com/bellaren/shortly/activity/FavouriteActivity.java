/*
 * Lists the favourites stored in the Room database in a two-column staggered grid. A null
 * placeholder entry is inserted after every four favourites, and an empty-state view with an
 * animation is shown when none are stored. The favourites are read synchronously once in onCreate,
 * and the adapter is built from that snapshot. An ad config loaded at start sets the AppUtils
 * placeholder values and loads an interstitial, which is shown when the back button is tapped
 * before going back.
 */
package com.bellaren.shortly.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.AppUtils;
import com.bellaren.shortly.MyApplication;
import com.bellaren.shortly.adapter.FavouriteAdapter;
import com.bellaren.shortly.model.AdConfig;
import com.bellaren.shortly.room.AppDatabase;
import com.bellaren.shortly.room.entity.FavouriteEntity;

import java.util.ArrayList;
import java.util.List;

public class FavouriteActivity extends AppCompatActivity {

    List<FavouriteEntity> favourites = new ArrayList<>();
    Activity activity;
    private AppDatabase database;
    private LinearLayout noDataLayout;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private LottieAnimationView noDataAnimation;
    private InterstitialAd interstitialAd;
    private AdConfig appConfig;

    private void initViews() {
        LinearLayout toolbar;
        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.back);
        recyclerView = findViewById(R.id.rec);
        noDataLayout = findViewById(R.id.no_data);
        noDataAnimation = findViewById(R.id.lottiAnimationNodata);
        // The animation starts as soon as the views are found, whether or not the empty-state view
        // ends up visible.
        noDataAnimation.playAnimation();
    }


    private void onConfigLoaded(AdConfig config) {
        this.appConfig = config;
        // adOffset is copied only when the ad mode is not 1, while adInterval is always copied.
        // Neither value changes the fixed spacing of four used in this screen.
        if (config != null && config.getAdMode() != 1) {
            AppUtils.adOffset = config.getAdOffset();
        }
        AppUtils.adInterval = config.getAdInterval();
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, appConfig.getInterstitialId(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }

    private void onBackClicked(View v) {
        // Both the dismissed path and the failed path call onBackPressed, so the user leaves
        // whether or not an ad appears.
        AppUtils.showInterstitialAd(activity, interstitialAd, new AppUtils.AdCallback() {
            @Override
            public void onAdDismissed() {
                onBackPressed();
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onFailed() {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);
        this.activity = this;
        AppUtils.applyWindowSettings(this);
        initViews();
        loadAppConfig();

        backButton.setOnClickListener(v -> onBackClicked(v));

        // The database file is named by the app_name string resource.
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(this.activity, AppDatabase.class,
                this.activity.getString(R.string.app_name));
        // Main-thread queries are enabled so getAll can run directly in onCreate. Room throws
        // IllegalStateException for main-thread queries when this is not set.
        builder.allowMainThreadQueries();
        // If the schema version changes and no migration is defined, Room recreates the tables,
        // and the stored favourites are lost.
        builder.fallbackToDestructiveMigration();
        database = builder.build();
        favourites = database.favouriteDao().getAll();
        // The empty state depends only on the stored count, before any placeholders are added.
        if (favourites.size() > 0) {
            this.noDataLayout.setVisibility(View.GONE);
        } else {
            this.noDataLayout.setVisibility(View.VISIBLE);
        }
        setupRecyclerView();
    }

    public void loadAppConfig() {
        // Unlike the search screen, this loads the ad config with no premium check.
        appConfig = MyApplication.loadAdsModel(activity, config -> onConfigLoaded(config));
    }

    private void setupRecyclerView() {
        ArrayList<FavouriteEntity> items = new ArrayList<>();
        for (int i = 0; i < favourites.size(); i++) {
            // a null placeholder goes before every fourth favourite
            if (i % 4 == 0 && i != 0) {
                items.add(null);
            }
            items.add(favourites.get(i));
        }
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The adapter is built once from the snapshot read in onCreate, and the list is not
        // reloaded afterwards.
        recyclerView.setAdapter(new FavouriteAdapter(activity, items));
    }
}
