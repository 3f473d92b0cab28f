/*
 * Shows orders in a RecyclerView, one row per entry, with a title, subtitle, date and coloured
 * status label. The list must hold OrderItem2 entries, because bindView casts each one and maps
 * its numeric status code to the label.
 */
package app.printing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sbsRecharge.v4.net2xtreme.R;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> {

    private final Context context;

    private ArrayList items = new ArrayList();

    /**
     * Keeps the caller's list itself; a null list gives zero rows through getItemCount.
     */
    public OrderAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    public int getItemCount() {
        return (this.items != null) ? this.items.size() : 0;
    }

    public void onBindViewHolder(OrderHolder viewHolder, int position) {
        this.bindView(viewHolder, position);
    }

    /**
     * Public, so it can also be called with any OrderHolder outside the RecyclerView bind cycle.
     * onBindViewHolder only forwards to it.
     */
    public void bindView(OrderHolder holder, int position) {
        OrderItem2 item = (OrderItem2) this.items.get(position);
        String subtitle = item.getSubtitle();
        String orderRef = item.getOrderRef();
        String purchaseDate = item.getPurchaseDate();
        String paymentMethod = item.getPaymentMethod();
        String amount = item.getAmount();
        String date = item.getDate();
        String title = item.getTitle();
        int status = item.getStatus();

        holder.titleText.setText(title);
        holder.subtitleText.setText(subtitle);
        holder.dateText.setText(date);
        // Only the codes 0, 4 and 5 set the label and colour. Any other code leaves statusText
        // empty, also on a recycled row.
        holder.statusText.setText("");
        // The tests are separate ifs, but the codes exclude each other, so at most one branch
        // runs. Example: status 4 sets "Complete" in colorGreen.
        if (status==0) {
            holder.statusText.setText("Pending");
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.yellow));
        }
        if (status==4) {
            holder.statusText.setText("Complete");
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
        }
        if (status==5) {
            holder.statusText.setText("Cancel");
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        }
    }

    /**
     * Every row uses the same item_order layout, and viewType is ignored.
     */
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new OrderHolder(view);
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class OrderHolder extends RecyclerView.ViewHolder {
        public TextView subtitleText, titleText, statusText, dateText;

        public OrderHolder(View view) {
            super(view);

            // The views are looked up once per holder and reused for every later bind.
            titleText = view.findViewById(R.id.orderTitleText);
            subtitleText = view.findViewById(R.id.orderSubtitleText);
            dateText = view.findViewById(R.id.orderDateText);
            statusText = view.findViewById(R.id.statusText);
        }
    }
}
