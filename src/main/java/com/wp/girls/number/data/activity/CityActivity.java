/*
 * Shows the cities passed in the launching intent as a three-column grid, with a full-width ad
 * placeholder after every three cities. loadCityData reads the extras into cityList, inserts the
 * placeholders, and then builds CityAdapter over that same list, together with the image string
 * and the member list.
 */
package com.wp.girls.number.data.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.ads.NativeBannerAdView;
import com.wp.girls.number.adsManager.StoreUserData;
import com.wp.girls.number.data.adapter.CityAdapter;
import com.wp.girls.number.databinding.ActivityCityBinding;
import com.wp.girls.number.model.CountryModel;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends AppCompatActivity {

    private ActivityCityBinding binding;
    private CityAdapter adapter;
    private Activity activity;
    private StoreUserData storeUserData;
    /**
     * Typed as Object because city beans and NativeBannerAdView placeholders share the same list.
     */
    private ArrayList<Object> cityList = new ArrayList<>();

    private int AD_INDEX = 3;
    private int AD_OFFSET = 3;

    private String c_image = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = CityActivity.this;
        storeUserData = new StoreUserData(activity);

        loadCityData();
        binding.backPress.setOnClickListener(v -> finish());
    }

    private void loadCityData() {
        try {
            // This is null when the extra is absent, and it then replaces the empty default.
            c_image = getIntent().getStringExtra("c_image");
            List<CountryModel.CountryBean.CityBean> cities = (List<CountryModel.CountryBean.CityBean>) getIntent().getSerializableExtra("city");
            List<CountryModel.CountryBean.MembersBean> members = (List<CountryModel.CountryBean.MembersBean>) getIntent().getSerializableExtra("c_members");

            cityList.clear();
            // If the "city" extra is missing, addAll throws NullPointerException. The catch below
            // only prints it, so no adapter is set and the grid stays empty.
            cityList.addAll(cities);
            addNativeAdViewToList();
            setAdapter(members);
            Log.d("TAG_JSON", "DATA: " + cityList.size() + " - " + cityList.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAdapter(List<CountryModel.CountryBean.MembersBean> members) {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // adapter is assigned after this lookup is registered. That works because the
                // lookup is only called once the grid has items to lay out, which happens after
                // setAdapter below.
                int viewType = adapter.getItemViewType(position);
                // View type 1 (ad row) spans the full width
                return viewType == CityAdapter.AD_VIEW_ITEM ? 3 : 1;
            }
        });

        binding.recData.setLayoutManager(layoutManager);
        adapter = new CityAdapter(activity, cityList, c_image, members);
        binding.recData.setAdapter(adapter);
    }

    private void addNativeAdViewToList() {
        // With six cities, a placeholder goes in at 3 (size 7). The next goes in at 7, which
        // equals the size, so it is appended (size 8). Then 11 > 8 stops the recursion, giving c0
        // c1 c2 ad c3 c4 c5 ad.
        if (AD_INDEX <= cityList.size()) {
            NativeBannerAdView nativeAdView = new NativeBannerAdView();
            cityList.add(AD_INDEX, nativeAdView);
            AD_INDEX = AD_INDEX + AD_OFFSET + 1;
            addNativeAdViewToList();
        }
    }
}
