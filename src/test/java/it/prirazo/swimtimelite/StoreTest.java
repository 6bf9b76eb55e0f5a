/*
 * Checks the application's store against the billing helper. The store opens at once but has the
 * subscription's details and status only after the posted inventory answer runs, tells observers
 * only of busy or open changes, and reloads product ids only for a new array while open and idle.
 */
package it.prirazo.swimtimelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seltania.utils.StoreInterface.PurchaseStatus;

import it.prirazo.swimtimelite.model.SwimTimeStoreInterface;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StoreTest extends AppTestBase {

    private SwimTimeStoreInterface store;
    private int notifications;

    @Before
    public void createStoreAsTheAppDoes() {
        // Robolectric creates a fresh application for each test, so every test starts with the
        // store's first query still pending.
        store = ((SwimTimeLiteApplication) RuntimeEnvironment.getApplication()).getSwimTimeStore();
    }

    @Test
    public void opensAndQueriesTheSubscription() {
        assertTrue(store.isOpen());
        assertEquals(PurchaseStatus.UNKNOWN, store.purchaseStatusOfDbSubscription());
        assertNull(store.descriptionOfDbSubscription());
        idle();
        assertEquals("Results and records of every competition in the remote database",
            store.descriptionOfDbSubscription());
        assertEquals("€1.99", store.formattedPriceOfDbSubscription());
        assertEquals(PurchaseStatus.NOT_PURCHASED, store.purchaseStatusOfDbSubscription());
    }

    @Test
    public void observersAreToldOnlyWhenBusyOrOpenFlips() {
        store.addObserver((observable, data) -> notifications++);
        idle();
        // The pending first query finishing turns busy off, which gives one notification.
        assertEquals(1, notifications);
        store.restorePurchases();
        store.restorePurchases();
        // The second restore, made while busy, sends no notification.
        assertEquals(2, notifications);
        idle();
        assertEquals(3, notifications);
        store.setProductIds(new String[0]);
        assertEquals(3, notifications);
        store.close();
        assertEquals(4, notifications);
    }

    @Test
    public void setProductIdsReloadsOnlyANewArrayWhileOpenAndNotBusy() {
        String[] other = {"other.product"};
        // Set while the first query is still pending, this array is kept but not queried, so the
        // subscription's details still arrive after the idle.
        store.setProductIds(other);
        idle();
        assertSame(other, store.getProductIds());
        assertNotNull(store.descriptionOfDbSubscription());
        store.setProductIds(other);
        assertFalse(store.isBusy());
        // Equal contents in a new array still reload, because the check is by identity; assertSame
        // above shows that no copy is kept.
        store.setProductIds(new String[]{"other.product"});
        assertTrue(store.isBusy());
        idle();
        // The listing has no other.product, so after the reload there is no description.
        assertNull(store.descriptionOfDbSubscription());
        store.close();
        store.setProductIds(new String[]{"it.prirazo.swimtime.dbsub"});
        assertFalse(store.isBusy());
    }
}
