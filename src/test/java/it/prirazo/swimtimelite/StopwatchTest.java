/*
 * Checks the stopwatch tab against real elapsed time, and checks the Stopwatch and
 * TimeInCentsFormat classes directly. The UI tests press with touch-down events and then sleep, so
 * the timings are lower bounds with some slack, read back from the screen as mm:ss.cc text.
 */
package it.prirazo.swimtimelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import it.prirazo.swimtimelite.fragments.StopwatchFragment;
import it.prirazo.swimtimelite.model.Stopwatch;
import it.prirazo.swimtimelite.model.TimeInCentsFormat;

import org.junit.Test;

import java.util.Arrays;

public class StopwatchTest extends AppTestBase {

    private View stopwatch;

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Touches the button down, as a finger does, and lets the time run on for a while. */
    private void press(int id, long thenWaitMillis) throws InterruptedException {
        // Only a down event is sent, so the test relies on the buttons acting on touch down rather
        // than on a full click.
        stopwatch.findViewById(id).dispatchTouchEvent(
            MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        Thread.sleep(thenWaitMillis);
    }

    private long cents(String time) {
        String[] parts = time.split("[:.]");
        // For example, 01:23.45 gives (1 × 60 + 23) × 100 + 45 = 8345 cents.
        return (Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1])) * 100 + Long.parseLong(parts[2]);
    }

    @Test
    public void startStopAndResume() throws Exception {
        start();
        stopwatch = tab(1, StopwatchFragment.class);
        assertEquals("Start", text(stopwatch, R.id.button_start_stop));
        assertEquals("Reset", text(stopwatch, R.id.button_lap_reset));

        press(R.id.button_start_stop, 120);
        assertEquals("Stop", text(stopwatch, R.id.button_start_stop));
        assertEquals("Lap", text(stopwatch, R.id.button_lap_reset));
        press(R.id.button_start_stop, 500);
        String stopped = text(stopwatch, R.id.text_view_elapsed_time);
        assertTrue(stopped, stopped.matches("00:00\\.\\d\\d") && cents(stopped) >= 12);
        // With no laps taken, the lap display equals the elapsed time.
        assertEquals(stopped, text(stopwatch, R.id.text_view_lap_time));
        assertEquals("Start", text(stopwatch, R.id.button_start_stop));
        assertEquals("Reset", text(stopwatch, R.id.button_lap_reset));

        press(R.id.button_start_stop, 120);
        press(R.id.button_start_stop, 0);
        long resumed = cents(text(stopwatch, R.id.text_view_elapsed_time));
        // The 120 ms resumed run adds at least 12 cents, and the limit of 62 would be passed if
        // the 500 ms pause had been counted, since that alone adds 50.
        assertTrue(resumed + " after " + stopped, resumed >= cents(stopped) + 12 && resumed < cents(stopped) + 50 + 12);
    }

    @Test
    public void lapsAreListedAndResetClearsThem() throws Exception {
        start();
        stopwatch = tab(1, StopwatchFragment.class);
        press(R.id.button_start_stop, 150);
        press(R.id.button_lap_reset, 100);
        // Runs of 150, 100 and 50 ms, split by two lap presses and the stop, give three rows.
        press(R.id.button_lap_reset, 50);
        press(R.id.button_start_stop, 0);
        RecyclerView laps = stopwatch.findViewById(R.id.recycler_view);
        assertEquals(3, laps.getChildCount());
        long previousTotal = 0;
        for (int i = 0; i < 3; i++) {
            View row = laps.getChildAt(i);
            assertEquals("Lap " + (i + 1), text(row, R.id.text_view_lap_number));
            long total = cents(text(row, R.id.text_view_total_time));
            long lap = cents(text(row, R.id.text_view_lap_time));
            // Each row's lap is its total minus the previous total, within one cent because each
            // value is cut to cents separately.
            assertTrue(Math.abs(total - previousTotal - lap) <= 1);
            previousTotal = total;
        }
        assertTrue(cents(text(laps.getChildAt(0), R.id.text_view_lap_time)) >= 15);
        assertEquals(text(stopwatch, R.id.text_view_elapsed_time), text(laps.getChildAt(2), R.id.text_view_total_time));

        press(R.id.button_lap_reset, 0);
        assertEquals(0, laps.getChildCount());
        assertEquals("00:00.00", text(stopwatch, R.id.text_view_elapsed_time));
    }

    @Test
    public void stopwatchRules() {
        Stopwatch watch = new Stopwatch();
        // Trace: the lap at 3000 records 2000 and the stop at 5000 leaves 4000. The lap at 6000,
        // taken while stopped, and the reset at 11000, taken while running, change nothing. The
        // lap at 12000 records the run total of 5000, and the stop at 13000 adds 2000, for 6000.
        watch.start(1_000);
        watch.addLap(3_000);
        watch.stop(5_000);
        watch.addLap(6_000);
        watch.start(11_000);
        watch.reset();
        watch.addLap(12_000);
        watch.stop(13_000);
        assertEquals(6_000, watch.getElapsedTime());
        assertEquals(Arrays.asList(2_000L, 5_000L), watch.getLapTimes());
        watch.reset();
        assertEquals(0, watch.getElapsedTime());
        assertTrue(watch.getLapTimes().isEmpty());
    }

    @Test
    public void timeInCentsFormat() {
        TimeInCentsFormat format = new TimeInCentsFormat();
        // Read as nanoseconds, 83 456 000 000 is 83.456 s, shown as 1 minute 23.45 seconds with
        // the thousandths dropped.
        assertEquals("01:23.45", format.format(83_456_000_000L));
        assertEquals("", format.format(83));
    }
}
