/*
 * Shows a paged list of payment records in a RecyclerView, where a null entry in the list renders
 * as a spinner row and every other entry as a payment card. The constructor reads a brand name
 * from shared preferences to build an icon folder path under the public Downloads directory. It
 * also attaches a scroll listener that calls the registered Callback once the last visible row
 * comes within five of the end. After that the isLoading flag blocks further calls until
 * clearLoading is called. Binding a card fills its texts, maps the numeric status to a label and
 * colour, and picks an avatar from a stored icon file or from generated letters; tapping a card
 * opens a detail dialog for the item last bound to it.
 */
package app.printing;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppHelper;

import java.io.File;
import java.util.ArrayList;

import sbsRecharge.v4.net2xtreme.R;

public class PaymentHistoryAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; TYPE_PROGRESS
     * marks a null list entry.
     */
    private final int TYPE_ITEM = 1;
    private final int TYPE_PROGRESS = 0;
    /**
     * Rows left beyond the last visible one when more are requested: with 20 items, loading starts
     * once position 15 is visible, since 20 <= 15 + 5.
     */
    private final int PREFETCH_THRESHOLD = 5;
    /**
     * Replaced in the constructor by the caller's list itself, so later changes the caller makes
     * to that list show up here. Null entries are allowed and mean a spinner row.
     */
    private ArrayList<PaymentItem> items = new ArrayList<>();
    private Context context;
    /**
     * Written by the scroll listener on every scroll event and read only there.
     */
    private int lastVisibleItem, totalItemCount;
    private Callback loadMoreListener;
    /**
     * Guards against repeated load requests; set only by the scroll listener and cleared only by
     * clearLoading.
     */
    private boolean isLoading;
    /**
     * Folder the avatar icons are read from; with no stored brand the preference default gives a
     * folder named "none" under Downloads.
     */
    private final String downloadPath;
    /**
     * Queried in onBindViewHolder for each row with a positive service id to find that row's icon
     * file name.
     */
    private final DatabaseHelper database;

    // constructor
    public PaymentHistoryAdapter(Context context, ArrayList<PaymentItem> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        // The same preference file and brand key that TransactionAdapter2 reads.
        SharedPreferences prefs =context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String brand = prefs.getString("KEY_brand", "none");
        this.downloadPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) +"/"+brand;
        database = new DatabaseHelper(context);

        // With any other layout manager no scroll listener is added, so the load-more callback
        // never fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // asks for more items once the list is scrolled near its end
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The count comes from the adapter, so it includes a null spinner entry if one
                    // is in the list.
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // While isLoading is true no further callback fires. It is set before
                    // onComplete runs, so clearLoading may be called from it or later.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + PREFETCH_THRESHOLD)) {
                        isLoading = true;
                        if (loadMoreListener != null) loadMoreListener.onComplete();
                    }
                }
            });
        }

    }

    /**
     * Holds the spinner row inflated for a null list entry.
     */
    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Inner class, so its click handler can use the adapter's context for the dialog and the
     * status colours. Its item field is assigned at the end of each bind, so a tap acts on the row
     * currently shown.
     */
    public class PaymentHolder extends RecyclerView.ViewHolder {
        public  TextView titleView, subtitleView, idView, amountView, statusView;
        public LinearLayout container;
        public ImageView avatar;
        public PaymentItem item;

        public PaymentHolder(View v) {
            super(v);
            container = v.findViewById(R.id.container);
            avatar = v.findViewById(R.id.avatar);
            titleView = v.findViewById(R.id.title);
            subtitleView = v.findViewById(R.id.subtitle);
            idView = v.findViewById(R.id.postid);
            amountView = v.findViewById(R.id.amount);
            statusView = v.findViewById(R.id.status);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs on every tap, also for an item that was opened before.
                    item.markOpened();

                    // The values are placed crosswise in the dialog: the account name becomes the
                    // heading, the title goes into category, the subtitle into the subtitle view
                    // and the id into the postid view.
                    final String title = item.getTitle();
                    final String subtitle = item.getAccountName();
                    final String from = item.getSender();
                    final String postID = item.getId();
                    final String recipient = item.getSubtitle();
                    final String dateTime = item.getDate();
                    final String descrip = item.getDescription();
                    final int status = item.getStatus();

                    // A new dialog is built on every tap; setCancelable(false) blocks closing by
                    // back or an outside touch, so the close button is the only way out.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // must be called before setContentView
                    dialog.setContentView(R.layout.custom_send_dialog3);
                    dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    dialog.setCancelable(false);
                    dialog.show();

                    // Done after show, this sets full width and wrap-content height, replacing the
                    // match-parent height given before show.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.getWindow().setAttributes(layoutParams);

                    final TextView hType = dialog.findViewById(R.id.dialogHeading);
                    final TextView sName = dialog.findViewById(R.id.from);
                    final TextView category = dialog.findViewById(R.id.category);
                    final TextView recipent = dialog.findViewById(R.id.postid);
                    final TextView vSubTitle = dialog.findViewById(R.id.subtitle);
                    final TextView vStatus = dialog.findViewById(R.id.status);
                    final TextView vTime = dialog.findViewById(R.id.time);
                    final TextView vMess = dialog.findViewById(R.id.mess);

                    Button button1 = dialog.findViewById(R.id.closeButton);

                    hType.setText(subtitle);
                    sName.setText(from);
                    category.setText(title);
                    recipent.setText(postID);
                    vSubTitle.setText(recipient);
                    vTime.setText(dateTime);
                    vMess.setText(descrip);

                    // Codes map to labels and colours as 0 Pending, 1 Process, 2 Failed, 3 and 5
                    // Cancel, 4 Complete; any other code leaves the status view as the dialog
                    // layout defines it.
                    if(status == 0) {
                        vStatus.setText("Pending");
                        vStatus.setTextColor(ContextCompat.getColor(context, R.color.statusPending));
                    }
                    if(status == 1) {
                        vStatus.setText("Process");
                        vStatus.setTextColor(ContextCompat.getColor(context, R.color.statusProcess));
                    }
                    if (status == 2) {
                        vStatus.setText("Failed");
                        vStatus.setTextColor(ContextCompat.getColor(context, R.color.statusFailed));
                    }
                    if (status == 3 || status == 5) {
                        vStatus.setText("Cancel");
                        vStatus.setTextColor(ContextCompat.getColor(context, R.color.statusCancel));
                    }
                    if (status == 4) {
                        vStatus.setText("Complete");
                        vStatus.setTextColor(ContextCompat.getColor(context, R.color.statusComplete));
                    }

                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes a spinner row, so a loading footer is shown by putting null in the
        // list.
        return items.get(position) != null ? TYPE_ITEM : TYPE_PROGRESS;
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null stops load
     * requests without blocking the isLoading flag.
     */
    public void setLoadMoreListener(Callback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Must be called after each load finishes; otherwise isLoading stays true and no further
     * requests are made.
     */
    public void clearLoading() {
        isLoading = false;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The holder type follows getItemViewType, so a null item never reaches this branch.
        if (viewHolder instanceof PaymentHolder) {
            final PaymentItem item = items.get(position);
            final String title = item.getTitle();
            final String packageName = item.getSubtitle();
            final String postID = item.getId();
            final int status = item.getStatus();
            final String amount = item.getAmount();
            final String iconSet = item.getName();
            // Service id used below for the icon lookup; zero or less means the avatar stays
            // empty.
            final int requirementId = item.getServiceId();

            PaymentHolder holder = (PaymentHolder) viewHolder;
            holder.titleView.setText(title);
            holder.subtitleView.setText(packageName);
            holder.idView.setText(postID);

            // Same mapping as the dialog, but Pending is upper-case here and Complete uses size 11
            // instead of 10. A code outside 0 to 5 sets neither amount nor status, so a recycled
            // holder keeps the texts of the row it showed before.
            if(status == 0) {
                holder.amountView.setText(amount);
                holder.statusView.setText("PENDING");
                holder.statusView.setTextSize(10);
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.statusPending));
            }
            if(status == 1) {
                holder.amountView.setText(amount);
                holder.statusView.setText("Process");
                holder.statusView.setTextSize(10);
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.statusProcess));
            }
            if (status == 2) {
                holder.amountView.setText(amount);
                holder.statusView.setText("Failed");
                holder.statusView.setTextSize(10);
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.statusFailed));
            }
            if (status == 3 || status == 5) {
                holder.amountView.setText(amount);
                holder.statusView.setText("Cancel");
                holder.statusView.setTextSize(10);
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.statusCancel));
            }
            if (status == 4) {
                holder.amountView.setText(amount);
                holder.statusView.setText("Complete");
                holder.statusView.setTextSize(11);
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.statusComplete));
            }

            // Only rows with a positive service id get an avatar. Others show none, also when the
            // row is recycled.
            holder.avatar.setImageDrawable(null);
            holder.avatar.setBackground(null);
            if (requirementId > 0) {
                String iconFile = "";
                // The icon file name is read from column 6 of the matching rows; when several rows
                // match, the last one wins.
                Cursor cursor = database.getServiceRequirements(String.valueOf(requirementId));
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        iconFile = cursor.getString(6);
                    }
                }
                // Closed before any file access, so each bind releases its cursor.
                cursor.close();
                // fall back to an icon file named after the service
                if (iconFile.length() < 3){
                    // For example, a name of "Bill Pay" gives "billpay.png"; this also applies
                    // when no row matched and iconFile is still empty.
                    iconFile = iconSet.toLowerCase().replaceAll(" ", "")+".png";
                }
                // Both the stored and the derived name resolve inside the brand folder.
                String iconPath = downloadPath+"/"+iconFile;
                File imgFile = new File(iconPath);
                if (imgFile.exists()) {
                    // decodeFile returns null for a file it cannot decode, which leaves the avatar
                    // without an image.
                    Bitmap myBitmap = BitmapFactory.decodeFile(iconPath);
                    holder.avatar.setImageBitmap(myBitmap);
                } else {
                    // For example, "Mobile Top Up" gives "MOB"; a shorter name is used whole.
                    String avatarText = item.getName().toUpperCase().
                            replaceAll(" ", "");
                    avatarText = avatarText.substring(0, Math.min(3, avatarText.length()));
                    // The hexagon background sits behind a size-14 text bitmap of the up to three
                    // letters.
                    holder.avatar.setBackgroundResource(R.drawable.bghexagon);
                    holder.avatar.setImageBitmap(AppHelper.
                            createTextBitmap(avatarText, 14));
                }
            }
            // Assigned last, so the click handler sees the item from the latest bind.
            holder.item = item;
        } else {
            ((ProgressHolder) viewHolder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_ITEM inflates the payment card; any other type, here only TYPE_PROGRESS, inflates
        // the spinner layout.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_card3, parent, false);
            viewHolder = new PaymentHolder(itemView);
        } else {
            View progress = LayoutInflater.from(parent.getContext()).inflate(R.layout.loader_list_spinner, parent, false);
            viewHolder = new ProgressHolder(progress);
        }
        return viewHolder;
    }
}
