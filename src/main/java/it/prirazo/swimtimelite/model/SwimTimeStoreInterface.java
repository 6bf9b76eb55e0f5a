/*
 * Declares the subscription operations the app needs on top of the general store interface, plus a
 * Client contract for objects that receive a store through a setter and hand it back.
 */
package it.prirazo.swimtimelite.model;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.seltania.utils.StoreInterface;

public interface SwimTimeStoreInterface extends StoreInterface {

    @Nullable String descriptionOfDbSubscription();
    @Nullable String formattedPriceOfDbSubscription();

    void purchaseDbSubscription(@NonNull Activity activity);

    PurchaseStatus purchaseStatusOfDbSubscription();

    interface Client {
        SwimTimeStoreInterface getSwimTimeStore();
        void setSwimTimeStore(SwimTimeStoreInterface value);
    }
}
