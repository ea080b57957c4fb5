/*
 * Shows the members passed in the launching intent in random order as a three-column grid, with a
 * full-width ad placeholder after every three members. loadUserData copies the members into
 * userList, shuffles them, and inserts the placeholders. It then builds UserAdapter over the list,
 * and the adapter's view types set each cell's span.
 */
package com.wp.girls.number.data.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.ads.NativeBannerAdView;
import com.wp.girls.number.adsManager.StoreUserData;
import com.wp.girls.number.data.adapter.UserAdapter;
import com.wp.girls.number.databinding.ActivityUserBinding;
import com.wp.girls.number.model.CountryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserActivity extends AppCompatActivity {

    private ActivityUserBinding binding;
    private UserAdapter adapter;
    private Activity activity;
    private StoreUserData storeUserData;
    private ArrayList<Object> userList = new ArrayList<>();

    /**
     * Position of the next placeholder. It starts at 3 and grows by four with each insertion.
     */
    private int AD_INDEX = 3;
    private int AD_OFFSET = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = UserActivity.this;
        storeUserData = new StoreUserData(UserActivity.this);

        loadUserData();

        binding.backPress.setOnClickListener(v -> finish());
    }

    private void loadUserData() {
        try {
            List<CountryModel.CountryBean.MembersBean> members = (List<CountryModel.CountryBean.MembersBean>) getIntent().getSerializableExtra("members");

            userList.clear();
            // If the "members" extra is missing, addAll throws NullPointerException. The catch
            // below only prints it, leaving the grid without an adapter.
            userList.addAll(members);
            // Shuffling must come before the placeholders are inserted. Done after, it would
            // scatter them to random positions instead of every fourth slot.
            shuffleList();
            addNativeAdViewToList();
            setAdapter();
            Log.d("TAG_JSON", "DATA: " + userList.size() + " - " + userList.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reorders the list in place into a fresh random order, so the member order can differ each
     * time the activity is created.
     */
    private void shuffleList() {
        Collections.shuffle(userList);
    }

    private void setAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                // View type 1 (ad row) spans the full width
                return viewType == UserAdapter.AD_VIEW_ITEM ? 3 : 1;
            }
        });

        binding.recData.setLayoutManager(layoutManager);
        adapter = new UserAdapter(activity, userList);
        binding.recData.setAdapter(adapter);
    }

    private void addNativeAdViewToList() {
        // With eight members, placeholders go in at 3 (size 9) and at 7 (size 10). Then 11 > 10
        // stops the recursion, which goes one call deeper per placeholder.
        if (AD_INDEX <= userList.size()) {
            NativeBannerAdView nativeAdView = new NativeBannerAdView();
            userList.add(AD_INDEX, nativeAdView);
            AD_INDEX = AD_INDEX + AD_OFFSET + 1;
            addNativeAdViewToList();
        }
    }
}
