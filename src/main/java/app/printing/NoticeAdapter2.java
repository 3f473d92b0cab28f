/*
 * Lists notices with the same paging scheme as the other lists. A scroll listener asks for more
 * when the last visible row is within five of the end, null entries become spinner rows, and
 * resetLoading re-arms the request. Each notice row has a details button, which opens a dialog,
 * and an open button. Both can write the notice's status through DatabaseHelper, then start
 * AllNoticeActivity and finish the current Activity.
 */
package app.printing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sbsRecharge.v4.net2xtreme.AllNoticeActivity;
import sbsRecharge.v4.net2xtreme.R;

public class NoticeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private ArrayList items = new ArrayList();
    private Callback loadListener;
    private boolean loading;
    private int lastVisibleItem, totalItemCount;
    private final int itemType = 1;
    private final int loadingType = 0;
    /**
     * Number of rows from the end at which the next page is requested.
     */
    private final int loadThreshold = 5;

    /**
     * One DatabaseHelper per adapter, created in the constructor from the adapter's context and
     * used only by the two button handlers.
     */
    private final DatabaseHelper repository;

    /**
     * context must be an Activity, because both button handlers cast it in order to finish the
     * current screen.
     */
    public NoticeAdapter2(Context context, ArrayList items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        repository = new DatabaseHelper(context);
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Notifies the listener once when the end of the list comes near
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Example: a count of 12 and a last position of 7 pass, since 12 <= 7 + 5,
                    // and 13 would not. After a pass, loading stays true until resetLoading.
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
        // A null entry stands for the loading row. Every other entry must be a NoticeItem2,
        // because onBindViewHolder casts it.
        return (this.items.get(position) != null) ? (this.itemType) : (this.loadingType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoticeHolder) {

            NoticeItem2 item = (NoticeItem2) this.items.get(position);
            final String time = item.getTime();
            final String sender = item.getSender();
            final String message = item.getMessage();
            final String status = item.getStatus();

            NoticeHolder noticeHolder = (NoticeHolder) holder;
            noticeHolder.timeText.setText(time);
            noticeHolder.senderText.setText(sender);
            noticeHolder.messageText.setText(message);
            // status must not be null, or equals throws. Any value other than "0", such as an
            // empty string, shows "Unread".
            if (status.equals("0")) {
                noticeHolder.statusText.setText("Read");
            } else {
                noticeHolder.statusText.setText("Unread");
            }

            // Kept on the holder so that both click listeners, created once in the constructor,
            // act on the entry the row currently shows.
            noticeHolder.item = item;
        } else {
            NoticeLoadingHolder loadingHolder = (NoticeLoadingHolder) holder;
            loadingHolder.progressBar.setIndeterminate(true);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == itemType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false);
            return new NoticeHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new NoticeLoadingHolder(view);
        }
    }

    public class NoticeHolder extends RecyclerView.ViewHolder {
        public TextView timeText, senderText, messageText, statusText;
        public LinearLayout detailButton, openButton;
        public NoticeItem2 item;
        public NoticeHolder(View view) {
            super(view);

            timeText = view.findViewById(R.id.timeText);
            senderText = view.findViewById(R.id.noticeSenderText);
            messageText = view.findViewById(R.id.noticeText);
            statusText = view.findViewById(R.id.statusText);
            detailButton = view.findViewById(R.id.detailButton);
            openButton = view.findViewById(R.id.openButton);

            // The values are read at tap time, so they match the row's latest bind.
            detailButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    final String time = item.getTime();
                    final String sender = item.getSender();
                    final String message = item.getMessage();
                    final String noticeId = item.getNoticeId();
                    final String status = item.getStatus();

                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_notice);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Not cancellable, so the OK button is the only way out, and its handler is
                    // where the status update happens.
                    dialog.setCancelable(false);
                    dialog.show();

                    // Re-applied after show(). The width stays full, and the height shrinks to
                    // WRAP_CONTENT instead of the MATCH_PARENT set just above.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(layoutParams);

                    TextView timeText = dialog.findViewById(R.id.timeText);
                    TextView senderText = dialog.findViewById(R.id.noticeSenderText);
                    TextView messageText = dialog.findViewById(R.id.noticeText);
                    Button okButton = dialog.findViewById(R.id.okBtn);

                    // Each field gets a fixed label prefix. A null value appears as the text
                    // "null" through string concatenation.
                    timeText.setText("Time: "+time);
                    senderText.setText("Sender: "+sender);
                    messageText.setText("Message: "+message);

                    okButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Only a notice with status "0" is updated and the notice list reopened
                            if (status.equals("0")) {
                                // The status captured when the dialog opened is passed on
                                // unchanged. What updateNoticeStatus does with it is up to
                                // DatabaseHelper.
                                repository.updateNoticeStatus(noticeId, status);
                                Intent intent = new Intent(context, AllNoticeActivity.class);
                                // The user key comes from the static AllNoticeActivity.userKey, so
                                // that field must have been set before this tap.
                                intent.putExtra("KEY_userKey", AllNoticeActivity.userKey);
                                context.startActivity(intent);
                                ((Activity) context).finish();
                            }
                        }
                    });
                }
            });

            // Unlike the OK button, this handler updates the status and restarts the screen for
            // every status value, not only "0", and it opens no dialog.
            openButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    String noticeId = item.getNoticeId();
                    String status = item.getStatus();

                    // Reads the item at tap time and passes its current status unchanged to
                    // updateNoticeStatus.
                    repository.updateNoticeStatus(noticeId, status);
                    Intent intent = new Intent(context, AllNoticeActivity.class);
                    intent.putExtra("KEY_userKey", AllNoticeActivity.userKey);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });

        }
    }

    /**
     * Static because it needs nothing from the adapter; it only holds the spinner.
     */
    public static class NoticeLoadingHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public NoticeLoadingHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

}
