/*
 * Gives every app test a fully set-up MainActivity, plus helpers that drain the main looper, where
 * the store's posted answers and the fragment transactions wait.
 */
package it.prirazo.swimtimelite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import it.prirazo.swimtimelite.activities.MainActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app through its manifest, as Android does, and opens its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected MainActivity activity;

    protected static void idle() {
        // Runs every task posted so far, such as the billing helper's inventory answer, so the
        // assertions that follow see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Selects the tab and returns the view of its fragment. */
    protected View tab(int position, Class<? extends Fragment> type) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(position);
        // The pager creates the selected page's fragment on the looper, so without this the search
        // could miss it.
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Null when no attached fragment has the type; when several match, the first one is used.
        return null;
    }
}
