/*
 * Shows a paged list of transaction records in a RecyclerView, with null entries drawn as spinner
 * rows and the same scroll trigger and clearLoading handshake as the payment list. Tapping a row
 * copies its fields into the public selected fields and opens a details dialog whose buttons close
 * it, print a receipt to a paired Bluetooth printer, or share the details as plain text. The
 * constructor starts a background task that opens the printer stream from the stored printer id
 * and name; printReceipt writes to that stream only if the task has already set it. The brand name
 * from shared preferences heads both the printed receipt and the shared text.
 */
package app.printing;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

import sbsRecharge.v4.net2xtreme.R;

public class TransactionAdapter2 extends RecyclerView.Adapter {

    private final Context context;
    private ArrayList<TransactionItem> items = new ArrayList<>();
    private final int TYPE_ITEM = 1;
    private final int TYPE_PROGRESS = 0;
    /**
     * Same prefetch rule as the payment list: a load is requested once the last visible position
     * plus five reaches the item count.
     */
    private final int PREFETCH_THRESHOLD = 5;
    private final SharedPreferences prefs;
    private final String PREF_NAME = "MyPref";
    private int lastVisibleItem, totalItemCount;
    private Callback loadMoreListener;
    /**
     * Blocks repeated load requests; set only by the scroll listener and cleared only by
     * clearLoading.
     */
    private boolean isLoading;
    /**
     * Read once in the constructor; "none" when no brand is stored.
     */
    private String brand = "";
    /**
     * Assigned by the background connect task once a matching printer connects, and stays null
     * otherwise; printReceipt checks it on every call.
     */
    private OutputStream printerStream;
    /**
     * Overwritten on every bind and on every row tap, so after a tap they hold that row's values
     * only until the next bind.
     */
    public String selectedRef = "", selectedAmount = "", selectedBalance = "";
    public String selectedDate = "", selectedNote = "", selectedStatus = "";

