/*
 * Shows a list of cumulative lap times as rows, each with its lap number, the time of that lap
 * alone and the running total. The list is held by reference, not copied, so its owner adds
 * entries and then notifies the adapter. onBindViewHolder derives each row's split from the entry
 * before it and hands both values to the ViewHolder, which formats them with the shared Format.
 */
package it.prirazo.swimtimelite.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.prirazo.swimtimelite.R;

import java.text.Format;
import java.util.List;

public class LapTimeAdapter extends RecyclerView.Adapter<LapTimeAdapter.ViewHolder> {

    /**
     * Entries are totals up to the end of each lap, so the split of a lap is its entry minus the
     * previous one.
     */
    private final List<Long> lapTimeList;
    private final Format timeFormat;

    public LapTimeAdapter(List<Long> inLapTimeList, Format inTimeFormat) {
        lapTimeList = inLapTimeList;
        timeFormat = inTimeFormat;
    }

    @Override
    public int getItemCount() {
        return lapTimeList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        long lapTime = lapTimeList.get(position);
        // The first lap is measured from zero; e.g. entries 30000 and 65000 give the second row a
        // lap of 35000 and a total of 65000.
        long previousLapTime = (position > 0) ? lapTimeList.get(position - 1) : 0;
        holder.setLapTimes(lapTime - previousLapTime, lapTime);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lap_time, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Inner rather than static so that it formats with the adapter's timeFormat.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView lapNumberTextView;
        private final TextView lapTimeTextView;
        private final TextView totalTimeTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            lapNumberTextView = itemView.findViewById(R.id.text_view_lap_number);
            lapTimeTextView = itemView.findViewById(R.id.text_view_lap_time);
            totalTimeTextView = itemView.findViewById(R.id.text_view_total_time);
        }

        public void setLapTimes(long lapTime, long totalTime) {
            // Rows number from 1, and the label resource supplies the pattern the number is placed
            // into.
            lapNumberTextView.setText(String
                .format(itemView.getContext().getString(R.string.label_lap_number),
                    getLayoutPosition() + 1));
            lapTimeTextView.setText(timeFormat.format(lapTime));
            totalTimeTextView.setText(timeFormat.format(totalTime));
        }
    }
}
