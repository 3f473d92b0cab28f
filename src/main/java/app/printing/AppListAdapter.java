package app.printing;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import sbsRecharge.v4.net2xtreme.R;

/**
 * Shows each StringHolder entry as an app row. Values mentioning "whatsapp" or "imo" get that
 * app's icon and a label; any other value is shown as plain text.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    // The items to display.
    private final List listData;


    // Provide a suitable constructor (depends on the kind of dataset)
    public AppListAdapter(List data) {
        listData = data;
    }

    // Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder
    public class AppViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public ImageView icon;
        public TextView label;

        public AppViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.appListItemLayout);
            icon = view.findViewById(R.id.appIcon);
            label = view.findViewById(R.id.appLabel);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.app_list_item_layout, parent, false);

        return new AppViewHolder(view);
    }


    // Return the size of the data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder appViewHolder, int index) {

        bindItem(appViewHolder, index);
    }


    public void bindItem(AppViewHolder appViewHolder, int index) {

        // Every element of listData must be a StringHolder, or this cast throws
        // ClassCastException.
        String value = ((StringHolder) listData.get(index)).getValue();
        // Shown for an app entry, also on a row recycled from a plain one.
        appViewHolder.container.setVisibility(View.VISIBLE);

        // Matching ignores case and works on substrings, and "whatsapp" is tested first, so a
        // value that contains both names takes this branch.
        if (value.toLowerCase(Locale.ROOT).contains("whatsapp")) {
            appViewHolder.icon.setImageResource(R.drawable.whatsapp100);

            // Only the text between the first and second colon becomes the label. "WhatsApp:123:x"
            // shows "123", and a value with no colon shows an empty label.
            String[] strings = value.split(":");
            if (strings.length > 1) {
                appViewHolder.label.setText(strings[1]);
            } else {
                appViewHolder.label.setText("");
            }
        } else if (value.toLowerCase(Locale.ROOT).contains("imo")) {
            appViewHolder.icon.setImageResource(R.drawable.imo100);

            String[] strings = value.split(":");
            if (strings.length > 1) {
                appViewHolder.label.setText(strings[1]);

                // The cast requires the label's parent to be a LinearLayout. The margin is given
                // in pixels.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) appViewHolder.label.getLayoutParams();
                params.setMargins(20, 0, 0, 0); // left, top, right, bottom
                appViewHolder.label.setLayoutParams(params);

            } else {
                appViewHolder.label.setText("");
            }
        } else {
            // Hides the container and shows the raw value in black at 14dp on a light grey
            // background.
            appViewHolder.container.setVisibility(View.GONE);

            appViewHolder.label.setText(value);
            appViewHolder.label.setBackgroundColor(Color.parseColor("#F5F5F5"));
            appViewHolder.label.setTextColor(Color.parseColor("#000000"));
            appViewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        }

    }

}
