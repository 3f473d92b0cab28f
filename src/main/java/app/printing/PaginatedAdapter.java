/*
 * Shows a list of print-job entries plus a spinner row, and asks a listener for more entries as
 * the user scrolls near the end. A null slot in the list marks the spinner row: getItemViewType
 * maps it to TYPE_LOADING, and onCreateViewHolder inflates the loading layout for it. The scroll
 * listener set up in the constructor calls the listener and sets loading. The caller must call
 * resetLoading after adding the new entries, or no further request fires.
 */
package app.printing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sbsRecharge.v4.net2xtreme.R;

public class PaginatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private ArrayList items = new ArrayList();

    /**
     * These are view type ids; any type other than TYPE_ITEM gets a loading row.
     */
    private final int TYPE_ITEM = 1;
    private final int TYPE_LOADING = 0;
    /**
     * More entries are requested once the last visible row is within this many positions of the
     * end.
     */
    private final int VISIBLE_THRESHOLD = 5;

    /**
     * Shared by the scroll listener and resetLoading; it stays true from a request until
     * resetLoading runs.
     */
    private boolean loading;
    private int totalItemCount;
    private int lastVisibleItem;

    private Callback listener;

    public PaginatedAdapter(Context context, ArrayList items, RecyclerView recyclerView)
    {
        this.context = context;
        this.items = items;

        // Only a LinearLayoutManager or a subclass of it gets the scroll listener. The layout
        // manager must be set on the RecyclerView before this constructor runs, or no more entries
        // are ever requested.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Request more items when the end of the list comes near
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // The flag is set right before the callback and cleared by resetLoading, so the
                    // listener fires once on the first scroll that passes the check.
                    if (!loading && totalItemCount <= lastVisibleItem + VISIBLE_THRESHOLD)
                    {
                        // Example: with 20 rows and the last visible row at position 15, 20 <= 15
                        // + 5 holds and a request is made; with the last visible row at 14 it does
                        // not.
                        loading = true;

                        // With no listener set, the flag still stays true until resetLoading is
                        // called.
                        if (listener != null) {
                            listener.onComplete();
                        }

                    }
                }
            } );

        }
    }

    /**
     * Call this once the requested entries are in the list, so the next scroll near the end can
     * ask again.
     */
    public void resetLoading() {
        loading = false;
    }

    public void setLoadMoreListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the placeholder for the loading row.
        return items.get(position) != null ? TYPE_ITEM : TYPE_LOADING;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Holders are told apart by class, which matches the view type chosen in getItemViewType.
        if (holder instanceof ItemViewHolder) {

            // Non-null entries must be DetailedItem objects.
            DetailedItem item = (DetailedItem) items.get(position);

            String fileName = item.getFileName();
            String pages = item.getPages();
            String paperTypeFormat = item.getPaperTypeFormat();
            String paperTypeColor = item.getPaperTypeColor();
            // The detail line shows format and color on its first line, then modification and
            // status on a second line, each pair joined by a comma.
            String fileModified = item.getFileModified();
            String fileStatus = item.getFileStatus();


            ((ItemViewHolder) holder).titleView.setText(fileName);
            ((ItemViewHolder) holder).subtitleView.setText(pages);
            ((ItemViewHolder) holder).detailView.setText(paperTypeFormat + ", " + paperTypeColor + "\n" + fileModified+ ", " + fileStatus);
            ((ItemViewHolder) holder).item = item;

        } else {

            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_ITEM) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.detailed_item, parent, false);
            holder = new ItemViewHolder(view);

        } else {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.loading_layout, parent, false);
            holder = new LoadingViewHolder(view);
        }

        return holder;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public TextView subtitleView;
        public TextView detailView;

        /**
         * Keeps the bound entry so code that holds the view holder can reach the item it shows.
         */
        public DetailedItem item;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.detailedItemTitle);
            subtitleView = itemView.findViewById(R.id.detailedItemSubtitle);
            detailView = itemView.findViewById(R.id.detailedItemMoreDetail);
        }

    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.loadingBar);

        }
    }
}
