/*
 * Shows history entries in a RecyclerView with paging: a scroll listener asks the caller for more
 * rows when the last visible row comes within five of the end. The list holds HistoryItem entries
 * and null entries, and a null stands for a loading row drawn with a spinner. The shared loading
 * flag blocks further requests after one fires, so the caller must call resetLoading before
 * another request can happen. Tapping a row opens a dialog with the row's details.
 */
package app.printing;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sbsRecharge.v4.net2xtreme.R;

public class HistoryAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Overwritten by the constructor argument, so the adapter works on the caller's own list
     * object rather than this empty one.
     */
    private ArrayList items = new ArrayList();
    /**
     * Called from the scroll listener to ask for more rows. setLoadMoreListener may be called
     * before or after construction, because the listener reads this field on each scroll.
     */
    private Callback loadListener;
    private boolean loading;
    /**
     * Refreshed on each scroll event and read only by the threshold test in onScrolled.
     */
    private int totalItemCount, lastVisibleItem;
    private final int itemType = 1;
    private final int loadingType = 0;
    /**
     * Number of rows from the end at which more data is requested; a larger value asks earlier.
     */
    private final int loadThreshold = 5;

    public HistoryAdapter(Context context, ArrayList items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        // The paging listener is attached only for a LinearLayoutManager or a subclass such as
        // GridLayoutManager. With any other layout manager, loadListener is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Notifies the listener once when the end of the list comes near
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Nothing fires while loading is true. Example: totalItemCount 8 and
                    // lastVisibleItem 3 pass, since 8 <= 3 + 5, while totalItemCount 9 does not.
                    if (!loading && totalItemCount <= (lastVisibleItem + loadThreshold)) {
                        // The flag is set whether or not a listener is present, so later scrolls
                        // do nothing until resetLoading clears it.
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
     * Call this once the requested rows have been handled. Until then, onScrolled sends no further
     * request.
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
        // A null entry gets loadingType. onCreateViewHolder turns any type other than itemType into
        // a loading row.
        return (this.items.get(position) != null) ? (this.itemType) : (this.loadingType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryHolder) {

            // Only reached for non-null entries, because a null entry yields loadingType and so a
            // HistoryLoadingHolder. Each non-null entry must be a HistoryItem, or the cast throws
            // ClassCastException.
            HistoryItem item = (HistoryItem) this.items.get(position);
            final String title = item.getTitle();
            final String sender = item.getSender();
            final String message = item.getMessage();
            final String date = item.getDate();

            HistoryHolder historyHolder = (HistoryHolder) holder;
            historyHolder.titleText.setText(title);
            historyHolder.messageText.setText(message);
            historyHolder.dateText.setText(date);
            historyHolder.senderText.setText(sender);

            // Stored so that the click listener, which is created once in the holder's
            // constructor, reads the entry the row shows now rather than the first one it was
            // bound to.
            historyHolder.item = item;

        } else {
            HistoryLoadingHolder loadingHolder = (HistoryLoadingHolder) holder;
            loadingHolder.progressBar.setIndeterminate(true);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == itemType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
            return new HistoryHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new HistoryLoadingHolder(view);
        }
    }

    public class HistoryHolder extends RecyclerView.ViewHolder {
        public TextView titleText, senderText, messageText, dateText;
        public HistoryItem item;

        public HistoryHolder(View view) {
            super(view);

            titleText = view.findViewById(R.id.titleText);
            senderText = view.findViewById(R.id.senderText);
            messageText = view.findViewById(R.id.complainMessage);
            dateText = view.findViewById(R.id.dateText);

            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    final String title = item.getTitle();
                    final String sender = item.getSender();
                    final String message = item.getMessage();
                    final String date = item.getDate();

                    // The dialog is built from the tapped view's context and cannot be cancelled
                    // by the back key or an outside tap, so only the button closes it.
                    final Dialog dialog = new Dialog(view.getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_history);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    dialog.setCancelable(false);
                    dialog.show();

                    // The size is set a second time after show(). The width stays MATCH_PARENT,
                    // but the height becomes WRAP_CONTENT, overriding the MATCH_PARENT height from
                    // setLayout above.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(layoutParams);

                    TextView titleText = dialog.findViewById(R.id.dialogTitleText);
                    TextView senderText = dialog.findViewById(R.id.senderText);
                    TextView messageText = dialog.findViewById(R.id.complainMessage);
                    TextView dateText = dialog.findViewById(R.id.dialogDateText);
                    Button button = dialog.findViewById(R.id.positiveBtn);

                    titleText.setText(title);
                    senderText.setText(sender);
                    messageText.setText(message);
                    dateText.setText(date);

                    button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    public static class HistoryLoadingHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public HistoryLoadingHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

}
