/*
 * Lists one button per event category and opens HtmlAppActivity on a tap, passing the button text
 * as the title and a web address built from the row position. onBindViewHolder sets each holder's
 * label and address. The click listener is installed once per holder and reads the address stored
 * at the latest bind, so recycled holders open the right page. The order of resIdList therefore
 * fixes which numbered page each label leads to.
 */
package it.prirazo.swimtimelite.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import it.prirazo.swimtimelite.R;
import it.prirazo.swimtimelite.activities.HtmlAppActivity;

public class MatchTypeAdapter extends RecyclerView.Adapter<MatchTypeAdapter.ViewHolder> {

    private final Activity activity;
    private final int[] resIdList;
    private final String[] urlParamList;

    public MatchTypeAdapter(Activity inActivity, int[] inResIdList, String[] inUrlParamList) {
        // The two arrays are meant to pair up by index; this check runs only when assertions are
        // enabled.
        assert inResIdList.length == inUrlParamList.length;

        activity = inActivity;
        resIdList = inResIdList;
        urlParamList = inUrlParamList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The page number is the position plus one, so the first row maps to 1, the second to 2
        // and so on.
        String url = "http://mobile.vendor.example/swimtime4/mobile/#/watersport-list/" +
                (position + 1) + "/competition-list";

        holder.setResId(resIdList[position], url);
    }

    @Override
    public int getItemCount() {
        return resIdList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private String url;
        private final Button matchTypeButton;

        public ViewHolder(View itemView) {
            super(itemView);

            matchTypeButton = itemView.findViewById(R.id.button_match_type);
            // Alpha 160 out of 255 makes the button background partly see-through.
            matchTypeButton.getBackground().setAlpha(160);
            matchTypeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, HtmlAppActivity.class);
                    intent.putExtra("title", matchTypeButton.getText());
                    intent.putExtra("url", url);

                    activity.startActivity(intent);
                }
            });
        }

        public void setResId(int resId, String url) {
            matchTypeButton.setText(matchTypeButton.getContext().getString(resId));
            this.url = url;
        }
    }
}
