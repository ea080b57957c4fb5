/*
 * Lists subscription plans fetched through the anjlab BillingProcessor and starts a purchase or
 * subscription for the chosen one. onCreate builds the processor. Once onBillingInitialized fires,
 * five product IDs are requested one by one, and each reply appends a SubscriptionPlan to the
 * shared plans list shown by the RecyclerView. Tapping a plan records its position and product ID.
 * Tapping the subscribe card buys the recorded product. The purchase, restore and error callbacks
 * are empty, so nothing here reacts to their results.
 */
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

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.lyricalvideomaker.vidmax.R;
import com.bellaren.shortly.AppUtils;
import com.bellaren.shortly.adapter.PlanAdapter;
import com.bellaren.shortly.model.SubscriptionPlan;
import com.bellaren.shortly.view.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class PurchaseActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    private ImageView backButton;
    private CardView subscribeCard;
    private Activity activity;
    private RecyclerView planRecycler;

    BillingProcessor billingProcessor;
    /**
     * Starts at 0, while selectedProductId starts null; the plan click listener is the only place
     * that sets both.
     */
    int selectedPosition;

    /**
     * Filled in the order the listing replies arrive, which need not match the order of
     * productIds.
     */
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
        // This activity gets the IBillingHandler callbacks; onBillingInitialized is where the
        // plans are loaded.
        billingProcessor = new BillingProcessor(activity, AppUtils.licenseKey, this);
        subscribeCard.setOnClickListener(v -> onSubscribeClicked(v));
    }

    private void onSubscribeClicked(View view){
        // If isInitialized() is false the tap is ignored with no feedback.
        if (!billingProcessor.isInitialized())
            return;

        if(plans == null || plans.isEmpty()) {
            Toast.makeText(activity, "Please wait...", Toast.LENGTH_SHORT).show();
            return;
        }

        // Plans whose duration contains "Unlimited" go through purchase, every other plan through subscribe.
        if (plans.get(selectedPosition).getDuration().contains("Unlimited")) {
            billingProcessor.purchase(activity, selectedProductId);
        } else {
            billingProcessor.subscribe(activity, selectedProductId);
        }
    }

    private void onBackClicked(View view){
        onBackPressed();
    }

    private void setupPlanList(){
        // The adapter gets the same plans list that later replies append to.
        PlanAdapter planAdapter = new PlanAdapter(activity, plans);
        planRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        planRecycler.setAdapter(planAdapter);

        // Stores both the tapped index and its product ID; onSubscribeClicked reads both.
        planAdapter.setOnPlanClickListener((position, view) -> {
            selectedPosition = position;
            selectedProductId = plans.get(position).getProductId();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase);
        initViews();
        // Must be set before setupBillingProcessor, which passes it to the BillingProcessor
        // constructor.
        activity = this;
        PrefsHelper.init(this);
        backButton.setOnClickListener(v -> onBackClicked(v));
        setupBillingProcessor();
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate did not reach setupBillingProcessor; release runs before
        // super.onDestroy.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onProductPurchased(String productId, PurchaseInfo purchaseInfo) {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
        // Appends without clearing, so each call to onBillingInitialized() queues these five IDs again.
        productIds.add("videopost_12_month");
        productIds.add("video_post_6_month");
        productIds.add("video_post_3_month");
        productIds.add("video_post_1_month");
        productIds.add("video_post_unlimited");

        for (int i = 0; i < productIds.size(); i++) {
            // Copies the loop index into an effectively final local so the anonymous listener
            // knows which product it asked for.
            int finalI = i;
            // One listing request is made per product ID, each with its own callback.
            billingProcessor.getSubscriptionListingDetailsAsync(productIds.get(i),
                    new BillingProcessor.ISkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsError(String msg) {
                            // On error a toast is shown and no plan is added for that product.
                            Toast.makeText(activity, "Error:" + msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSkuDetailsResponse(List<SkuDetails> list) {
                            // Each reply lists the one product asked for, so it adds that product's plan only.
                            if (finalI == 0) plans.add(new SubscriptionPlan("",""+list.get(0).title,""+list.get(0).priceText,"Per Month","videopost_12_month"));
                            // Only the 6-month plan gets the "35% Off" tag, and only the unlimited
                            // one gets the duration "Unlimited", which makes onSubscribeClicked
                            // call purchase instead of subscribe.
                            if (finalI == 1) plans.add(new SubscriptionPlan("35% Off",""+list.get(0).title,""+list.get(0).priceText,"Per Month","video_post_6_month"));
                            if (finalI == 2) plans.add(new SubscriptionPlan("",""+list.get(0).title,""+list.get(0).priceText,"Per Month","video_post_3_month"));
                            if (finalI == 3) plans.add(new SubscriptionPlan("",""+list.get(0).title,""+list.get(0).priceText,"Per Month","video_post_1_month"));
                            if (finalI == 4) plans.add(new SubscriptionPlan("",""+list.get(0).title,""+list.get(0).priceText,"Unlimited","video_post_unlimited"));
                            // The adapter was set before the replies came, so it is told of each new plan.
                            planRecycler.getAdapter().notifyDataSetChanged();
                        }
                    });
        }
        // Called here, not in onCreate, so the list and its click listener appear only once
        // billing is ready.
        setupPlanList();
    }

}
