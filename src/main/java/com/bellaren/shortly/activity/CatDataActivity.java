/*
 * Shows search results for a tag in a two-column staggered grid, with paging as the user scrolls
 * and pull-to-refresh. fetchTemplates loads a page and installs a new adapter, and
 * loadMoreTemplates appends later pages to the same list. Both methods share the items, page and
 * loading fields with the scroll listener and with refresh. For non-premium users, a loaded ad
 * config sets AppUtils.adInterval and adOffset, which decide where null placeholder entries go,
 * and loads an interstitial that is shown when the back button is tapped. When the intent carries
 * a "pop" extra, leaving opens MainActivity instead of going back.
 */
package com.bellaren.shortly.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.JsonObject;
import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.AppUtils;
import com.bellaren.shortly.MyApplication;
import com.bellaren.shortly.adapter.TemplateAdapter;
import com.bellaren.shortly.model.AdConfig;
import com.bellaren.shortly.model.Template;
import com.bellaren.shortly.network.APIClient;
import com.bellaren.shortly.response.SearchResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatDataActivity extends AppCompatActivity{

    private Activity activity;
    ArrayList<Template> items = new ArrayList<>();
    private ImageView backButton;
    private TextView searchedTerm;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    /**
     * This value is sent by refresh when the intent has no extras. Otherwise it is replaced in
     * onCreate by the trimmed "tag_search" extra.
     */
    private String searchTerm = "Latest";
    private StaggeredGridLayoutManager layoutManager;
    private int visibleItemCount;
    /**
     * Holds the first visible adapter position in the first span. The scroll listener adds it to
     * visibleItemCount to tell when the end of the list is near.
     */
    private int spanFirstPosition;
    private int totalItemCount;
    private LinearLayout progressLayout;
    /**
     * Pages are 1-based. Each scroll-triggered load increments the page, a failed load steps it
     * back, and a refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Blocks the scroll listener from starting another load. It is set there and cleared when a
     * page's request ends or on refresh.
     */
    private boolean loading = false;
    TemplateAdapter adapter;
    private InterstitialAd interstitialAd;
    private AdConfig appConfig;

    private void initViews() {
        backButton = findViewById(R.id.back);
        searchedTerm = findViewById(R.id.searched_term);
        swipeRefresh = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.all_videos);
        noDataLayout = findViewById(R.id.no_data);
        progressLayout = findViewById(R.id.progreee);
    }

    private void loadAppConfig() {
        // Premium users skip the config. interstitialAd then stays null, and the placeholder
        // spacing keeps whatever values AppUtils already holds.
        if (!AppUtils.isPremiumUser(activity)) {
            // loadAdsModel returns a config and also calls back later. The callback then
            // overwrites appConfig with the config it receives.
            appConfig = MyApplication.loadAdsModel(activity, config -> onConfigLoaded(config));
        }
    }

    private void onConfigLoaded(AdConfig config) {
        this.appConfig = config;
        // adOffset is copied only when the ad mode is not 1, but adInterval is copied every time.
        if (config != null && config.getAdMode() != 1) {
            AppUtils.adOffset = config.getAdOffset();
        }
        AppUtils.adInterval = config.getAdInterval();
        AdRequest adRequest = new AdRequest.Builder().build();

        // interstitialAd stays null until this load succeeds, and is reset to null if it fails.
        // The back button passes whatever value the field holds at tap time.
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

    private void onRefresh() {
        // The list is emptied and the adapter notified before reloading, so old results disappear
        // at once.
        this.items.clear();
        this.adapter.notifyDataSetChanged();
        // Resetting page and loading lets the scroll listener page again from page 2 after the
        // reload. The refresh spinner is stopped here, and fetchTemplates turns it on again while
        // its request runs.
        this.page = 1;
        this.loading = false;
        this.swipeRefresh.setRefreshing(false);
        fetchTemplates(this.searchTerm);
    }

    private void onBackClicked(View v) {
        // The dismissed path and the failed path navigate the same way, so leaving the screen does
        // not depend on whether an ad was shown.
        AppUtils.showInterstitialAd(activity, interstitialAd, new AppUtils.AdCallback() {
            @Override
            public void onAdDismissed() {
                if (getIntent().hasExtra("pop")) {
                    startActivity(new Intent(activity, MainActivity.class));
                    finish();
                    return;
                }
                onBackPressed();
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onFailed() {
                if (getIntent().hasExtra("pop")) {
                    startActivity(new Intent(activity, MainActivity.class));
                    finish();
                    return;
                }
                onBackPressed();
            }
        });
    }

    /**
     * Requests the current value of page without changing it, so it is used for the first page and
     * after a refresh.
     */
    private void fetchTemplates(String searchTerm) {
        swipeRefresh.setRefreshing(true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.lyricalvideomaker.vidmax");
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("search", searchTerm);
        APIClient.createService().getSearchedTemplates(jsonObject).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                swipeRefresh.setRefreshing(false);
                progressLayout.setVisibility(View.GONE);
                if (items.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    SearchResponse searchResponse = response.body();
                    for (int i = 0; i < searchResponse.getTemplates().size(); i++) {
                        // a null entry is a placeholder slot between templates
                        if (i % AppUtils.adInterval == AppUtils.adOffset) {
                            items.add(null);
                        }
                        items.add(searchResponse.getTemplates().get(i));
                    }

                    // Each successful fetch replaces the adapter created in onCreate.
                    // loadMoreTemplates then updates this new instance.
                    adapter = new TemplateAdapter(activity, items);
                    recyclerView.setAdapter(adapter);

                    adapter.notifyDataSetChanged();
                     // loading is cleared only on a successful response, which lets the scroll
                     // listener ask for the next page.
                     loading = false;
                }
                swipeRefresh.setRefreshing(false);
                // The empty-state view follows the list size after any response, successful or
                // not.
                noDataLayout.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void loadMoreTemplates(String searchTerm) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.lyricalvideomaker.vidmax");
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("search", searchTerm);
        APIClient.createService().getSearchedTemplates(jsonObject).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                // The page number is stepped back, so the next scroll-triggered load asks for the
                // same page again.
                page = page - 1;
                loading = false;
                progressLayout.setVisibility(View.GONE);
                if (items.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    SearchResponse searchResponse = response.body();
                    for (int i = 0; i < searchResponse.getTemplates().size(); i++) {
                        if (i % AppUtils.adInterval == AppUtils.adOffset) {
                            items.add(null);
                        }
                        items.add(searchResponse.getTemplates().get(i));
                    }
                    // New entries are appended to the shared items list, and the adapter is given
                    // that list again before being notified.
                    adapter.updateList(items);
                    adapter.notifyDataSetChanged();
                } else {
                    page = page - 1;
                }
                loading = false;
                progressLayout.setVisibility(View.GONE);
            }
        });
    }

    private void setupRecyclerView() {
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                int[] firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
                    spanFirstPosition = firstVisibleItemPositions[0];
                }
                // Example: 6 visible children, first visible position 14 and 20 items in total
                // gives 20 >= 20, so the next page loads. The loading flag stops further scroll
                // events from starting another load before this one ends.
                if (!loading && visibleItemCount + spanFirstPosition >= totalItemCount) {
                    loading = true;
                    page = page + 1;
                    progressLayout.setVisibility(View.VISIBLE);

                    // The load is posted to run 100 ms later on the main thread rather than from
                    // inside the scroll callback.
                    new Handler(getMainLooper()).postDelayed(() -> loadNextPage(), 100);
                }
            }
        });

        // The first page is requested only when a network is available. Otherwise the grid stays
        // empty until a refresh.
        if (AppUtils.isNetworkAvailable(activity)) {
            fetchTemplates(searchTerm);
        }
    }

    private void loadNextPage() {
        loadMoreTemplates(searchTerm);
    }

    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("pop")) {
            startActivity(new Intent(activity, MainActivity.class));
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyWindowSettings(this);
        // The screen is kept on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_search);
        initViews();
        activity = this;
        loadAppConfig();

        // onRefresh uses adapter, so it is created with or without extras.
        adapter = new TemplateAdapter(this, items);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // The trimmed term is what gets sent to the server, while the label shows the extra
            // exactly as received.
            searchTerm = intent.getStringExtra("tag_search").trim();
            searchedTerm.setText(intent.getStringExtra("tag_search"));
            // The grid layout, scroll paging and first fetch are set up only when the intent has
            // extras.
            setupRecyclerView();
        }

        swipeRefresh.setOnRefreshListener(() -> onRefresh());

        backButton.setOnClickListener(v -> onBackClicked(v));
    }
}
