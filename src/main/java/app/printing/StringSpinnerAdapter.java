/*
 * Adapts a string array for a Spinner, inflating one layout for the selected item and another for
 * the drop-down rows. Both views are inflated fresh on every call, since convertView is never
 * reused.
 */
package app.printing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import sbsRecharge.v4.net2xtreme.R;

public class StringSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    String[] items;
    Context context;
    public StringSpinnerAdapter(Context context, String[] items) {
        this.items = items;
        this.context = context;
    }
    @Override
    public int getCount() {
        // A null array throws NullPointerException here, so the constructor must receive a real
        // array, which may be empty.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.color_spinner_layout, null);
        TextView textView = view.findViewById(R.id.txt);
        textView.setText(items[position]);

        // Returns the inner TextView instead of the inflated root, unlike getDropDownView below.
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
       View view = View.inflate(context, R.layout.color_dropdown_layout, null) ;
       TextView textView = view.findViewById(R.id.text);
       textView.setText(items[position]);
        return view;
    }
}
