/*
 * Loads one web page into the layout's web view, titled from the starting intent, so the caller
 * must put both the title and the url extras.
 */
package it.prirazo.swimtimelite.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.prirazo.swimtimelite.R;

/**
 * Shows the "url" extra, a route of the event pages' web app, under the "title" extra.
 */
public class HtmlAppActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_app);
        setTitle(getIntent().getCharSequenceExtra("title"));

        final WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages opened from the web app stay in this web view.
        webView.setWebViewClient(new WebViewClient());
        // EventTypesTest traces one caller: the Diving button passes its label as the title and a
        // route ending in its competition list.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
