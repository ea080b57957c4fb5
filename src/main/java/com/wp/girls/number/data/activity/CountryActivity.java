/*
 * Loads the country list from the bundled country.json asset and shows it in a three-column grid,
 * with a full-width ad placeholder after every three countries. loadCountryData parses the asset,
 * fills countryList, and inserts the placeholders. It then hands the list to CountryAdapter, whose
 * view types drive the grid's span sizes.
 */
package com.wp.girls.number.data.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.ads.NativeBannerAdView;
import com.google.gson.Gson;
import com.wp.girls.number.Utils;
import com.wp.girls.number.adsManager.StoreUserData;
import com.wp.girls.number.data.adapter.CountryAdapter;
import com.wp.girls.number.databinding.ActivityCountryBinding;
import com.wp.girls.number.model.CountryModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryActivity extends AppCompatActivity {

    private ActivityCountryBinding binding;
    private CountryAdapter adapter;
    private Activity activity;
    private StoreUserData storeUserData;
    private ArrayList<Object> countryList = new ArrayList<>();

    /**
     * Next insertion position for a placeholder. addNativeAdViewToList advances it and nothing
     * resets it, so the list is padded only once per activity instance.
     */
    private int AD_INDEX = 3;
    private int AD_OFFSET = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCountryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = CountryActivity.this;
        storeUserData = new StoreUserData(activity);

        loadCountryData();
        binding.backPress.setOnClickListener(v -> finish());
    }

    private void loadCountryData() {
        try {
            String assetJSONFile = Utils.AssetJSONFile("country.json", this);
            // Parsing through JSONObject first rejects text that is not a JSON object before Gson
            // maps it onto CountryModel.
            JSONObject jsonObject = new JSONObject(assetJSONFile);
            Gson gson = new Gson();
            CountryModel countryModel = gson.fromJson(jsonObject.toString(), CountryModel.class);
            countryList.clear();
            countryList.addAll(countryModel.getCountry());
            addNativeAdViewToList();
            setAdapter();
            Log.d("TAG_JSON", "DATA: " + jsonObject.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            // Malformed JSON is rethrown here and crashes the activity. A read failure, by
            // contrast, is only printed and leaves the grid without an adapter.
            throw new RuntimeException(e);
        }
    }

    private void setAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                // View type 1 (ad row) spans the full width
                return viewType == adapter.AD_VIEW_ITEM ? 3 : 1;
            }
        });

        binding.recData.setLayoutManager(layoutManager);
        adapter = new CountryAdapter(activity, countryList);
        binding.recData.setHasFixedSize(true);
        binding.recData.setAdapter(adapter);
    }

    private void addNativeAdViewToList() {
        // Fewer than three countries get no placeholder. Exactly three get one appended at index
        // 3, because <= allows insertion at the end of the list.
        if (AD_INDEX <= countryList.size()) {
            NativeBannerAdView nativeAdView = new NativeBannerAdView();
            countryList.add(AD_INDEX, nativeAdView);
            // Moves past the three content items and the placeholder just added, so placeholders
            // land at 3, 7, 11 and so on.
            AD_INDEX = AD_INDEX + AD_OFFSET + 1;
            addNativeAdViewToList();
        }
    }
}
