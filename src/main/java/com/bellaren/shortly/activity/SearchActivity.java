/*
 * Shows templates that match a search term in a two-column staggered grid, and fetches further
 * pages as the user scrolls to the bottom. onCreate reads the term from the "tag_search" extra;
 * only when extras exist does it set up the grid, the scroll listener and the first fetch. The
 * shared templates list, page counter and loading flag tie the methods together. fetchTemplates
 * fills page 1 and creates the adapter, the scroll listener bumps the page and sets loading before
 * fetchMoreTemplates appends, and refresh sets all three back to their start. Each page is
 * interleaved with null entries at fixed offsets before it reaches the adapter.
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

public class SearchActivity extends AppCompatActivity {

    private RecyclerView videoList;
    private TextView searchedTermText;
    private ImageView backButton;
    /**
     * Shared by both fetch methods and the adapter. Entries can be null, because the fetch loops
     * insert nulls between items.
     */
    ArrayList<Template> templates;
    StaggeredGridLayoutManager layoutManager;
    TemplateAdapter adapter;
    /**
     * The 1-based page number sent to the server. The scroll listener increments it before a
     * fetch, and it is decremented when that fetch fails so the same page is requested again.
     */
    private int page;
    private boolean loading;
    private LinearLayout loadingLayout;
    private LinearLayout noDataLayout;
    private String searchTerm;

    /**
     * Scratch values written on each scroll event and read only inside onScrolled.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    private SwipeRefreshLayout refreshLayout;
    private Activity activity;
    public AdConfig adsModel;
    private InterstitialAd interstitialAd;

    private void bindViews() {
        backButton = findViewById(R.id.back);
        searchedTermText = findViewById(R.id.searched_term);
        refreshLayout = findViewById(R.id.refreshLayout);
        videoList = findViewById(R.id.all_videos);
        noDataLayout = findViewById(R.id.no_data);
        loadingLayout = findViewById(R.id.progreee);
    }

    private void loadAd() {
        if (!AppUtils.isPremiumUser(activity)) {
            adsModel = MyApplication.loadAdsModel(activity, this::onAdConfigLoaded);
        }
    }

    /**
     * A status other than 1 shows the ad notice. No interstitial load is started from here.
     */
    private void onAdConfigLoaded(AdConfig adConfig) {
        adsModel = adConfig;
        if (adsModel != null) {
            if (adsModel.getStatus() != 1) {
                AppUtils.showAdNotice(activity);
            }
        }
    }

    /**
     * Resets to page 1 and empties the list before fetching, so the fresh results replace the old
     * ones rather than being appended. The spinner stops at once, before the asynchronous reply;
     * fetchTemplates shows its own loading layout in the meantime.
     */
    private void refresh() {
        templates.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loading = false;
        fetchTemplates(searchTerm);
        refreshLayout.setRefreshing(false);
    }

    private void backWithAd(View view) {
        AppUtils.showInterstitialAd(activity, interstitialAd, new AppUtils.AdCallback() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdDismissed() {
                onBackPressed();
            }

            @Override
            public void onFailed() {
                onBackPressed();
            }
        });
    }

    /**
     * Sends the app id, the current page and the term as a JSON body. On success it appends to
     * templates and replaces the adapter with a new one over that same list. The no-data layout
     * depends only on whether the list ends up empty, so a successful reply with zero templates
     * also shows it.
     */
    private void fetchTemplates(String searchTerm) {
        loadingLayout.setVisibility(View.VISIBLE);
        AppUtils.setLoading(activity, true);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.lyricalvideomaker.vidmax");
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("search", searchTerm);

        Call<SearchResponse> call = APIClient.createService().getSearchedTemplates(jsonObject);
        call.enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {

                if (response.isSuccessful() && response.body() != null) {
                    SearchResponse searchResponse = response.body();

                    // a null entry goes in before items 3, 9, 15, ...
                    for (int i = 0; i < searchResponse.getTemplates().size(); i++) {
                        // The index i restarts at 0 for each page. For example, a page of 10
                        // templates becomes 12 entries, with nulls before indexes 3 and 9. The
                        // next page's nulls are counted from its own start, not from the start of
                        // the whole list.
                        if (i % 6 == 3) {
                            templates.add(null);
                        }
                        templates.add(searchResponse.getTemplates().get(i));
                    }

                    adapter = new TemplateAdapter(activity, templates);
                    videoList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                loadingLayout.setVisibility(View.GONE);

                AppUtils.setLoading(activity, false);
                refreshLayout.setRefreshing(false);

                noDataLayout.setVisibility(templates.size() == 0 ? View.VISIBLE : View.GONE);
            }

            // Leaves results already on screen in place, and reveals the no-data layout only when
            // nothing has loaded yet.
            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                loadingLayout.setVisibility(View.GONE);
                AppUtils.setLoading(activity, false);

                if (templates.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sends the same request as fetchTemplates for the page the listener has already incremented,
     * but appends through updateList on the existing adapter instead of replacing it. Both an
     * unsuccessful reply and a network failure undo the increment. Every path clears loading so
     * the scroll listener can trigger again.
     */
    private void fetchMoreTemplates(String searchTerm) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.lyricalvideomaker.vidmax");
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("search", searchTerm);

        Call<SearchResponse> call = APIClient.createService().getSearchedTemplates(jsonObject);
        call.enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {

                if (response.isSuccessful() && response.body() != null) {
                    SearchResponse searchResponse = response.body();
                    for (int i = 0; i < searchResponse.getTemplates().size(); i++) {
                        if (i % 6 == 3) {
                            templates.add(null);
                        }
                        templates.add(searchResponse.getTemplates().get(i));
                    }
                    adapter.updateList(templates);
                    adapter.notifyDataSetChanged();
                } else {
                    page--;
                }
                loading = false;
                loadingLayout.setVisibility(View.GONE);
                AppUtils.setLoading(activity, false);
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                page--;
                loading = false;
                loadingLayout.setVisibility(View.GONE);
                if (templates.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setupInfiniteScroll() {

        // With two columns, findFirstVisibleItemPositions returns one position per span; only the
        // first span's value is used below.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoList.setLayoutManager(layoutManager);

        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: 6 attached children, a first visible position of 14 and 20 items give 6
                // + 14 = 20, which is >= 20, so the next page is requested.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    firstVisibleItem = firstVisibleItems[0];
                }

                // If the list was bottom, we add more data.
                if (!loading && visibleItemCount + firstVisibleItem >= totalItemCount) {
                    // Set before the delayed fetch so further scroll events don't request the same
                    // page again. The page's reply, refresh() and onCreate clear it; a failed page
                    // is asked for again on the next trigger.
                    loading = true;
                    page++;
                    loadingLayout.setVisibility(View.VISIBLE);
                    AppUtils.dimScreen(activity, 0.2f);

                    // The fetch runs 100 ms later on the main thread. The setLoading(false) call
                    // after it runs as soon as the request is queued, not when its reply arrives.
                    new Handler(getMainLooper()).postDelayed(() -> {
                        fetchMoreTemplates(searchTerm);
                        AppUtils.setLoading(activity, false);
                    }, 100);
                }
            }
        });

        // Without a network the first page is not requested here; pulling to refresh asks for it
        // again.
        if (AppUtils.isNetworkAvailable(activity)) {
            fetchTemplates(searchTerm);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_search);
        bindViews();
        activity = SearchActivity.this;
        loadAd();

        page = 1;
        loading = false;
        templates = new ArrayList<>();
        // Default term, replaced by the extra when one is present.
        searchTerm = "Latest";
        adapter = new TemplateAdapter(this, templates);

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // The trimmed term goes to the server, while the header shows the extra exactly as
            // received.
            searchTerm = intent.getStringExtra("tag_search").trim();
            searchedTermText.setText(intent.getStringExtra("tag_search"));
            // Grid setup and the first fetch happen only when extras exist. The refresh and back
            // listeners below are set either way.
            setupInfiniteScroll();
        }

        refreshLayout.setOnRefreshListener(this::refresh);
        backButton.setOnClickListener(this::backWithAd);
    }
}
