/*
 * Shows summary entries as rows of title, subtitle and amount. Each entry must be a SummaryItem,
 * because bindView casts it and copies its three strings into the row's text views.
 */
package app.printing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sbsRecharge.v4.net2xtreme.R;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.SummaryHolder> {

    private final Context context;

    private ArrayList items = new ArrayList();

    public SummaryAdapter(Context context, ArrayList items) {
        this.context = context;
        // The caller's list is kept as given; a null list yields no rows.
        this.items = items;
    }

    public int getItemCount() {
        return (this.items != null) ? this.items.size() : 0;
    }

    public void onBindViewHolder(SummaryHolder viewHolder, int position) {
        this.bindView(viewHolder, position);
    }

    /**
     * Called for each bind through onBindViewHolder. A recycled row is fully overwritten, because
     * all three texts are set each time.
     */
    public void bindView(SummaryHolder holder, int position) {
        SummaryItem item = (SummaryItem) this.items.get(position);
        String subtitle = item.getSubtitle();
        String title = item.getTitle();
        String amount = item.getAmount();

        holder.titleText.setText(title);
        holder.subtitleText.setText(subtitle);
        holder.amountText.setText(amount);
    }

    /**
     * A single layout serves every row, and viewType is ignored.
     */
    public SummaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_summary, parent, false);
        return new SummaryHolder(view);
    }

    public class SummaryHolder extends RecyclerView.ViewHolder {
        public TextView subtitleText, titleText, amountText;

        public SummaryHolder(View view) {
            super(view);

            // Looked up once, when the holder is made.
            titleText = view.findViewById(R.id.summaryTitleText);
            subtitleText = view.findViewById(R.id.subtitleText);
            amountText = view.findViewById(R.id.amountText);
        }
    }
}
