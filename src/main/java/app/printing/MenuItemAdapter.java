/*
 * Renders menu rows made of a title and an icon for an ArrayAdapter-backed list. Text, colour and
 * icon are picked by matching each item's value against six fixed labels. Items must be TextItem2
 * objects and the context must be an Activity, because getView casts both. Labels match exactly
 * and case-sensitively, so "history" gets an empty row.
 */
package app.printing;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import sbsRecharge.v4.net2xtreme.R;

public class MenuItemAdapter extends ArrayAdapter{
    Context context;
    private ArrayList items = new ArrayList();
    private final int layoutResId;
    /**
     * These are overwritten on every getView call, so they only ever point at the row bound most
     * recently.
     */
    TextView titleView;
    ImageView iconView;

    public MenuItemAdapter(Context context, int layoutResourceId, ArrayList items) {
        super(context, layoutResourceId, items);

        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        // A recycled row is reused as it is; only a null convertView inflates the layout, and
        // parent is used only for its layout parameters.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
        }
        titleView = row.findViewById(R.id.title);
        iconView = row.findViewById(R.id.icon);
        // a title the menu does not know leaves the row blank, also when it is recycled
        titleView.setText("");
        iconView.setImageDrawable(null);

        // The cast needs every element to be a TextItem2; any other type throws ClassCastException
        // here.
        String data = ((TextItem2) items.get(position)).getValue();
        if ("History".equals(data)) {
            titleView.setText(data);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.black_60));
            iconView.setImageResource(R.drawable.ic_history);
        }

        if ("Resellers".equals(data)) {
            titleView.setText(data);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            iconView.setImageResource(R.drawable.ic_people_outline_black_24dp);
        }
        // Find Distributor and Reload share a colour, while Balance Card and Add Balance share an
        // icon and differ only in colour.
        if ("Find Distributor".equals(data)) {
            titleView.setText(data);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.verifyToast));
            iconView.setImageResource(R.drawable.ic_report);
        }
        if ("Reload".equals(data)) {
            titleView.setText(data);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.verifyToast));
            iconView.setImageResource(R.drawable.ic_reload_black_24dp);
        }
        if ("Balance Card".equals(data)) {
            titleView.setText(data);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
            iconView.setImageResource(R.drawable.ic_credit_card_black_24dp);
        }
        if ("Add Balance".equals(data)) {
            titleView.setText(data);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.dimgrey));
            iconView.setImageResource(R.drawable.ic_credit_card_black_24dp);
        }
        return row;
    }
}
