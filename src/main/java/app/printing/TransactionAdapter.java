package app.printing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sbsRecharge.v4.net2xtreme.R;

/**
 * Paged transaction list. A null entry in items renders as a loading row instead of a transaction.
 */
public class TransactionAdapter extends RecyclerView.Adapter {

    // initialize fields

    private Context context;
    private ArrayList items = new ArrayList<>(); // initialize array list

    /**
     * Refreshed on every scroll event and only read inside the scroll listener.
     */
    private int totalItemCount, lastVisibleItem;
    /**
     * True once a load-more callback has fired. It blocks further callbacks until resetLoading is
     * called.
     */
    private boolean loading;

    /**
     * Call this after the requested page has been handled, or the scroll listener never asks for
     * another one.
     */
    public void resetLoading() {
        loading = false;
    }

    /**
     * These values must match what getItemViewType returns and what onCreateViewHolder checks.
     */
    private final int itemViewType = 1;
    private final int loadingViewType = 0;
    private final int loadMoreThreshold = 5;

    private Callback loadMoreListener;

    public void setLoadMoreListener(Callback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The layout manager must be set before this runs. Without a LinearLayoutManager no scroll
     * listener is added, and load-more never fires.
     */
    public TransactionAdapter(Context context, ArrayList items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // add a scroll listener to to detect if scrolling has reached the end
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // on scroll events, check if we need to load more data

                    if (!loading && totalItemCount <= (lastVisibleItem + loadMoreThreshold)) {
                        // loading is set even when no listener is registered, so a listener added
                        // later still waits for resetLoading. It is set before the callback, so a
                        // resetLoading call made synchronously inside onComplete takes effect.
                        loading = true;
                        if (loadMoreListener != null) {
                            loadMoreListener.onComplete();
                        }
                    }
                }

            });

        }
    }

    // binding it all here
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // binding
        if (viewHolder instanceof TransactionHolder) {

            // get data from array list
            TransactionItem2 item = (TransactionItem2) items.get(position);
            // A non-null entry at this position must be a TransactionItem2, because the view type
            // only separates null from non-null. The type must also be non-null for the contains
            // checks.
            String title = item.getTitle();
            String subtitle = item.getSubtitle();
            String date = item.getDate();
            String amount = item.getAmount();
            String trans_type = item.getType();

            TransactionHolder holder = (TransactionHolder) viewHolder;

            // set color and icon for result; a type matching no key gets neither, also when the
            // row is recycled
            holder.container.setBackground(null);
            holder.icon.setBackground(null);
            holder.icon.setImageDrawable(null);
            if (trans_type.contains("transfer")) {
                // set color
                holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTransfer));
                // set icon
                holder.icon.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTransfer));
                holder.icon.setImageResource(R.drawable.remit_icon);
            }
            // This is not an else-if. A type containing several keys ends with the style of the
            // last match: "transfer return" gets the return style, and "Canceled" is checked last
            // and wins over both. Matching is case-sensitive.
            if (trans_type.contains("return")) {
                // set color
                holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.colorReturn));
                // set icon
                holder.icon.setBackgroundColor(ContextCompat.getColor(context, R.color.colorReturn));
                holder.icon.setImageResource(R.drawable.recancel_icon);
            }
            if (trans_type.contains("Canceled")) {
                // set color
                holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.colorCanceled));
                // set icon
                holder.icon.setBackgroundColor(ContextCompat.getColor(context, R.color.colorCanceled));
                holder.icon.setImageResource(R.drawable.close_icon);
            }

            // set info
            holder.titleText.setText(title);
            holder.subtitleText.setText(subtitle);
            holder.amountText.setText(amount);
            holder.dateText.setText(date);

            // pass passed data to item
            holder.item = item;

        } else {
            // Reached only for null entries, which getItemViewType maps to the loading layout.
            LoadingHolder holder = (LoadingHolder) viewHolder;
            // sets the loading progress bar to indefinite
            holder.progressBar.setIndeterminate(true);

        }

    }

    // inflating the view
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is only itemViewType or loadingViewType here, so any value other than
        // itemViewType gets the loading layout.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == itemViewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction, parent, false);
            viewHolder = new TransactionHolder(layoutView);
        } else {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            viewHolder = new LoadingHolder(layoutView);

        }

        return viewHolder;

    }

    // define view holder
    public class TransactionHolder extends RecyclerView.ViewHolder {

        // define views in the cardview
        public TextView titleText;
        public TextView subtitleText;
        public TextView amountText;
        public TextView dateText;
        public ImageView icon;
        public LinearLayout container;

        // initialize item
        public TransactionItem2 item;

        // a constructor
        public TransactionHolder(View v) {
            // Each view is looked up once per holder and reused on every rebind.
            super(v);

            // bind views to fields

            container = v.findViewById(R.id.container);
            icon = v.findViewById(R.id.icon);
            titleText = v.findViewById(R.id.title);
            subtitleText = v.findViewById(R.id.subtitle);
            amountText = v.findViewById(R.id.amount);
            dateText = v.findViewById(R.id.time);

        } // end constructor

    } // end class

    // item count method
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

    // get item type
    @Override
    public int getItemViewType(int position) {
        // Null entries map to the loading row; everything else is bound as a transaction.
        return items.get(position) != null ? itemViewType : loadingViewType;
    }

    // create loading view-holder
    public static class LoadingHolder extends RecyclerView.ViewHolder {

        // initialize progress bar
        public ProgressBar progressBar;

        /**
         * Static, since it reads nothing from the adapter.
         */
        public LoadingHolder(View v) {
            super(v);

            // bind progress bar
            progressBar = v.findViewById(R.id.progressBar);

        }
    }

}
