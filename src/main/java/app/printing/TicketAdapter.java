/*
 * Lists support tickets with paging: a scroll listener asks the caller for more rows when the last
 * visible row is within five of the end, and null entries in the list are drawn as spinner rows.
 * Each ticket row shows a subject, date, text and a status label chosen from a numeric code. A tap
 * on a row opens ChatActivity for that ticket, passing the user key held statically by
 * ComplainActivity. After a request, the loading flag stays set until the caller calls
 * resetLoading.
 */
package app.printing;

import android.content.Context;
import android.content.Intent;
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

import sbsRecharge.v4.net2xtreme.ChatActivity;
import sbsRecharge.v4.net2xtreme.ComplainActivity;
import sbsRecharge.v4.net2xtreme.R;

public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Assigned the caller's list in the constructor; null entries in it mark loading rows.
     */
    private ArrayList items = new ArrayList();
    /**
     * Called once each time the threshold is crossed. It may be set at any time, because
     * onScrolled reads it on each event.
     */
    private Callback loadListener;
    private boolean loading;
    private int lastVisibleItem, totalItemCount;
    private final int itemType = 1;
    private final int loadingType = 0;
    /**
     * Number of rows from the end at which the next page is requested; the test is in onScrolled.
     */
    private final int loadThreshold = 5;

    public TicketAdapter(Context context, ArrayList items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        // Without a LinearLayoutManager or a subclass such as GridLayoutManager, no scroll
        // listener is added and loadListener is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Notifies the listener once when the end of the list comes near
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Same test as the other lists: the item count must be at most the last
                    // visible position plus 5. Example: 10 and 5 pass, and 11 and 5 do not.
                    if (!loading && totalItemCount <= (lastVisibleItem + loadThreshold)) {
                        loading = true;
                        if (loadListener != null) {
                            loadListener.onComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Re-arms the scroll check; call it after the requested rows have been handled.
     */
    public void resetLoading() {
        loading = false;
    }

    public void setLoadMoreListener(Callback loadListener) {
        this.loadListener = loadListener;
    }

    public int getItemCount() {
        return (this.items != null) ? this.items.size() : 0;
    }

    public int getItemViewType(int position) {
        // A null entry gives loadingType. Anything else must be a TicketItem, because
        // onBindViewHolder casts it.
        return (this.items.get(position) != null) ? (this.itemType) : (this.loadingType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TicketHolder) {

            TicketItem item = (TicketItem) this.items.get(position);
            // The row shows getComplainText, while the click handler reads getComplainId from
            // ticket.
            final String subject = item.getSubject();
            final String snippet = item.getSnippet();
            final String complainText = item.getComplainText();
            final String date = item.getDate();
            final int status = item.getStatus();

            TicketHolder ticketHolder = (TicketHolder) holder;
            // The row background and icon are set on each bind, so a recycled row does not keep
            // another row's background or icon.
            ticketHolder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.background));
            ticketHolder.iconView.setBackgroundColor(ContextCompat.getColor(context, R.color.background));
            ticketHolder.iconView.setImageResource(R.drawable.ic_ticket);
            ticketHolder.subjectText.setText(subject);
            ticketHolder.dateText.setText(date);
            ticketHolder.complainText.setText(complainText);
            // Each code from 1 to 5 sets its own label, text size and colour. Codes 3 and 4 share
            // yellow2, while 1 uses yellow. Example: status 5 gives "Close" at 11sp in gray, the
            // only label one size larger.
            if (status==1) {
                ticketHolder.statusText.setText("Open");
                ticketHolder.statusText.setTextSize(10f);
                ticketHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.yellow));
            }
            if (status==2) {
                ticketHolder.statusText.setText("Answered");
                ticketHolder.statusText.setTextSize(10f);
                ticketHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            }
            if (status==3) {
                ticketHolder.statusText.setText("In Progress");
                ticketHolder.statusText.setTextSize(10f);
                ticketHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.yellow2));
            }
            if (status==4) {
                ticketHolder.statusText.setText("On Hold");
                ticketHolder.statusText.setTextSize(10f);
                ticketHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.yellow2));
            }
            if (status==5) {
                ticketHolder.statusText.setText("Close");
                ticketHolder.statusText.setTextSize(11f);
                ticketHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.gray));
            }

            // Saved for the click listener, which is created once per holder and must read the
            // entry currently bound.
            ticketHolder.ticket = item;
        } else {
            TicketLoadingHolder loadingHolder = (TicketLoadingHolder) holder;
            loadingHolder.progressBar.setIndeterminate(true);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == itemType) {
            // Ticket rows use item_complain; every other view type gets the shared item_loading
            // spinner layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complain, parent, false);
            return new TicketHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new TicketLoadingHolder(view);
        }
    }

    public class TicketHolder extends RecyclerView.ViewHolder {
        public LinearLayout rowLayout;
        public ImageView iconView;
        public TextView subjectText, dateText, complainText, statusText;
        public TicketItem ticket;

        public TicketHolder(View view) {
            super(view);
            rowLayout = view.findViewById(R.id.rowLayout);
            iconView = view.findViewById(R.id.iconView);
            subjectText = view.findViewById(R.id.subjectText);
            dateText = view.findViewById(R.id.complainDateText);
            complainText = view.findViewById(R.id.complainText);
            statusText = view.findViewById(R.id.complainStatusText);

            // The whole row is clickable, and the chat screen opens directly without a dialog.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // userKey is read from ComplainActivity's static field at tap time, so that
                    // activity must have set it beforehand.
                    String userKey = ComplainActivity.userKey;
                    String complainId =ticket.getComplainId();
                    // Started from the adapter's context, and the current screen is not finished
                    // here.
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("KEY_userKey", userKey);
                    intent.putExtra("KEY_complainId", complainId);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Static because it needs no adapter state; it only holds the spinner.
     */
    public static class TicketLoadingHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public TicketLoadingHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

}
