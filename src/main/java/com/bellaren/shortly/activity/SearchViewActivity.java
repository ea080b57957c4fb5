/*
 * Lets the user either type a search term or pick a category; both paths open SearchActivity with
 * the term in the "tag_search" extra. onCreate binds the views, starts ad config loading for
 * non-premium users, requests the category list and wires the back, keyboard-search and
 * pull-to-refresh handlers. loadCategories builds a fresh adapter from each successful reply, and
 * refresh simply runs it again. Typed searches and the back button go through an interstitial
 * wrapper whose dismissed and failed callbacks do the same thing, so navigation happens whether or
 * not an ad appears.
 */
package com.bellaren.shortly.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.JsonObject;
import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.AppUtils;
import com.bellaren.shortly.MyApplication;
import com.bellaren.shortly.adapter.CategoryAdapter;
import com.bellaren.shortly.model.AdConfig;
import com.bellaren.shortly.model.CategoryItem;
import com.bellaren.shortly.model.CategoryResponse;
import com.bellaren.shortly.network.APIClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchViewActivity extends AppCompatActivity {

    /**
     * Created in onCreate and cleared on every refresh.
     */
    private ArrayList<String> searchHistory;
    private EditText searchBar;
    private RecyclerView categoriesList;
    private SwipeRefreshLayout refreshLayout;
    private InterstitialAd interstitialAd;
    private ImageView backButton;
    private LinearLayout loadingLayout;
    private LottieAnimationView noDataAnimation;
    private Activity activity;

    private void bindViews() {
        backButton = findViewById(R.id.back);
        searchBar = findViewById(R.id.search_bar_edit_text);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        categoriesList = findViewById(R.id.recyclerview);
        LinearLayout noDataLayout = findViewById(R.id.ll_not_found);
        noDataAnimation = findViewById(R.id.lottiAnimationNodata);
        // The animation starts at bind time, whether or not the no-data view is visible.
        noDataAnimation.playAnimation();
        loadingLayout = findViewById(R.id.progreee);
    }

    private void loadAd() {
        if (!AppUtils.isPremiumUser(activity)) {
            MyApplication.loadAdsModel(activity, this::onAdsConfigLoaded);
        }
    }

    /**
     * Acts only when the status is 0: it shows the ad notice and copies both ad ids into static
     * fields on AppUtils. Those fields belong to the class, not to this screen.
     */
    private void onAdsConfigLoaded(AdConfig adsModel) {
        if (adsModel.getStatus() == 0) {
            AppUtils.showAdNotice(activity);

            AppUtils.primaryAdId = adsModel.getPrimaryAdId();
            AppUtils.secondaryAdId = adsModel.getSecondaryAdId();
        }
    }

    private void goBackWithAd(View view) {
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
     * Handles and consumes only the keyboard's search action; for any other action it returns
     * false so default handling continues. An empty query shows a toast instead of navigating. A
     * query of only spaces counts as non-empty here and is trimmed later by SearchActivity.
     */
    private boolean onEditorSearch(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = searchBar.getText().toString();

            if (!query.isEmpty()) {
                AppUtils.showInterstitialAd(activity, interstitialAd, new AppUtils.AdCallback() {
                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdDismissed() {
                        // query is captured when the search action fires, so edits made to the bar
                        // while the ad shows do not change what is opened.
                        startActivity(new Intent(activity, SearchActivity.class).putExtra("tag_search", query));
                    }

                    @Override
                    public void onFailed() {
                        startActivity(new Intent(activity, SearchActivity.class).putExtra("tag_search", query));
                    }
                });
            } else {
                Toast.makeText(activity, R.string.enter_keyword, Toast.LENGTH_SHORT).show();
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Stops the spinner right away. loadCategories shows the loading layout and stops the spinner
     * again when its reply arrives.
     */
    private void refreshCategories() {
        searchHistory.clear();
        loadCategories();
        refreshLayout.setRefreshing(false);
    }

    //fetch categories from server
    public void loadCategories() {
        // Shows the loading layout until the reply comes back. A failed or unsuccessful reply only
        // hides it and keeps whatever list was shown before.
        loadingLayout.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.lyricalvideomaker.vidmax");
        Call<CategoryResponse> call = APIClient.createService().getAllCategory(jsonObject);
        call.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {

                if (response.isSuccessful() && response.body() != null) {
                    CategoryResponse categoryModel = response.body();

                    // A new adapter and layout manager are set on every successful load, so a
                    // refresh replaces the list rather than adding to it.
                    CategoryAdapter categoryAdapter = new CategoryAdapter(activity, categoryModel.getCategories());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,
                            LinearLayoutManager.VERTICAL, false);
                    categoriesList.setLayoutManager(linearLayoutManager);
                    categoriesList.setAdapter(categoryAdapter);
                    categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
                        @Override
                        public void onCategoryClick(int position, ArrayList<CategoryItem> categories) {
                            // The listener receives the adapter's list along with the position, so
                            // the name is read from the same list the tap came from.
                            startActivity(new Intent(activity, SearchActivity.class).putExtra("tag_search",
                                    categories.get(position).getName()));
                        }
                    });
                }
                loadingLayout.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_search_view);
        bindViews();
        activity = SearchViewActivity.this;
        loadAd();
        searchHistory = new ArrayList<>();
        // Category loading starts here with no network check; a failure just hides the loading
        // layout.
        loadCategories();

        backButton.setOnClickListener(this::goBackWithAd);
        searchBar.setOnEditorActionListener(this::onEditorSearch);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        refreshLayout.setOnRefreshListener(this::refreshCategories);
    }

}
