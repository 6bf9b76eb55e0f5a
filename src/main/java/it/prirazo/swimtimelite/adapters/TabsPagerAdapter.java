/*
 * Supplies the three pages of a tabbed pager, the event type list, the stopwatch and the remote
 * database view, each with a localized tab title. getItem and getPageTitle must use the same
 * position order, and getCount must match the number of cases in both.
 */
package it.prirazo.swimtimelite.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import it.prirazo.swimtimelite.R;
import it.prirazo.swimtimelite.fragments.MatchTypeListFragment;
import it.prirazo.swimtimelite.fragments.RemoteDatabaseFragment;
import it.prirazo.swimtimelite.fragments.StopwatchFragment;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    private final Context context;

    public TabsPagerAdapter(Context inContext, FragmentManager fm) {
        super(fm);
        context = inContext;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; FragmentPagerAdapter keeps the fragments it has
        // created in the FragmentManager and asks for a page only when it has not added it yet. A
        // position outside 0 to 2 returns null.
        Fragment returnValue = null;

        switch (position) {
            case 0:
                returnValue = new MatchTypeListFragment();
                break;
            case 1:
                returnValue = new StopwatchFragment();
                break;
            case 2:
                returnValue = new RemoteDatabaseFragment();
                break;
        }

        return returnValue;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String returnValue = "";

        switch (position) {
            case 0:
                returnValue = context.getString(R.string.title_event_types);
                break;
            case 1:
                returnValue = context.getString(R.string.title_stopwatch);
                break;
            case 2:
                returnValue = context.getString(R.string.title_database);
                break;
        }

        return returnValue;
    }
}
