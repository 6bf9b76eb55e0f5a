/*
 * Purchases are keyed by product id, so a repeat replaces the earlier one.
 */
package com.seltania.googleplay;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Play billing service: the product details and purchases of a query.
 */
public class Inventory {

    private final Map<String, SkuDetails> skuDetails = new HashMap<>();
    private final Map<String, Purchase> purchases = new HashMap<>();

    void addSkuDetails(String sku, SkuDetails details) {
        skuDetails.put(sku, details);
    }

    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
