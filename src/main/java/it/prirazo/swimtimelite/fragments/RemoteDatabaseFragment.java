/*
 * Switches one screen between the subscription offer and the remote database page, following the
 * injected store's purchase status. The store is injected in onCreate and observed from
 * onCreateView until onDestroyView, and every store notification reruns updateViews, so what shows
 * always matches the latest status. Back presses forwarded by the activity reach the page's
 * history first, as DatabaseTabTest shows.
 */
package it.prirazo.swimtimelite.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.seltania.utils.InjectorInterface;

import it.prirazo.swimtimelite.R;
import it.prirazo.swimtimelite.model.SwimTimeStoreInterface;

import java.util.Observable;
import java.util.Observer;

/**
 * Offers the database subscription until it is owned, then shows the remote database page. It
 * observes the injected store while its view exists.
 */
public class RemoteDatabaseFragment extends Fragment
        implements SwimTimeStoreInterface.Client, Observer {

    private static final String URL_REMOTE_DATABASE =
        "http://mobile.vendor.example/swimtime4/mobile/#/database";
    private View offerLayout;
    private TextView descriptionTextView;
    private TextView priceTextView;
    private Button purchaseButton;
    private TextView errorTextView;
    private WebView webView;
    private SwimTimeStoreInterface swimTimeStore;

    public SwimTimeStoreInterface getSwimTimeStore() {
        return swimTimeStore;
    }

    public void setSwimTimeStore(SwimTimeStoreInterface value) {
        swimTimeStore = value;
    }

    /**
     * Goes back in the database page when it can. False lets the activity handle back as usual.
     */
    public boolean onBackPressed() {
        boolean returnValue = false;
        // Checking visibility keeps the hidden page's history from taking back presses while the
        // offer shows; webView is null until the view is created.
        if ((webView != null) && (webView.getVisibility() == View.VISIBLE) && webView.canGoBack()) {
            webView.goBack();
            returnValue = true;
        }
        return returnValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application must implement InjectorInterface, and inject must set swimTimeStore
        // here, because onCreateView and updateViews use it without a null check.
        InjectorInterface injector = (InjectorInterface) getActivity().getApplicationContext();
        injector.inject(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View returnValue = inflater.inflate(R.layout.fragment_remote_database, container, false);

        offerLayout = returnValue.findViewById(R.id.layout_offer);
        descriptionTextView = returnValue.findViewById(R.id.text_view_description);
        priceTextView = returnValue.findViewById(R.id.text_view_price);
        purchaseButton = returnValue.findViewById(R.id.button_purchase);
        errorTextView = returnValue.findViewById(R.id.text_view_error);
        webView = returnValue.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        // Observing starts only once the views exist, because update writes to them; onDestroyView
        // stops it for the same reason.
        swimTimeStore.addObserver(this);
        // This first call shows the store's current state instead of waiting for the next change.
        updateViews();

        return returnValue;
    }

    @Override
    public void onDestroyView() {
        swimTimeStore.deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    public void update(Observable observable, Object data) {
        updateViews();
    }

    private void updateViews() {
        // Any status other than PURCHASED shows the offer, including UNKNOWN while the store's
        // first query is still pending.
        boolean purchased = swimTimeStore.purchaseStatusOfDbSubscription()
            == SwimTimeStoreInterface.PurchaseStatus.PURCHASED;

        offerLayout.setVisibility(purchased ? View.GONE : View.VISIBLE);
        webView.setVisibility(purchased ? View.VISIBLE : View.GONE);
        if (purchased) {
            // Loading only when no page is loaded yet keeps later updates from resetting the
            // user's place and history.
            if (webView.getUrl() == null) {
                webView.loadUrl(URL_REMOTE_DATABASE);
            }
        } else {
            descriptionTextView.setText(swimTimeStore.descriptionOfDbSubscription());
            priceTextView.setText(swimTimeStore.formattedPriceOfDbSubscription());
            // The button works only while the store is open and idle, which blocks a second press
            // during a purchase; DatabaseTabTest sees it disabled right after a click.
            purchaseButton.setEnabled(swimTimeStore.isOpen() && !swimTimeStore.isBusy());
            Exception lastException = swimTimeStore.getLastException();
            // A null exception clears any earlier error; otherwise its message is shown, such as
            // the cancelled-purchase message.
            errorTextView.setText((lastException != null) ? lastException.getMessage() : null);
        }
    }
}
