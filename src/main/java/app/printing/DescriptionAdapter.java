package app.printing;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sbsRecharge.v4.net2xtreme.R;

/**
 * Title and description rows, with the description limited to three lines.
 */
public class DescriptionAdapter extends RecyclerView.Adapter {

    // initialize fields

    private Context context;
    private ArrayList items = new ArrayList<>();
    private String currency = "";

    // constructor

    public DescriptionAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;

        // get currency
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        currency = prefs.getString("KEY_currency", "");

    }

    @Override
    public int getItemCount() {
        // if there are items
        if (items != null) {
            // return size
            return items.size();

        } else {
            // return zero
            return 0;
        }
    }

    // bind it all here
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((DescriptionHolder) viewHolder, position);
    } // end bind view holder

    /**
     * Items must be DescriptionItem. The title has no line limit here.
     */
    public void bindItem(DescriptionHolder holder, int position) {
        // get data from array list
        DescriptionItem item = (DescriptionItem) items.get(position);
        String title = item.getTitle();
        String description = item.getDescription();
        // set data to fields

        holder.titleText.setText(title);
        // Together with the three-line limit, this ends longer descriptions with an ellipsis after
        // the third line.
        holder.descriptionText.setEllipsize(TextUtils.TruncateAt.END);
        holder.descriptionText.setMaxLines(3);
        holder.descriptionText.setText(description);
    }

    // inflating the view
    @Override
    public DescriptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflater instance
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_description, parent, false);
        DescriptionHolder viewHolder = new DescriptionHolder(view);
        return viewHolder;

    }

    // define view holder
    public class DescriptionHolder extends RecyclerView.ViewHolder {

        // define views in the cardview
        public TextView descriptionText;
        public TextView titleText;

        // a constructor
        public DescriptionHolder(View view) {

            super(view);

            // bind views to field
            titleText = view.findViewById(R.id.titleText);
            descriptionText = view.findViewById(R.id.subtitleText);

        }
    } // end class

}
