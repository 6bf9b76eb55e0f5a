/*
 * Drives a stopwatch screen: two buttons start, stop, record laps and reset a Stopwatch, while two
 * labels show the total and current lap time and a list shows past laps. The Stopwatch and Format
 * are injected in onCreate and must be set before onCreateView, which reads both. Button handlers
 * capture System.nanoTime at the moment of touch, update the model, then refresh buttons, labels
 * and the list. While the stopwatch runs, onPreDraw refreshes the labels before each frame.
 */
package it.prirazo.swimtimelite.fragments;

import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.seltania.utils.InjectorInterface;

import it.prirazo.swimtimelite.R;
import it.prirazo.swimtimelite.adapters.LapTimeAdapter;
import it.prirazo.swimtimelite.model.Stopwatch;

import java.text.Format;

public class StopwatchFragment extends Fragment
        implements ViewTreeObserver.OnPreDrawListener {

    private TextView elapsedTimeTextView;
    private TextView lapTimeTextView;
    private Button lapResetButton;
    private Button startStopButton;
    private RecyclerView lapTimeRecyclerView;
    private Stopwatch stopwatch;
    private Format timeFormat;

    public Stopwatch getStopwatch() {
        return stopwatch;
    }

    public void setStopwatch(Stopwatch inStopwatch) {
        stopwatch = inStopwatch;
    }

    public Format getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(Format inTimeFormat) {
        timeFormat = inTimeFormat;
    }

    @Override
    public boolean onPreDraw() {
        // Returning true lets the frame draw; while running, the label text changes on each pass,
        // and setText then schedules another redraw, which keeps the display ticking.
        if (stopwatch.isRunning()) {
            updateLabels();
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must implement InjectorInterface; onCreateView dereferences
        // stopwatch and timeFormat, so this call must have set them.
        InjectorInterface injector = (InjectorInterface) getActivity().getApplicationContext();
        injector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View returnValue = inflater.inflate(R.layout.fragment_stopwatch, container, false);
        // The shadow size is 3 density-independent pixels in pixels, e.g. 9 px on a screen with
        // density 3.
        float scale = getActivity().getResources().getDisplayMetrics().density;
        float shadowSize = 3.0f * scale;

        elapsedTimeTextView = returnValue.findViewById(R.id.text_view_elapsed_time);
        elapsedTimeTextView.setShadowLayer(shadowSize, -shadowSize, shadowSize, 0xA0000000);

        lapResetButton = returnValue.findViewById(R.id.button_lap_reset);
        lapResetButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting on the first touch rather than on a click times the press itself;
                // returning false leaves the event unconsumed so the button still shows its
                // pressed state.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The time is read before any other work so the lap is stamped as close to the
                    // touch as possible.
                    long nanoTime = System.nanoTime();

                    if (stopwatch.isRunning()) {
                        stopwatch.addLap(nanoTime);
                    } else {
                        stopwatch.reset();
                    }

                    updateButtons();
                    updateLabels();
                    updateLapList();
                }

                return false;
            }
        });

        lapTimeTextView = returnValue.findViewById(R.id.text_view_lap_time);
        lapTimeTextView.setShadowLayer(shadowSize, -shadowSize, shadowSize, 0xA0000000);

        lapTimeRecyclerView = returnValue.findViewById(R.id.recycler_view);
        lapTimeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the stopwatch's own lap list, so laps added to the model appear once
        // updateLapList notifies it.
        lapTimeRecyclerView.setAdapter(new LapTimeAdapter(stopwatch.getLapTimes(), timeFormat));

        startStopButton = returnValue.findViewById(R.id.button_start_stop);
        startStopButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long nanoTime = System.nanoTime();

                    if (stopwatch.isRunning()) {
                        // When laps exist, a final lap at the stop instant closes the last
                        // segment; e.g. laps at 30 s and a stop at 50 s add a third row with a 20
                        // s lap. With no laps the list stays empty.
                        if (stopwatch.getLapTimes().size() > 0) {
                            stopwatch.addLap(nanoTime);
                            updateLapList();
                        }

                        stopwatch.stop(nanoTime);
                    } else {
                        stopwatch.start(nanoTime);
                    }

                    updateButtons();
                    updateLabels();
                }

                return false;
            }
        });

        // Matches the buttons to the stopwatch's current state before the first touch.
        updateButtons();
        returnValue.getViewTreeObserver().addOnPreDrawListener(this);

        return returnValue;
    }

    private void updateButtons() {
        if (stopwatch.isRunning()) {
            lapResetButton.setText(getString(R.string.button_lap));
            // A LightingColorFilter with a zero add term multiplies the background's colors by the
            // given color, tinting the button.
            lapResetButton.getBackground().setColorFilter(
                new LightingColorFilter(getResources().getColor(R.color.button_default), 0));

            startStopButton.setText(getString(R.string.button_stop));
            startStopButton.getBackground().setColorFilter(
                new LightingColorFilter(getResources().getColor(R.color.button_alert), 0));

        } else {
            lapResetButton.setText(getString(R.string.button_reset));
            lapResetButton.getBackground().setColorFilter(
                new LightingColorFilter(getResources().getColor(R.color.button_default), 0));

            startStopButton.setText(getString(R.string.button_start));
            startStopButton.getBackground().setColorFilter(
                new LightingColorFilter(getResources().getColor(R.color.button_good), 0));
        }
    }

    private void updateLabels() {
        long elapsedTime = stopwatch.getElapsedTime();
        int lapCount = stopwatch.getLapTimes().size();
        // The current lap runs from the last recorded lap total; e.g. elapsed 50 s with the last
        // lap at 30 s shows 20 s, and with no laps it equals the elapsed time.
        long lapTime =
            elapsedTime - ((lapCount > 0) ? stopwatch.getLapTimes().get(lapCount - 1) : 0);

        elapsedTimeTextView.setText(timeFormat.format(elapsedTime));
        lapTimeTextView.setText(timeFormat.format(lapTime));
    }

    private void updateLapList() {
        lapTimeRecyclerView.getAdapter().notifyDataSetChanged();
        lapTimeRecyclerView.scrollToPosition(lapTimeRecyclerView.getAdapter().getItemCount() - 1);
    }
}
