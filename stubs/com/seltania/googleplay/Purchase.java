/*
 * Only productId is read, and its absence throws.
 */
package com.seltania.googleplay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Google Play billing service: a purchase, read from its JSON data.
 */
public class Purchase {

    private final String sku;

    Purchase(String json) throws JSONException {
        sku = new JSONObject(json).getString("productId");
    }

    String getSku() {
        return sku;
    }
}
