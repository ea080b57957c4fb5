/*
 * Stand-in of anjlab's android-inapp-billing-v3 2.x BillingProcessor (com.anjlab.android.iab.v3),
 * which no registry serves. No store is reachable here: it connects at once, lists the products of
 * its own store listing below, and answers every purchase and subscription unpaid (a billing error).
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public interface ISkuDetailsResponseListener {
        void onSkuDetailsResponse(List<SkuDetails> products);

        void onSkuDetailsError(String error);
    }

    /** Play Billing's response code BILLING_UNAVAILABLE. */
    private static final int BILLING_UNAVAILABLE = 3;

    /** The store listing this stand-in serves: product id, title, price. */
    private static final String[][] LISTING = {
            {"videopost_12_month", "12 Months", "$11.99"},
            {"video_post_6_month", "6 Months", "$7.99"},
            {"video_post_3_month", "3 Months", "$4.99"},
            {"video_post_1_month", "1 Month", "$1.99"},
            {"video_post_unlimited", "Unlimited", "$19.99"},
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IBillingHandler eventHandler;
    private boolean connected;

    /** Connects on the main thread after the constructor returns, then reports onBillingInitialized. */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        eventHandler = handler;
        mainHandler.post(() -> {
            connected = true;
            if (eventHandler != null) eventHandler.onBillingInitialized();
        });
    }

    public boolean isInitialized() {
        return connected;
    }

    public void getSubscriptionListingDetailsAsync(String productId, ISkuDetailsResponseListener listener) {
        mainHandler.post(() -> {
            List<SkuDetails> products = new ArrayList<>();
            for (String[] product : LISTING) {
                if (product[0].equals(productId)) products.add(new SkuDetails(product[1], product[2]));
            }
            if (!connected) listener.onSkuDetailsError("Failed to call getSkuDetails. Service may not be connected");
            else if (products.isEmpty()) listener.onSkuDetailsError("Product not found: " + productId);
            else listener.onSkuDetailsResponse(products);
        });
    }

    public boolean purchase(Activity activity, String productId) {
        return answerUnpaid(productId);
    }

    public boolean subscribe(Activity activity, String productId) {
        return answerUnpaid(productId);
    }

    /** As the library: false when not connected or without a product id, else the flow ends in an error. */
    private boolean answerUnpaid(String productId) {
        if (!connected || TextUtils.isEmpty(productId)) return false;
        mainHandler.post(() -> {
            if (eventHandler != null) eventHandler.onBillingError(BILLING_UNAVAILABLE, new Throwable("Billing unavailable: " + productId + " not paid"));
        });
        return true;
    }

    public void release() {
        connected = false;
    }
}
