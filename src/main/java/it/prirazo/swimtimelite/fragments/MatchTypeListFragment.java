/*
 * Builds the first tab: a web view banner above a list of event category buttons driven by
 * MatchTypeAdapter.
 */
package it.prirazo.swimtimelite.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import it.prirazo.swimtimelite.R;
import it.prirazo.swimtimelite.adapters.MatchTypeAdapter;

public class MatchTypeListFragment extends Fragment {

    /**
     * Labels in the order they appear; each index also selects the page number in the adapter's
     * link, so reordering them changes where a button leads.
     */
    private final int[] resIds = {
        R.string.label_swimming, R.string.label_rescue, R.string.label_syncro,
        R.string.label_diving
    };
    private final String[] urlParams = {"nuoto", "salvamento", "sincro", "tuffi"};

    /**
     * The annotation silences the lint warning about enabling JavaScript in the banner's web view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View returnValue = inflater.inflate(R.layout.fragment_match_type_list, container, false);

        WebView bannerWebView = returnValue.findViewById(R.id.web_view_banner);
        bannerWebView.getSettings().setJavaScriptEnabled(true);
        bannerWebView.loadUrl("http://mobile.vendor.example/SWIMTIME/sponsorSwimTime/");

        RecyclerView matchTypeRecyclerView =
            returnValue.findViewById(R.id.recycler_view);
        // The activity is passed to the adapter because its buttons start a new activity from it.
        matchTypeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        matchTypeRecyclerView
            .setAdapter(new MatchTypeAdapter(getActivity(), resIds, urlParams));

        return returnValue;
    }
}
