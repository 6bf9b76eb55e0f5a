/*
 * Main screen with a toolbar, a tab bar and a view pager of fragments, plus button handlers for
 * the developer website and the database subscription purchase. The application injects the shared
 * swim-time store in onCreate before the layout is set. Results reaching onActivityResult are
 * forwarded to that store. Back presses go first to a RemoteDatabaseFragment if one is attached,
 * and fall through to the default behaviour only when it does not consume them.
 */
package it.prirazo.swimtimelite.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.seltania.utils.InjectorInterface;

import it.prirazo.swimtimelite.R;
import it.prirazo.swimtimelite.adapters.TabsPagerAdapter;
import it.prirazo.swimtimelite.fragments.AboutDialog;
import it.prirazo.swimtimelite.fragments.RemoteDatabaseFragment;
import it.prirazo.swimtimelite.model.SwimTimeStoreInterface;

import java.util.List;

public class MainActivity extends AppCompatActivity implements SwimTimeStoreInterface.Client {

    private static final String TAG_ABOUT_DIALOG = "ABOUT_DIALOG";
    private SwimTimeStoreInterface swimTimeStore;

    public void onDeveloperWebsiteButtonClick(View view) {
        // Opens the site URL from string resources in whichever app handles ACTION_VIEW.
        final Uri uri = Uri.parse(getString(R.string.url_website));
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public void onPurchaseDbSubscriptionButtonClick(final View view) {
        // Relies on the store having been injected in onCreate; any result of the purchase screen
        // comes back through onActivityResult below.
        getSwimTimeStore().purchaseDbSubscription(this);
    }

    public SwimTimeStoreInterface getSwimTimeStore() {
        return swimTimeStore;
    }

    public void setSwimTimeStore(SwimTimeStoreInterface swimTimeStore) {
        this.swimTimeStore = swimTimeStore;
    }

    @Override
    public void onBackPressed() {
        boolean isActionConsumed = false;
        final List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // The null check lets the default back behaviour run when the manager reports no fragment
        // list.
        if (fragmentList != null) {
            // Only the first RemoteDatabaseFragment found is asked, and the loop stops there
            // whatever it returns.
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof RemoteDatabaseFragment) {
                    isActionConsumed = ((RemoteDatabaseFragment) fragment).onBackPressed();
                    break;
                }
            }
        }
        if (!isActionConsumed) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context is cast to InjectorInterface, so the app must run with an
        // application class that implements it. Injection runs before the layout is inflated, so
        // the store is set before any view or tab exists.
        InjectorInterface injector = (InjectorInterface) getApplicationContext();
        injector.inject(this);

        setContentView(R.layout.activity_main);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ViewPager viewPager = findViewById(R.id.view_pager);
        // The adapter builds the tab fragments, and setupWithViewPager then takes tab titles and
        // selection from the pager.
        TabsPagerAdapter adapter = new TabsPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the store, whose handled flag is ignored here.
        getSwimTimeStore().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        boolean handled;

        // The about dialog is shown through the fragment manager under a fixed tag; any other item
        // falls back to the default handling.
        if (id == R.id.action_about) {
            final AboutDialog aboutDialog = new AboutDialog();
            aboutDialog.show(getSupportFragmentManager(), TAG_ABOUT_DIALOG);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

}
