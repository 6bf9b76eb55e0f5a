/*
 * Drives the Database tab through the billing helper's purchase screen. pressPurchase clicks the
 * offer and returns the purchase intent that Robolectric recorded, and receiveResult sends a
 * chosen result back through the activity. A cancelled result must leave the offer up with the
 * helper's message, and a result carrying the subscription's productId must switch the tab to the
 * loaded database page.
 */
package it.prirazo.swimtimelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.seltania.googleplay.IabHelper;
import com.seltania.utils.StoreInterface.PurchaseStatus;

import it.prirazo.swimtimelite.fragments.RemoteDatabaseFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class DatabaseTabTest extends AppTestBase {

    private static final String DATABASE_URL = "http://mobile.vendor.example/swimtime4/mobile/#/database";
    private View tab;

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private IntentForResult pressPurchase() {
        // The button must be enabled before the click and disabled after it, because the click
        // keeps the store busy until the flow ends.
        assertTrue(tab.findViewById(R.id.button_purchase).isEnabled());
        tab.findViewById(R.id.button_purchase).performClick();
        assertFalse(tab.findViewById(R.id.button_purchase).isEnabled());
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private WebView buyTheSubscription() {
        IntentForResult flow = pressPurchase();
        // The data is JSON with the subscription's productId, which the helper reads into its
        // Purchase.
        shadowOf(activity).receiveResult(flow.intent, Activity.RESULT_OK, new Intent()
            .putExtra(IabHelper.RESPONSE_PURCHASE_DATA, "{\"productId\":\"it.prirazo.swimtime.dbsub\"}"));
        return tab.findViewById(R.id.web_view);
    }

    @Test
    public void offerThenPurchaseShowsTheDatabasePage() {
        start();
        tab = tab(2, RemoteDatabaseFragment.class);
        assertEquals("Results and records of every competition in the remote database",
            text(R.id.text_view_description));
        // The description and price come from the billing helper's fixed listing.
        assertEquals("€1.99", text(R.id.text_view_price));

        IntentForResult flow = pressPurchase();
        assertEquals(IabHelper.ACTION_PURCHASE, flow.intent.getAction());
        // A cancelled result with no data intent takes the helper's cancel branch.
        shadowOf(activity).receiveResult(flow.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_offer).getVisibility());
        assertEquals("The purchase was cancelled.", text(R.id.text_view_error));
        assertEquals(PurchaseStatus.NOT_PURCHASED,
            activity.getSwimTimeStore().purchaseStatusOfDbSubscription());

        WebView page = buyTheSubscription();
        assertEquals(PurchaseStatus.PURCHASED, activity.getSwimTimeStore().purchaseStatusOfDbSubscription());
        assertEquals(View.GONE, tab.findViewById(R.id.layout_offer).getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(DATABASE_URL, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInTheDatabasePageFirst() {
        start();
        tab = tab(2, RemoteDatabaseFragment.class);
        WebView page = buyTheSubscription();
        // The user opens a page from the database page.
        shadowOf(page).pushEntryToHistory(DATABASE_URL);
        shadowOf(page).pushEntryToHistory(DATABASE_URL + "/1");
        activity.onBackPressed();
        assertEquals(DATABASE_URL, page.getUrl());
        assertFalse(activity.isFinishing());
        // The page now sits at its first entry, so back falls through to the activity, which
        // finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
