/*
 * Measures stopwatch time in nanoseconds from caller-supplied timestamps, which must come from
 * System.nanoTime to agree with getElapsedTime; stop saves the elapsed time and a later start
 * resumes from it.
 */
package it.prirazo.swimtimelite.model;

import java.util.ArrayList;
import java.util.List;

public class Stopwatch {
    private long startTime;
    private long offsetTime;
    private boolean running = false;

    private List<Long> lapTimes = new ArrayList<>();

    public void addLap(long nowTime) {
        if (isRunning()) {
            // Lap values are cumulative time since start, not split times.
            lapTimes.add(nowTime - startTime);
        }
    }

    public long getElapsedTime() {
        return (isRunning() ? (System.nanoTime() - startTime) : (offsetTime));
    }

    public List<Long> getLapTimes() {
        return lapTimes;
    }

    public boolean isRunning() {
        return running;
    }

    public void reset() {
        if (!isRunning()) {
            offsetTime = 0;
            lapTimes.clear();
        }
    }

    public void start(long nowTime) {
        if (!isRunning()) {
            // Backdating by the saved offset resumes the count: stopped at 5 s, restarting at 100
            // s sets startTime to 95 s.
            startTime = nowTime - offsetTime;
            running = true;
        }
    }

    public void stop(long nowTime) {
        if (isRunning()) {
            offsetTime = nowTime - startTime;
            running = false;
        }
    }
}
