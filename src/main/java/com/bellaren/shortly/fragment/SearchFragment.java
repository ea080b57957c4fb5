/*
 * Inflates the search layout, sends search-box taps to SearchViewActivity and fills a vertical
 * category list through the static showCategories. HomeFragment calls the same helper with a
 * horizontal layout and another target screen. The helper posts a request holding only the app
 * key. On success it builds a CategoryAdapter, sets the layout manager and adapter, and registers
 * a click that starts the given screen with "tag_search".
 */
package com.bellaren.shortly.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.activity.SearchActivity;
import com.bellaren.shortly.activity.SearchViewActivity;
import com.bellaren.shortly.adapter.CategoryAdapter;
import com.bellaren.shortly.model.CategoryResponse;
import com.bellaren.shortly.network.APIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search tab: the search box opens SearchViewActivity, a category opens its templates in
 * SearchActivity.
 */
public class SearchFragment extends Fragment {

    /**
     * Fills list with the server's categories, laid out in orientation; a tapped category opens
     * screen with its name as "tag_search". A failure leaves the list empty.
     */
    public static void showCategories(Activity activity, RecyclerView list, int orientation, Class<?> screen) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.lyricalvideomaker.vidmax");
        // The layout manager and adapter are set only on success, so until then the list has
        // neither.
        APIClient.createService().getAllCategory(jsonObject).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                // An unsuccessful response or a missing body is treated like a failure and leaves
                // the list untouched.
                if (response.isSuccessful() && response.body() != null) {
                    CategoryAdapter categoryAdapter = new CategoryAdapter(activity, response.body().getCategories());
                    list.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
                    list.setAdapter(categoryAdapter);
                    // The listener is handed the position and the category list, so the name is
                    // read at tap time.
                    categoryAdapter.setOnCategoryClickListener((position, categories) ->
                            activity.startActivity(new Intent(activity, screen)
                                    .putExtra("tag_search", categories.get(position).getName())));
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        view.findViewById(R.id.search_box).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), SearchViewActivity.class)));
        // This tab lays categories out vertically and opens SearchActivity; the home tab uses a
        // horizontal layout and CatDataActivity.
        showCategories(requireActivity(), view.findViewById(R.id.category_list), LinearLayoutManager.VERTICAL, SearchActivity.class);
        return view;
    }
}
