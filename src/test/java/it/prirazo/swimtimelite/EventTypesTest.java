/*
 * Checks the Event types tab: a sponsor banner page, one button per event type in order, and a
 * click that starts HtmlAppActivity with the button's label and a competition-list route. It then
 * builds that activity from the same intent and checks that it shows the title and loads the route
 * with JavaScript on.
 */
package it.prirazo.swimtimelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import it.prirazo.swimtimelite.activities.HtmlAppActivity;
import it.prirazo.swimtimelite.fragments.MatchTypeListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EventTypesTest extends AppTestBase {

    @Test
    public void eventTypeButtonOpensItsCompetitionList() {
        start();
        View list = tab(0, MatchTypeListFragment.class);
        assertEquals("http://mobile.vendor.example/SWIMTIME/sponsorSwimTime/",
            shadowOf((WebView) list.findViewById(R.id.web_view_banner)).getLastLoadedUrl());
        RecyclerView recyclerView = list.findViewById(R.id.recycler_view);
        String[] labels = {"Swimming", "Rescue", "Synchro", "Diving"};
        assertEquals(labels.length, recyclerView.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((Button) recyclerView.getChildAt(i)).getText().toString());
        }

        // The fourth button, Diving, is expected to carry 4 in its route.
        recyclerView.getChildAt(3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlAppActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Diving", intent.getCharSequenceExtra("title").toString());
        String url = intent.getStringExtra("url");
        // Only the route's ending is checked, so the host part can change without failing this
        // test.
        assertTrue(url, url.endsWith("/watersport-list/4/competition-list"));

        // Built by hand, because Robolectric only records started activities and does not launch
        // them.
        HtmlAppActivity page = Robolectric.buildActivity(HtmlAppActivity.class, intent).setup().get();
        assertEquals("Diving", page.getSupportActionBar().getTitle().toString());
        WebView webView = page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
