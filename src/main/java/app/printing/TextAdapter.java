package app.printing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sbsRecharge.v4.net2xtreme.R;

/**
 * One text row per item. Every item must be a TextItem2, since bindItem casts without checking.
 */
public class TextAdapter extends RecyclerView.Adapter {

    // initialize fields

    private Context context;
    private ArrayList items = new ArrayList<>(); // initialize array list

    // constructor

    public TextAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // count items
        if (items != null) {
            // A null list shows as empty rather than failing.
            return items.size();

        } else return 0;
    }

    // bind it all here
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // binding
        bindItem((TextHolder) viewHolder, position);

    }

    /**
     * The message is shown as is, with no line limit or ellipsis set here.
     */
    public void bindItem(TextHolder holder, int position) {

        // get data from array list
        TextItem2 item = (TextItem2) items.get(position);
        // define
        String message = item.getValue();
        // set data to fields (this is the content of view )
        holder.textView.setText(message);

    }

    // inflating the view
    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflater instance
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
        // There is a single view type, so viewType is ignored.
        TextHolder viewHolder = new TextHolder(layoutView);
        return viewHolder;

    }

    // define view holder
    public class TextHolder extends RecyclerView.ViewHolder {

        // define views in the cardview
        public TextView textView;

        // a constructor
        public TextHolder(View v) {
            super(v);

            // bind views to fields

            textView = v.findViewById(R.id.text);

        } // end constructor

    } // end class

}
