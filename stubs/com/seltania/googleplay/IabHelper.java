/*
 * Holds at most one pending purchase flow, made of its listener and request code, which
 * handleActivityResult uses once and dispose drops; a second launch replaces the first. Setup
 * reports success at once. Inventory answers are posted to the main looper and skipped after
 * dispose.
 */
package com.seltania.googleplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Play billing service, which is not on this machine. Setup succeeds; an
 * inventory query answers on the main thread from LISTING, with no purchases: everything is
 * unpaid. A purchase flow starts an activity for a result, as the Play Store's purchase screen
 * would; only a result that carries a purchase (RESPONSE_PURCHASE_DATA, JSON with a productId)
 * completes it, and nothing here makes one.
 */
public class IabHelper {

    public static final String ACTION_PURCHASE = "com.seltania.googleplay.PURCHASE";
    public static final String RESPONSE_PURCHASE_DATA = "PURCHASE_DATA";
    static final int RESULT_OK = 0;
    static final int RESULT_CANCELED = 1;
    static final int RESULT_ERROR = 2;
    /** The store listing: the product details that the Play Console would hold. */
    private static final Map<String, SkuDetails> LISTING = Collections.singletonMap(
        "it.prirazo.swimtime.dbsub", new SkuDetails("Database subscription", "€1.99",
            "Results and records of every competition in the remote database"));
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnIabPurchaseFinishedListener purchaseListener;
    private int purchaseRequestCode;
    private boolean disposed;

    public IabHelper(Context context, String base64PublicKey) {
        // The key would let the service's purchases be verified; the stand-in makes none to verify.
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        for (String sku : moreSkus) {
            if (querySkuDetails && LISTING.containsKey(sku)) {
                inventory.addSkuDetails(sku, LISTING.get(sku));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    listener.onQueryInventoryFinished(new IabResult(RESULT_OK, "Inventory loaded."), inventory);
                }
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener) {
        launch(activity, sku, "inapp", requestCode, listener);
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener) {
        launch(activity, sku, "subs", requestCode, listener);
    }

    private void launch(Activity activity, String sku, String itemType, int requestCode,
                        OnIabPurchaseFinishedListener listener) {
        purchaseListener = listener;
        purchaseRequestCode = requestCode;
        activity.startActivityForResult(new Intent(ACTION_PURCHASE)
            .putExtra("productId", sku).putExtra("itemType", itemType), requestCode);
    }

    /**
     * False for a result that is not the pending purchase flow's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if ((purchaseListener == null) || (requestCode != purchaseRequestCode)) {
            return false;
        }
        final OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        final String purchaseData = (data != null) ? data.getStringExtra(RESPONSE_PURCHASE_DATA) : null;
        IabResult result = new IabResult(RESULT_ERROR, "The purchase returned no data.");
        Purchase purchase = null;
        // RESULT_OK without purchase data, and any other result code, keep the no-data error.
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(RESULT_CANCELED, "The purchase was cancelled.");
        } else if ((resultCode == Activity.RESULT_OK) && (purchaseData != null)) {
            try {
                purchase = new Purchase(purchaseData);
                result = new IabResult(RESULT_OK, "Purchase successful.");
            } catch (JSONException e) {
                result = new IabResult(RESULT_ERROR, "Unreadable purchase data: " + e.getMessage());
            }
        }
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    public void dispose() {
        disposed = true;
        purchaseListener = null;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }
}
