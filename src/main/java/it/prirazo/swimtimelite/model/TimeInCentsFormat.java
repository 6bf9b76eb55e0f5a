/*
 * Formats a Long nanosecond duration as mm:ss.hh text, appending it to the given buffer.
 */
package it.prirazo.swimtimelite.model;

import android.support.annotation.NonNull;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public class TimeInCentsFormat extends Format {
    @Override
    public StringBuffer format(Object obj, @NonNull StringBuffer toAppendTo, @NonNull FieldPosition pos) {
        // Any other object, including null, appends nothing and returns the buffer unchanged.
        if (obj instanceof Long) {
            // nanoseconds to hundredths of a second
            final long timeInCent = (Long)obj / 10000000;
            long totalSeconds = timeInCent / 100;
            final long hundreths = timeInCent % 100;
            final long mins = totalSeconds / 60;
            final long secs = totalSeconds % 60;

            // Example: 75,129,000,000 ns truncates to 7512 hundredths, that is 1 min 15 s 12,
            // appended as "01:15.12"; minutes are not wrapped, so 100 minutes prints three digits.
            toAppendTo.append(String.format("%02d:%02d.%02d", mins, secs, hundreths));
        }
        return toAppendTo;
    }

    @Override
    public Object parseObject(String source, @NonNull ParsePosition pos) {
        return null;
    }
}
