/*
 * Shows the states passed in the launching intent in a three-column grid, with a full-width ad
 * placeholder after every three states. loadStateData reads the state list, image string and
 * member list from the extras, pads stateList with placeholders, and then builds StateAdapter over
 * it. The span lookup queries that adapter's view types.
 */
package com.wp.girls.number.data.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.ads.NativeBannerAdView;
import com.wp.girls.number.adsManager.StoreUserData;
import com.wp.girls.number.data.adapter.StateAdapter;
import com.wp.girls.number.databinding.ActivityStateBinding;
import com.wp.girls.number.model.CountryModel;

import java.util.ArrayList;
import java.util.List;

public class StateActivity extends AppCompatActivity {

    private ActivityStateBinding binding;
    private StateAdapter adapter;
    private Activity activity;
    private StoreUserData storeUserData;
    /**
     * Holds both state beans and NativeBannerAdView placeholders, hence the Object element type.
     * Indexes here are the adapter's positions.
     */
    private ArrayList<Object> stateList = new ArrayList<>();

    private int AD_INDEX = 3;
    private int AD_OFFSET = 3;

    private String s_image = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityStateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = StateActivity.this;
        storeUserData = new StoreUserData(activity);

        loadStateData();

        binding.backPress.setOnClickListener(v -> finish());
    }

    private void loadStateData() {
        try {
            s_image = getIntent().getStringExtra("s_image");
            List<CountryModel.CountryBean.StatesBean> states = (List<CountryModel.CountryBean.StatesBean>) getIntent().getSerializableExtra("state");
            // Read under the key "members", which differs from the "c_members" key that
            // CityActivity reads.
            List<CountryModel.CountryBean.MembersBean> members = (List<CountryModel.CountryBean.MembersBean>) getIntent().getSerializableExtra("members");

            stateList.clear();
            stateList.addAll(states);
            addNativeAdViewToList();
            setAdapter(members);
            Log.d("TAG_JSON", "DATA: " + stateList.size() + " - " + stateList.toString());
        } catch (Exception e) {
            // Any failure is only printed, including addAll throwing on a missing "state" extra.
            // The adapter is then never set and the grid stays empty.
            e.printStackTrace();
        }
    }

    private void setAdapter(List<CountryModel.CountryBean.MembersBean> members) {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An ad placeholder's view type takes all three spans and so fills its own row.
                // Every other item takes one column, so three items share a row.
                int viewType = adapter.getItemViewType(position);
                // View type 1 (ad row) spans the full width
                return viewType == StateAdapter.AD_VIEW_ITEM ? 3 : 1;
            }
        });

        binding.recData.setLayoutManager(layoutManager);
        adapter = new StateAdapter(activity, stateList, s_image, members);
        binding.recData.setAdapter(adapter);
    }

    private void addNativeAdViewToList() {
        if (AD_INDEX <= stateList.size()) {
            NativeBannerAdView nativeAdView = new NativeBannerAdView();
            stateList.add(AD_INDEX, nativeAdView);
            // With four states, a placeholder goes in at 3 (size 5). The next index, 7, exceeds 5,
            // so the recursion stops, giving s0 s1 s2 ad s3.
            AD_INDEX = AD_INDEX + AD_OFFSET + 1;
            addNativeAdViewToList();
        }
    }
}
