/*
 * Building the view starts three independent loads. Banners from getAllBanners fill a horizontal
 * LinearLayout. Categories come through SearchFragment.showCategories into a horizontal list. The
 * first template page from getAllTemplates fills a two-column staggered grid. Each response
 * handler stops early when the response failed or has no body, and the banner and template
 * handlers also stop when the fragment is no longer added. A failed call leaves its section empty.
 */
package com.bellaren.shortly.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.AppUtils;
import com.bellaren.shortly.activity.CatDataActivity;
import com.bellaren.shortly.adapter.TemplateAdapter;
import com.bellaren.shortly.model.BannerItem;
import com.bellaren.shortly.model.Template;
import com.bellaren.shortly.network.APIClient;
import com.bellaren.shortly.response.SearchResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home tab: the server's banners (each opens its category), categories and first page of
 * templates.
 */
public class HomeFragment extends Fragment {

    /**
     * This single list instance is refilled by loadTemplates and handed by reference to
     * TemplateAdapter.
     */
    private final ArrayList<Template> templates = new ArrayList<>();
    private LinearLayout bannerContainer;
    private RecyclerView templateList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        bannerContainer = view.findViewById(R.id.banner_container);
        templateList = view.findViewById(R.id.template_list);
        templateList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        loadBanners();
        // Category taps open CatDataActivity with "tag_search", the same extra openCategory sets
        // for banners.
        SearchFragment.showCategories(requireActivity(), view.findViewById(R.id.category_list), LinearLayoutManager.HORIZONTAL, CatDataActivity.class);
        loadTemplates();
        return view;
    }

    private void openCategory(String category) {
        startActivity(new Intent(getActivity(), CatDataActivity.class).putExtra("tag_search", category));
    }

    private void loadBanners() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.lyricalvideomaker.vidmax");
        APIClient.createService().getAllBanners(jsonObject).enqueue(new Callback<List<BannerItem>>() {
            @Override
            public void onResponse(Call<List<BannerItem>> call, Response<List<BannerItem>> response) {
                // The isAdded check comes before getResources and getActivity, which need the
                // fragment to be attached.
                if (!isAdded() || !response.isSuccessful() || response.body() == null) {
                    return;
                }
                // 280 dp in pixels: at density 2.0 this is 560 px.
                int width = (int) (280 * getResources().getDisplayMetrics().density);
                for (BannerItem banner : response.body()) {
                    ImageView image = new ImageView(getActivity());
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The padding is in raw pixels, not dp.
                    image.setPadding(8, 8, 8, 8);
                    Glide.with(HomeFragment.this).load(APIClient.baseUrlFromJNI() + banner.getImage()).into(image);
                    image.setOnClickListener(v -> openCategory(banner.getCategory()));
                    // bannerContainer is not cleared first, so each successful response appends
                    // its banners after any already shown.
                    bannerContainer.addView(image, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }

            @Override
            public void onFailure(Call<List<BannerItem>> call, Throwable t) {
            }
        });
    }

    /**
     * The first page of all templates, with the null ad slots the template lists use.
     */
    private void loadTemplates() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.lyricalvideomaker.vidmax");
        jsonObject.addProperty("page", 1);
        jsonObject.addProperty("search", "");
        APIClient.createService().getAllTemplates(jsonObject).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                if (!isAdded() || !response.isSuccessful() || response.body() == null) {
                    return;
                }
                // Clearing first makes the list hold only this response's page plus its ad slots.
                templates.clear();
                List<Template> page = response.body().getTemplates();
                for (int i = 0; i < page.size(); i++) {
                    // With adInterval 6 and adOffset 3, ten items become t0 t1 t2 null t3 … t8
                    // null t9. An offset at or above the interval inserts no slots, and an
                    // interval of 0 throws ArithmeticException.
                    if (i % AppUtils.adInterval == AppUtils.adOffset) {
                        templates.add(null);
                    }
                    templates.add(page.get(i));
                }
                // A new adapter is created on every successful response.
                templateList.setAdapter(new TemplateAdapter(requireActivity(), templates));
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
            }
        });
    }
}