    // constructor
    public TransactionAdapter2(Context context, ArrayList<TransactionItem> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        brand = prefs.getString("KEY_brand", "none");
        // Opens the saved paired printer (serial-port UUID) off the UI thread. Any failure leaves
        // printerStream null, so Print toasts "Please Set Printer".
        AsyncTask.execute(() -> {
            try {
                // Only bonded devices are searched; a match needs both the device's string form to
                // equal printer_id and its name to equal printer_name. getDefaultAdapter returns
                // null on a device without Bluetooth, and the resulting exception ends up in the
                // empty catch below.
                for (BluetoothDevice d : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
                    if (String.valueOf(d).equals(prefs.getString("printer_id", "")) && d.getName().equals(prefs.getString("printer_name", ""))) {
                        BluetoothSocket socket = d.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                        try {
                            // connect blocks until the link is made or fails, which is why the
                            // whole lookup runs in the background task.
                            socket.connect();
                        } catch (Exception e) {
                            // a socket that failed to connect is closed
                            socket.close();
                            throw e;
                        }
                        printerStream = socket.getOutputStream();
                        // Stops at the first matching device, so at most one socket is opened.
                        break;
                    }
                }
            } catch (Exception e) {
            }
        });

        // Without a LinearLayoutManager no scroll listener is added, so the load-more callback
        // never fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // asks for more items once the list is scrolled near its end
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    if (!isLoading && totalItemCount <= (lastVisibleItem + PREFETCH_THRESHOLD)) {
                        // This flag is set before the callback runs, so a clearLoading call made
                        // from inside onComplete takes effect.
                        isLoading = true;
                        if (loadMoreListener != null) loadMoreListener.onComplete();
                    }
                }
            });
        }

    }

    /**
     * Writes the receipt as a fixed sequence: each PrinterCommands array sets alignment or font
     * for the text written after it, and text goes out through getBytes in the platform default
     * charset. It runs on the calling thread, which here is the dialog button click.
     */
    private void printReceipt(String ref, String amount, String status, String bal, String date, String who) {
        if (printerStream != null) {
            try {
                printerStream.write(("\n").getBytes());
                printerStream.write(PrinterCommands.ALIGN_CENTER);
                printerStream.write(PrinterCommands.TITLE_FONT);
                printerStream.write(brand.getBytes());
                printerStream.write(("\n").getBytes());
                printerStream.write(10);
                printerStream.write(PrinterCommands.ALIGN_LEFT);
                printerStream.write(PrinterCommands.HEADER_FONT);
                printerStream.write(("Payment Details: ").getBytes());
                printerStream.write(("\n").getBytes());
                printerStream.write(10);
                printerStream.write(PrinterCommands.ALIGN_CENTER);
                printerStream.write(PrinterCommands.NORMAL_FONT);
                printerStream.write("- - - - - - - - - - - - - - -".getBytes());
                printerStream.write(("\n").getBytes());
                printerStream.write(PrinterCommands.ALIGN_LEFT);
                printerStream.write(PrinterCommands.NORMAL_FONT);
                // The status is printed without a label, as the first detail line.
                printerStream.write(status.getBytes());
                printerStream.write(("\n").getBytes());
                printerStream.write(PrinterCommands.ALIGN_LEFT);
                printerStream.write(PrinterCommands.NORMAL_FONT);
                printerStream.write(("Added To: " + ref).getBytes());
                printerStream.write(("\n").getBytes());
                printerStream.write(PrinterCommands.ALIGN_LEFT);
                printerStream.write(PrinterCommands.NORMAL_FONT);
                printerStream.write(("Amount: " + amount).getBytes());
                printerStream.write(("\n").getBytes());
                printerStream.write(PrinterCommands.ALIGN_LEFT);
                printerStream.write(PrinterCommands.NORMAL_FONT);
                printerStream.write((" Balance: " + bal).getBytes());
                printerStream.write(("\n").getBytes());
                printerStream.write(PrinterCommands.ALIGN_LEFT);
                printerStream.write(PrinterCommands.NORMAL_FONT);
                printerStream.write(("Update Time: " + date).getBytes());
                printerStream.write(("\n").getBytes());
                printerStream.write(PrinterCommands.ALIGN_CENTER);
                printerStream.write(PrinterCommands.NORMAL_FONT);
                printerStream.write("- - - - - - - - - - - - - - -".getBytes());
                printerStream.write(("\n").getBytes());
                printerStream.write(PrinterCommands.ALIGN_LEFT);
                printerStream.write(PrinterCommands.NORMAL_FONT);
                printerStream.write(("Note: " + who).getBytes());
                printerStream.write(("\n").getBytes());
                printerStream.write(PrinterCommands.ALIGN_CENTER);
                printerStream.write(PrinterCommands.NORMAL_FONT);
                printerStream.write("- - - - - - - - - - - - - - -".getBytes());
                printerStream.write(("\n").getBytes());
                printerStream.write(PrinterCommands.ALIGN_CENTER);
                printerStream.write(PrinterCommands.FOOTER_FONT);
                printerStream.write(("Thank You").getBytes());
                printerStream.write(("\n\n\n").getBytes());
                printerStream.write(10);
                // Shown only after every write returns; an exception at any write shows the error
                // toast instead, and whatever was sent before it has already reached the printer.
                Toast.makeText(context, "Printing Complete.", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                Toast.makeText(context, "Print error exception", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached when the connect task found no matching printer, failed, or has not finished
            // yet.
            Toast.makeText(context, "Please Set Printer", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the same details as the receipt, in the same order, as one plain-text string and
     * hands it to the system share chooser.
     */
    private void shareDetails(String ref, String amount, String status, String bal, String date, String to) {
        String share = "Brand: " + brand + "\nPayment Details: " + "\nType: " + status + "\nAdded To: " + ref
                + "\nAmount: " + amount + "\nBalance: " + bal + "\nUpdate Time: " + date + "\nNote: " + to;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, share);
        context.startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * Builds a new non-cancellable dialog on each call; the buttons close it, close then print, or
     * close then share, all with the values passed in rather than the selected fields.
     */
    private void showDetailsDialog(String ref, String amount, String status, String balance, String date, String who) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // must be called before setContentView
        dialog.setContentView(R.layout.custom_send_dialog2);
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

        TextView hType = dialog.findViewById(R.id.heading);
        TextView vRef = dialog.findViewById(R.id.refText);
        TextView vStatus = dialog.findViewById(R.id.statusView);
        TextView vAmount = dialog.findViewById(R.id.amountText);
        TextView vBalance = dialog.findViewById(R.id.balanceText);
        TextView vDate = dialog.findViewById(R.id.timeView);
        TextView vOther = dialog.findViewById(R.id.desView);

        Button button1 = dialog.findViewById(R.id.button1);
        Button button2 = dialog.findViewById(R.id.button2);
        Button button3 = dialog.findViewById(R.id.button3);

        // The heading is fixed text, and the status string is shown as given, without the code
        // mapping the payment list uses.
        hType.setText("Payment Add Details");
        vRef.setText(ref);
        vAmount.setText(amount);
        vStatus.setText(status);
        vBalance.setText(balance);
        vDate.setText(date);
        vOther.setText(who);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissed first, so the print result toast appears over the list.
                printReceipt(ref, amount, status, balance, date, who);
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareDetails(ref, amount, status, balance, date, who);
            }
        });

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
     * Inner class, so its click handler can write the adapter's selected fields and call
     * showDetailsDialog. Its item field is assigned at the end of each bind.
     */
    public class TransactionHolder extends RecyclerView.ViewHolder {

        public TextView refView, amountView, balanceView, dateView, noteView;
        public LinearLayout container;
        public ImageView icon;
        public TransactionItem item;

        public TransactionHolder(View v) {
            super(v);
            container = v.findViewById(R.id.container);
            icon = v.findViewById(R.id.icon);
            refView = v.findViewById(R.id.refView);
            amountView = v.findViewById(R.id.amountView);
            balanceView = v.findViewById(R.id.balanceView);
            noteView = v.findViewById(R.id.noteView);
            dateView = v.findViewById(R.id.dateView);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the tapped row into the selected fields before the dialog opens.
                    selectedRef = item.getRef();
                    selectedAmount = item.getAmount();
                    selectedBalance = item.getBalance();
                    selectedDate = item.getDate();
                    selectedNote = item.getNote();
                    selectedStatus = item.getStatus();
                    showDetailsDialog(selectedRef, selectedAmount, selectedStatus, selectedBalance, selectedDate, selectedNote);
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
     * Only one listener is kept; a later call replaces the earlier one, and null stops load
     * requests.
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
        if (viewHolder instanceof TransactionHolder) {
            final TransactionItem item = items.get(position);
            // The selected fields serve as scratch values for this bind; the status read here must
            // not be null, since the contains checks below call methods on it.
            selectedRef = item.getRef();
            selectedAmount = item.getAmount();
            selectedBalance = item.getBalance();
            selectedDate = item.getDate();
            selectedNote = item.getNote();
            selectedStatus = item.getStatus();
            TransactionHolder holder = (TransactionHolder) viewHolder;
            // These checks are case-sensitive and not exclusive. A status matching several ends
            // with the last match, so "Canceled" wins over "return", and "return" wins over
            // "transfer". A status matching none gets no colour or icon, also on a recycled row.
            holder.container.setBackground(null);
            holder.icon.setBackground(null);
            holder.icon.setImageDrawable(null);
            if (selectedStatus.contains("transfer")) {
                holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTransfer));
                holder.icon.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTransfer));
                holder.icon.setImageResource(R.drawable.remit_icon);
            }
            if (selectedStatus.contains("return")) {
                holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.colorReturn));
                holder.icon.setBackgroundColor(ContextCompat.getColor(context, R.color.colorReturn));
                holder.icon.setImageResource(R.drawable.recancel_icon);
            }
            if (selectedStatus.contains("Canceled")) {
                holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.colorCanceled));
                holder.icon.setBackgroundColor(ContextCompat.getColor(context, R.color.colorCanceled));
                holder.icon.setImageResource(R.drawable.close_icon);
            }
            holder.refView.setText(selectedRef);
            holder.amountView.setText(selectedAmount);
            holder.balanceView.setText(selectedBalance);
            holder.noteView.setText(selectedNote);
            holder.dateView.setText(selectedDate);
            // Assigned last, so a tap reads the item bound here.
            holder.item = item;
        } else {
            ((ProgressHolder) viewHolder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // TYPE_ITEM inflates the transaction card; any other type, here only TYPE_PROGRESS,
        // inflates the spinner layout.
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_card2, parent, false);
            viewHolder = new TransactionHolder(itemView);
        } else {
            View progress = LayoutInflater.from(parent.getContext()).inflate(R.layout.loader_list_spinner, parent, false);
            viewHolder = new ProgressHolder(progress);
        }
        return viewHolder;
    }

}
