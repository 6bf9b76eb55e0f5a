/*
 * Describes a product store that can be opened and closed, looks up product text and prices by id,
 * starts product or subscription purchases, and reports its busy state, open state, last error and
 * purchase status. It also lets callers register observers for state changes. Client lets a holder
 * receive its store from outside, and PurchaseStatus separates an unknown state from a known
 * purchased or not-purchased one.
 */
package com.seltania.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Observer;

public interface StoreInterface {

    void addObserver(@NonNull final Observer observer);

    void close();

    void deleteObserver(@NonNull final Observer observer);

    @Nullable
    String descriptionOfProduct(@NonNull final String productId);

    @Nullable
    String formattedPriceOfProduct(@NonNull final String productId);

    @Nullable
    Exception getLastException();

    @Nullable
    String[] getProductIds();

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    boolean isBusy();

    boolean isOpen();

    void open();

    void purchaseProduct(@NonNull final Activity activity, @NonNull final String productId);

    void purchaseSubscription(@NonNull final Activity activity, @NonNull final String productId);

    @Nullable
    String titleOfProduct(@NonNull final String productId);

    @NonNull
    PurchaseStatus purchaseStatusOfProduct(@NonNull final String productId);

    void restorePurchases();

    void setProductIds(@Nullable final String[] productIds);

    interface Client {
        StoreInterface getStore();

        void setStore(StoreInterface store);
    }

    enum PurchaseStatus {
        UNKNOWN,
        NOT_PURCHASED,
        PURCHASED
    }
}
