/*
 * Adapts an in-app billing helper to the store interface, exposing product titles, prices,
 * descriptions and purchase state as an Observable. open() creates the helper and starts setup.
 * When setup succeeds, the store becomes open and queries the inventory for the configured product
 * ids. Purchases and inventory queries raise a busy flag, and their finished callbacks on this
 * object record the outcome in inventory and lastException before clearing it. Observers are
 * notified only when the open or busy flag actually changes, so they read the new state back
 * through the getters.
 */
package com.seltania.googleplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.seltania.utils.StoreInterface;

import java.util.Arrays;
import java.util.List;
import java.util.Observable;

public class GooglePlayStore extends Observable implements IabHelper.OnIabPurchaseFinishedListener, IabHelper.QueryInventoryFinishedListener, StoreInterface {

    /**
     * Request code shared by the product and subscription purchase flows, so results of either
     * kind arrive under the same code.
     */
    private static final int PURCHASE_REQUEST_CODE = 12321;
    private final Context context;
    private final String base64PublicKey;
    /**
     * True while a purchase or inventory query is in flight; it is changed only through setBusy so
     * that observers hear about it.
     */
    private boolean busy;
    /**
     * Null until the first successful inventory query, and while it is null every product lookup
     * returns null or UNKNOWN.
     */
    private Inventory inventory;
    /**
     * Set in open() and cleared in close(); the asserts in those two methods expect them to be
     * called in alternation.
     */
    private IabHelper iabHelper;
    /**
     * Outcome of the most recent purchase or query: cleared on success, replaced by an exception
     * carrying the failure message otherwise.
     */
    private Exception lastException;
    private boolean open;
    private String[] productIds;

    public GooglePlayStore(@NonNull Context context, @NonNull String base64PublicKey) {
        this.context = context;
        this.base64PublicKey = base64PublicKey;
    }

    @Override
    public void onIabPurchaseFinished(final IabResult result, final Purchase info) {
        // A successful purchase is added to the cached inventory so purchaseStatusOfProduct
        // reflects it without a new query.
        if (result.isSuccess()) {
            lastException = null;
            inventory.addPurchase(info);
        } else {
            lastException = new Exception(result.getMessage());
            Log.e(getClass().getSimpleName(), "onIabPurchaseFinished: " + result);
        }
        // Cleared on both branches so a failed purchase does not leave the store marked busy.
        setBusy(false);
    }

    @Override
    public void onQueryInventoryFinished(final IabResult result, final Inventory inventory) {
        if (result.isSuccess()) {
            lastException = null;
            // Replaces the cached inventory object outright; a failed query keeps the previous
            // one.
            this.inventory = inventory;
        } else {
            lastException = new Exception(result.getMessage());
            Log.e(getClass().getSimpleName(), "onQueryInventoryFinished: " + result);
        }
        setBusy(false);
    }

    @Override
    public void close() {
        assert iabHelper != null;
        // Observers are told the store is closed before the helper is released and nulled; a later
        // open() builds a fresh helper.
        setOpen(false);
        iabHelper.dispose();
        iabHelper = null;
    }

    @Override
    @Nullable
    public String descriptionOfProduct(@NonNull final String productId) {
        String returnValue = null;
        if (inventory != null) {
            SkuDetails details = inventory.getSkuDetails(productId);
            if (details != null) {
                returnValue = details.getDescription();
            }
        }
        return returnValue;
    }

    @Override
    @Nullable
    public String formattedPriceOfProduct(@NonNull final String productId) {
        String returnValue = null;
        if (inventory != null) {
            SkuDetails details = inventory.getSkuDetails(productId);
            if (details != null) {
                returnValue = details.getPrice();
            }
        }
        return returnValue;
    }

    @Override
    @Nullable
    public Exception getLastException() {
        return lastException;
    }

    @Override
    @Nullable
    public String[] getProductIds() {
        return productIds;
    }

    @Override
    public void setProductIds(@Nullable String[] productIds) {
        // Compared by reference: passing the same array again does nothing, while a distinct array
        // with equal contents triggers a reload.
        if (productIds != this.productIds) {
            this.productIds = productIds;
            // Reloads only once setup has finished and nothing is in flight; otherwise the new ids
            // wait for the next loadInventory call, from open() or restorePurchases().
            if (isOpen() && !isBusy()) {
                loadInventory();
            }
        }
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return iabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    private void setBusy(boolean busy) {
        // Notifies only on a real change, so calling setBusy(false) twice produces a single
        // notification.
        if (busy != this.busy) {
            this.busy = busy;
            setChanged();
            notifyObservers();
        }
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    private void setOpen(boolean open) {
        if (open != this.open) {
            this.open = open;
            setChanged();
            notifyObservers();
        }
    }

    @Override
    public void open() {
        assert iabHelper == null;
        // Setup runs asynchronously and reports to the listener below.
        iabHelper = new IabHelper(context, base64PublicKey);
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                                 @Override
                                 public void onIabSetupFinished(IabResult result) {
                                     // Setup success decides the open flag; on failure the store
                                     // stays closed and the helper's message is shown in a toast.
                                     setOpen(result.isSuccess());
                                     if (isOpen()) {
                                         loadInventory();
                                     } else {
                                         Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();
                                     }
                                 }
                             }
        );
    }

    @Override
    public void purchaseProduct(@NonNull Activity activity, @NonNull String productId) {
        // Busy is raised before launching and cleared in onIabPurchaseFinished, since this object
        // is passed as the listener.
        setBusy(true);
        iabHelper.launchPurchaseFlow(activity, productId, PURCHASE_REQUEST_CODE, this);
    }

    @Override
    public void purchaseSubscription(@NonNull Activity activity, @NonNull String productId) {
        setBusy(true);
        iabHelper.launchSubscriptionPurchaseFlow(activity, productId, PURCHASE_REQUEST_CODE, this);
    }

    @Override
    @Nullable
    public String titleOfProduct(@NonNull String productId) {
        String returnValue = null;
        if (inventory != null) {
            SkuDetails details = inventory.getSkuDetails(productId);
            if (details != null) {
                returnValue = details.getTitle();
            }
        }
        return returnValue;
    }

    @Override
    @NonNull
    public PurchaseStatus purchaseStatusOfProduct(@NonNull String productId) {
        // UNKNOWN until an inventory has loaded; after that a product is PURCHASED only if the
        // inventory holds a purchase for its id.
        return inventory != null ? (inventory.hasPurchase(productId) ? PurchaseStatus.PURCHASED : PurchaseStatus.NOT_PURCHASED) : PurchaseStatus.UNKNOWN;
    }

    @Override
    public void restorePurchases() {
        // Restoring is a fresh inventory query, and it does nothing when no product ids are set.
        loadInventory();
    }

    private void loadInventory() {
        // With a null or empty id list no query starts and the busy flag is left as it was.
        if ((productIds != null) && (productIds.length > 0)) {
            setBusy(true);
            final List<String> productIdList = Arrays.asList(productIds);
            // The result comes back through onQueryInventoryFinished on this object, which clears
            // the busy flag.
            iabHelper.queryInventoryAsync(true, productIdList, this);
        }
    }

}
