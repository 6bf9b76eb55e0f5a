/*
 * The values are fixed at construction and returned unchanged.
 */
package com.seltania.googleplay;

/**
 * Stand-in for the Google Play billing service: a product's details from the store listing.
 */
public class SkuDetails {

    private final String title;
    private final String price;
    private final String description;

    SkuDetails(String title, String price, String description) {
        this.title = title;
        this.price = price;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }
}
