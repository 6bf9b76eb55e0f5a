/*
 * Adapts a Google Play store base class to a single subscription product: the constructor
 * registers only that product ID, and each interface method forwards to the matching generic
 * base-class call with that ID, so callers never handle the ID themselves.
 */
package it.prirazo.swimtimelite.model;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.seltania.googleplay.GooglePlayStore;

public class SwimTimeStore extends GooglePlayStore implements SwimTimeStoreInterface {

    /**
     * The only product ID registered in the constructor and passed by all four subscription
     * methods.
     */
    private static final String DB_SUBSCRIPTION_PRODUCT_ID = "it.prirazo.swimtime.dbsub";

    public SwimTimeStore(@NonNull Context context) {
        super(context, "YOUR_GOOGLE_PLAY_LICENSE_KEY");
        setProductIds(new String[]{DB_SUBSCRIPTION_PRODUCT_ID});
    }

    @Nullable
    @Override
    public String descriptionOfDbSubscription() {
        return descriptionOfProduct(DB_SUBSCRIPTION_PRODUCT_ID);
    }

    @Nullable
    @Override
    public String formattedPriceOfDbSubscription() {
        return formattedPriceOfProduct(DB_SUBSCRIPTION_PRODUCT_ID);
    }

    @Override
    public void purchaseDbSubscription(@NonNull Activity activity) {
        purchaseSubscription(activity, DB_SUBSCRIPTION_PRODUCT_ID);
    }

    @Override
    public PurchaseStatus purchaseStatusOfDbSubscription() {
        return purchaseStatusOfProduct(DB_SUBSCRIPTION_PRODUCT_ID);
    }
}
