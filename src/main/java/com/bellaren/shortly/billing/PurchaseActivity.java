package com.bellaren.shortly.billing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.AppUtils;
import com.bellaren.shortly.adapter.PlanAdapter;
import com.bellaren.shortly.model.SubscriptionPlan;
import com.bellaren.shortly.view.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscription screen that lists plans in a horizontal list and starts a purchase for the chosen
 * one.
 */
public class PurchaseActivity extends AppCompatActivity implements com.anjlab.android.iab.v3.c.s {

    private ImageView backButton;
    private CardView subscribeCard;
    private Activity activity;
    private RecyclerView planRecycler;

    com.anjlab.android.iab.v3.c billingProcessor;
    int selectedPosition;

    List<SubscriptionPlan> plans = new ArrayList<>();
    String selectedProductId = null;
    List<String> productIds = new ArrayList<>();

    private void initViews(){
        backButton  = findViewById(R.id.back);
        subscribeCard  = findViewById(R.id.cvPurchase);
        TextView rateTxt = findViewById(R.id.tv_features);
        planRecycler  = findViewById(R.id.recyclerView);
        final ProgressBar progressBar = findViewById(R.id.progressBar);

    }

    private void setupBillingProcessor(){
        // Needs activity and subscribeCard, so onCreate assigns both before calling this.
        billingProcessor = new com.anjlab.android.iab.v3.c(activity, AppUtils.licenseKey, this);
        subscribeCard.setOnClickListener(v -> onSubscribeClicked(v));
    }

    private void onSubscribeClicked(View view){
        // If S() is false the tap is ignored with no feedback.
        if (!billingProcessor.S())
            return;

        // plans stays empty until the plan callbacks add to it, so an early tap only shows a
        // toast.
        if(plans == null || plans.isEmpty()) {
            Toast.makeText(activity, "Please wait...", Toast.LENGTH_SHORT).show();
            return;
        }

        // Plans whose duration contains "Unlimited" go through Y, every other plan through k0.
        if (plans.get(selectedPosition).getDuration().contains("Unlimited")) {
            billingProcessor.Y(activity, selectedProductId);
        } else {
            billingProcessor.k0(activity, selectedProductId);
        }
    }

    private void onBackClicked(View view){
        onBackPressed();
    }

    private void setupPlanList(){
        PlanAdapter planAdapter = new PlanAdapter(activity, plans);
        planRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        planRecycler.setAdapter(planAdapter);

        planAdapter.setOnPlanClickListener((position, view) -> {
            selectedPosition = position;
            // Position and product ID are kept together so onSubscribeClicked reads matching
            // values.
            selectedProductId = plans.get(position).getProductId();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase);
        initViews();
        activity = this;
        // Runs after activity is set and before the billing setup.
        PrefsHelper.init(this);
        backButton.setOnClickListener(v -> onBackClicked(v));
        setupBillingProcessor();
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate did not reach setupBillingProcessor; a0 runs before
        // super.onDestroy.
        if (billingProcessor != null) {
            billingProcessor.a0();
        }
        super.onDestroy();
    }

    @Override
    public void b() {

    }

    @Override
    public void w(String productId, PurchaseInfo purchaseInfo) {

    }

    @Override
    public void x(int errorCode, Throwable error) {

    }

    @Override
    public void q() {
        // Appends without clearing, so each call to q() queues these five IDs again.
        productIds.add("videopost_12_month");
        productIds.add("video_post_6_month");
        productIds.add("video_post_3_month");
        productIds.add("video_post_1_month");
        productIds.add("video_post_unlimited");

        for (int i = 0; i < productIds.size(); i++) {
            int finalI = i;
            // One H request is made per product ID, each with its own callback.
            billingProcessor.H(productIds.get(i),
                    new com.anjlab.android.iab.v3.c.u() {
                        @Override
                        public void a(String msg) {
                            Toast.makeText(activity, "Error:" + msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void b(List<SkuDetails> list) {
                            plans.add(new SubscriptionPlan("",""+list.get(finalI).s,""+list.get(finalI).B,"Per Month","videopost_12_month"));
                            plans.add(new SubscriptionPlan("35% Off",""+list.get(finalI).s,""+list.get(finalI).B,"Per Month","video_post_6_month"));
                            plans.add(new SubscriptionPlan("",""+list.get(finalI).s,""+list.get(finalI).B,"Per Month","video_post_3_month"));
                            plans.add(new SubscriptionPlan("",""+list.get(finalI).s,""+list.get(finalI).B,"Per Month","video_post_1_month"));
                            plans.add(new SubscriptionPlan("",""+list.get(finalI).s,""+list.get(finalI).B,"Unlimited","video_post_unlimited"));
                        }
                    });
        }
        // The adapter receives the same plans list that the callbacks add to.
        setupPlanList();
    }

}
