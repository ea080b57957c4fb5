package com.bellaren.shortly.model;

/**
 * One plan of the premium screen: an offer label (may be empty), the product's title and price
 * from the billing library, its duration ("Per Month" or "Unlimited") and its product id.
 */
public class SubscriptionPlan {

    private final String offer;
    private final String title;
    private final String price;
    private final String duration;
    private final String productId;

    public SubscriptionPlan(String offer, String title, String price, String duration, String productId) {
        this.offer = offer;
        this.title = title;
        this.price = price;
        this.duration = duration;
        this.productId = productId;
    }

    public String getOffer() {
        return offer;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDuration() {
        return duration;
    }

    public String getProductId() {
        return productId;
    }
}
