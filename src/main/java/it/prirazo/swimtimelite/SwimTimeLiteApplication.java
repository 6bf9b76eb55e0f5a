/*
 * Application object that lazily creates one stopwatch, one time format and one swim-time store
 * and shares them with every object passed to inject(). Creating the store also opens it, so the
 * first client to be injected starts the store's setup. onCreate initializes Parse and saves the
 * current installation in the background.
 */
package it.prirazo.swimtimelite;

import android.app.Application;

import com.seltania.utils.InjectorInterface;
import com.parse.Parse;
import com.parse.ParseInstallation;

import it.prirazo.swimtimelite.fragments.StopwatchFragment;
import it.prirazo.swimtimelite.model.Stopwatch;
import it.prirazo.swimtimelite.model.SwimTimeStore;
import it.prirazo.swimtimelite.model.SwimTimeStoreInterface;
import it.prirazo.swimtimelite.model.TimeInCentsFormat;

import java.text.Format;

public class SwimTimeLiteApplication extends Application implements InjectorInterface {

    private Stopwatch stopwatch;
    private SwimTimeStoreInterface swimTimeStore;
    private Format timeFormat;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        // Only a store that was actually created is closed.
        if (swimTimeStore != null) {
            swimTimeStore.close();
        }
    }

    public void inject(Object object) {
        // The two checks run independently, so an object that is both a stopwatch fragment and a
        // store client receives all three dependencies.
        if (object instanceof StopwatchFragment) {
            StopwatchFragment stopwatchFragment = (StopwatchFragment) object;
            stopwatchFragment.setStopwatch(getStopwatch());
            stopwatchFragment.setTimeFormat(getTimeFormat());
        }
        if (object instanceof SwimTimeStoreInterface.Client) {
            ((SwimTimeStoreInterface.Client) object).setSwimTimeStore(getSwimTimeStore());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
        ParseInstallation.getCurrentInstallation().saveInBackground();
    }

    public Stopwatch getStopwatch() {
        if (stopwatch == null) {
            stopwatch = new Stopwatch();
        }

        return stopwatch;
    }

    public SwimTimeStoreInterface getSwimTimeStore() {
        if (swimTimeStore == null) {
            // Opened right after construction, so every caller gets a store that has already been
            // asked to open.
            swimTimeStore = new SwimTimeStore(this);
            swimTimeStore.open();
        }

        return swimTimeStore;
    }

    public Format getTimeFormat() {
        if (timeFormat == null) {
            timeFormat = new TimeInCentsFormat();
        }

        return timeFormat;
    }
}
