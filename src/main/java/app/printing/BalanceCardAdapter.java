/*
 * Shows balance-card records in a RecyclerView, where null entries are drawn as loading spinners,
 * and lets the user print or share a chosen card's receipt. The constructor reads the brand,
 * address and operator name from the "MyPref" preferences. It also attaches a scroll listener that
 * asks for more items near the end of the list, and starts a background task that connects to a
 * saved, already paired Bluetooth printer. Binding stores each item in its holder. A tap copies
 * that item's fields into the holder and opens a dialog: its Print button writes a formatted
 * receipt to the shared printerStream, and its Share button sends the details as plain text.
 * Printing only works after the background connection has set printerStream.
 */
package app.printing;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppHelper;

import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import sbsRecharge.v4.net2xtreme.R;

public class BalanceCardAdapter extends RecyclerView.Adapter {
    /**
     * Socket opened by connectToDevice on the printer task's thread; that method closes it again
     * if connecting fails.
     */
    private BluetoothSocket bluetoothSocket;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice bluetoothDevice;
    /**
     * Output stream of the connected printer socket. It is null until the background connection
     * succeeds, and it is set back to null when connecting fails. While it is null, printReceipt
     * only shows "Please Set Printer".
     */
    private OutputStream printerStream;
    //Items to display in your RecyclerView
    private ArrayList items = new ArrayList<>();
    //Used to know if the last item of the RecyclerView was reached
    private int lastVisibleItem, totalItemCount;
    private final Context context;
    //Sets the Layout type for the items
    private final int typeCard = 1, typeProgress = 0;
    //Notified when the end of the list is approached
    private Callback endListener;
    //Used to know if you're already loading more items
    private boolean loadingMore;
    //Set the minimum amount of items threshold to end at
    //Once this threshold is reached the end listener will be called
    private final int loadThreshold = 5;
    /**
     * Folder under the public Downloads directory, named by the "KEY_brand" preference (default
     * "none"). It is computed once in the constructor, so a later change to that preference does
     * not affect it.
     */
    private final String cardImageDir;
    /**
     * Receipt header values, loaded from preferences at the end of the constructor; each is an
     * empty string when its key is absent.
     */
    private String brand = "", address = "", operatorName = "";
    private final String prefName = "MyPref";
    private final SharedPreferences.Editor prefsEditor;
    private final SharedPreferences preferences;

    /**
     * One card row. cardData is replaced on every bind. The String fields stay "" until the first
     * click, when they are copied from cardData for the dialog, the printout and the share text.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView numberText, amountText, nameText, referText, detailText, subtitleText, statusText;
        public ImageView cardImage;
        public CardItem cardData;
        public String posId = "", receiverNumber = "", amount = "", referId = "",
                detail = "", createDate = "";
        public CardViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.card_item_layout);
            cardImage = itemView.findViewById(R.id.li_card_image);
            numberText = itemView.findViewById(R.id.li_card_number);
            amountText = itemView.findViewById(R.id.li_card_amount);
            nameText = itemView.findViewById(R.id.li_card_name);
            referText = itemView.findViewById(R.id.li_card_refer_id);
            detailText = itemView.findViewById(R.id.li_card_detail);
            subtitleText = itemView.findViewById(R.id.li_card_subtitle);
            statusText = itemView.findViewById(R.id.li_card_status);
            // The click reads cardData, which onBindViewHolder assigns, so the dialog shows the
            // item most recently bound to this holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    posId = cardData.getPosId();
                    receiverNumber = cardData.getReceiverNumber();
                    amount = cardData.getAmount();
                    referId = cardData.getReferId();
                    detail = cardData.getDetail();
                    createDate = cardData.getCreateDate();
                    // Not cancelable, so the dialog closes only through Cancel, Print or Share,
                    // and each of these dismisses it before doing its work.
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.mynumberbuy_success);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    dialog.setCancelable(false);
                    dialog.show();
                    // After show, the width stays full-screen but the height becomes WRAP_CONTENT,
                    // replacing the MATCH_PARENT height set above.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(layoutParams);

                    TextView dialogReceiver = dialog.findViewById(R.id.popup_receiver);
                    TextView dialogAmount = dialog.findViewById(R.id.popup_amount);
                    TextView dialogRefer = dialog.findViewById(R.id.popup_refer_id);
                    TextView dialogPin = dialog.findViewById(R.id.popup_pin);
                    TextView dialogCreate = dialog.findViewById(R.id.popup_create);
                    Button dialogCancel = dialog.findViewById(R.id.popup_cancel);
                    Button dialogPrint = dialog.findViewById(R.id.popup_btn_print);
                    Button dialogShare = dialog.findViewById(R.id.popup_btn_share);

                    // The list row, dialog, receipt and share text each put "0" in front of the
                    // stored receiver number.
                    dialogReceiver.setText("0" + receiverNumber);
                    dialogAmount.setText(amount);
                    dialogRefer.setText(referId);
                    // The real PIN is never displayed; the dialog, receipt and share text all use
                    // this same mask.
                    dialogPin.setText("* * * * *");
                    dialogCreate.setText(createDate);
                    dialogCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialogPrint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            printReceipt();
                        }
                    });
                    dialogShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            shareReceipt();
                        }
                    });
                }
            });
        }
        // Writes the receipt to the connected printer; write(10) emits a line feed
        private void printReceipt() {
            if (printerStream != null) {
                Toast.makeText(context, "Printing...", Toast.LENGTH_SHORT).show();
                // Uses a 12-hour clock with an AM/PM marker in the default locale. The time is
                // taken when printing starts, not from the card.
                String currentDateandTime = new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date());
                // Each section follows one pattern: a layout command (BLOCK_FORMAT before
                // separators and headings, LINE_FORMAT before label rows), a style command, the
                // text as bytes in the platform default charset, then a newline.
                try {
                    printerStream.write("\n".getBytes());
                    printerStream.write(PrinterCommands.BLOCK_FORMAT);
                    printerStream.write(PrinterCommands.BRAND_FORMAT);
                    printerStream.write(brand.getBytes());
                    printerStream.write("\n".getBytes());
                    printerStream.write(10);
                    // When the address is blank or the literal text "null", this section is
                    // skipped and the receipt goes straight from the brand to the first separator.
                    if (isValidText(address)) {
                        printerStream.write(PrinterCommands.BLOCK_FORMAT);
                        printerStream.write(PrinterCommands.ADDRESS_FORMAT);
                        printerStream.write(address.getBytes());
                        printerStream.write("\n".getBytes());
                        printerStream.write(10);
                    }
                    printerStream.write(PrinterCommands.BLOCK_FORMAT);
                    printerStream.write(PrinterCommands.TEXT_FORMAT);
                    printerStream.write("- - - - - - - - - - - - - - -".getBytes());
                    printerStream.write("\n".getBytes());
                    printerStream.write(10);
                    printerStream.write(PrinterCommands.LINE_FORMAT);
                    printerStream.write(PrinterCommands.TEXT_FORMAT);
                    printerStream.write(("Date & Time: " + currentDateandTime).getBytes());
                    printerStream.write("\n".getBytes());
                    printerStream.write(PrinterCommands.LINE_FORMAT);
                    printerStream.write(PrinterCommands.TEXT_FORMAT);
                    printerStream.write(("POS ID: " + posId).getBytes());
                    printerStream.write("\n".getBytes());
                    printerStream.write(PrinterCommands.LINE_FORMAT);
                    printerStream.write(PrinterCommands.TEXT_FORMAT);
                    printerStream.write(("Operator Name: " + operatorName).getBytes());
                    printerStream.write("\n".getBytes());
                    printerStream.write(PrinterCommands.BLOCK_FORMAT);
                    printerStream.write(PrinterCommands.TEXT_FORMAT);
                    printerStream.write("- - - - - - - - - - - - - - -".getBytes());
                    printerStream.write("\n".getBytes());
                    printerStream.write(10);
                    printerStream.write(PrinterCommands.LINE_FORMAT);
                    printerStream.write(PrinterCommands.TEXT_FORMAT);
                    printerStream.write("Details of Balance Card".getBytes());
                    printerStream.write("\n".getBytes());
                    printerStream.write(PrinterCommands.BLOCK_FORMAT);
                    printerStream.write(PrinterCommands.TEXT_FORMAT);
                    printerStream.write("- - - - - - - - - - - - - - -".getBytes());
                    printerStream.write("\n".getBytes());
                    printerStream.write(10);
                    printerStream.write(PrinterCommands.LINE_FORMAT);
                    printerStream.write(PrinterCommands.TEXT_FORMAT);
                    printerStream.write(("0" + receiverNumber).getBytes());
                    printerStream.write("\n".getBytes());
                    printerStream.write(PrinterCommands.LINE_FORMAT);
                    printerStream.write(PrinterCommands.TEXT_FORMAT);
                    printerStream.write(("PIN: * * * * *").getBytes());
                    printerStream.write("\n".getBytes());
                    printerStream.write(PrinterCommands.LINE_FORMAT);
                    printerStream.write(PrinterCommands.TEXT_FORMAT);
                    printerStream.write(("Amount: " + amount).getBytes());
                    printerStream.write("\n".getBytes());
                    printerStream.write(PrinterCommands.LINE_FORMAT);
                    printerStream.write(PrinterCommands.TEXT_FORMAT);
                    printerStream.write(("Refer ID: " + referId).getBytes());
                    printerStream.write("\n".getBytes());
                    printerStream.write(PrinterCommands.LINE_FORMAT);
                    printerStream.write(PrinterCommands.TEXT_FORMAT);
                    printerStream.write(("Create Date: " + createDate).getBytes());
                    printerStream.write("\n".getBytes());
                    printerStream.write(PrinterCommands.BLOCK_FORMAT);
                    printerStream.write(PrinterCommands.TEXT_FORMAT);
                    printerStream.write("- - - - - - - - - - - - - - -".getBytes());
                    printerStream.write("\n".getBytes());
                    printerStream.write(10);
                    printerStream.write(PrinterCommands.BLOCK_FORMAT);
                    printerStream.write(PrinterCommands.FOOTER_FORMAT);
                    printerStream.write("Thank You".getBytes());
                    // Three newlines plus a final line feed advance the paper after the footer.
                    printerStream.write("\n\n\n".getBytes());
                    printerStream.write(10);
                } catch (Exception e) {
                    Toast.makeText(context, "Please Set Printer", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Please Set Printer", Toast.LENGTH_SHORT).show();
            }
        }
        /**
         * Shares the brand and card fields but not the POS ID, operator or address. A chooser
         * titled "Share" lets the user pick the receiving app.
         */
        private void shareReceipt() {
            String shareBody = "Brand: " + brand
                    + "\nReceiver: 0" + receiverNumber
                    + "\nAmount: " + amount
                    + "\nRefer ID: " + referId
                    + "\nPIN: " + "* * * * *"
                    + "\nCreate Date: " + createDate;
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            context.startActivity(Intent.createChooser(sharingIntent, "Share"));
        }
    }
    /**
     * Turns into "balancecard" once onBindViewHolder removes the spaces, and that is the image
     * file name.
     */
    private final String cardImageName = "balance card";
    /**
     * Row used for a null item while more items are loading.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progress_bar_item_prg);
        }
    }

    /**
     * Preferences are read first because cardImageDir depends on "KEY_brand". The scroll listener
     * is attached only for a LinearLayoutManager, so with any other layout manager endListener is
     * never called.
     */
    public BalanceCardAdapter(Context context, ArrayList items,
                              RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        prefsEditor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String cardBrand = preferences.getString("KEY_brand", "none");
        cardImageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + cardBrand;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Example: with 20 items and position 15 as the last visible one, 20 <= 15 +
                    // 5, so a load is requested. With position 14 as the last visible one, 20 <=
                    // 19 is false and nothing happens.
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (!loadingMore && totalItemCount <=
                            lastVisibleItem + loadThreshold) {
                        // The flag is set before onComplete runs, so a resetLoadingFlag call made
                        // inside onComplete, or once the new items have arrived, re-arms the check.
                        loadingMore = true;
                        if (endListener != null) {
                            endListener.onComplete();
                        }
                    }
                }
            });
        }
        brand = preferences.getString("KEY_server_brand", "");
        address = preferences.getString("KEY_address", "");
        operatorName = preferences.getString("KEY_fullName", "");
        // The connection runs off the main thread because socket connect blocks. The adapter can
        // be used at once, but printing fails until the task has finished.
        new LoadPrinterTask().execute();
    }

    /**
     * doInBackground connects on a worker thread. Its result is fixed and onPostExecute is empty,
     * so success can only be seen through printerStream.
     */
    private final class LoadPrinterTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            loadPrinterFromPrefs();
            return "ok";
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Requires both saved keys and an existing, enabled Bluetooth adapter. Otherwise no connection
     * is attempted and printerStream stays null.
     */
    private void loadPrinterFromPrefs() {
        if (preferences.contains("printer_id") && preferences.contains("printer_name")) {
            String printer_id = preferences.getString("printer_id", "");
            String printer_name = preferences.getString("printer_name", "");
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                connectBondedPrinter(printer_id, printer_name);
            }
        }
    }

    /**
     * Returns false for null, empty, whitespace-only or exactly "null". For example, "  " and
     * "null" fail, while " abc " passes.
     */
    private boolean isValidText(String str) {
        if (str == null || str.trim().isEmpty() || str.trim().length() <= 0 || str.equals("null")) {
            return false;
        }
        return true;
    }

    /**
     * Opens an RFCOMM socket using the standard Serial Port Profile UUID, then blocks in connect,
     * so it has to run off the main thread.
     */
    private void connectToDevice(BluetoothDevice device) {
        try {
            final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
            // From Android 12 (the permission is unknown before it), without BLUETOOTH_CONNECT
            // the method returns before creating a socket, and printerStream keeps its previous
            // value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                // Runs on the printer task's thread: the toast is shown from the main thread.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Bluetooth permission missing", Toast.LENGTH_SHORT).show());
                return;
            }
            bluetoothSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            bluetoothSocket.connect();
            // Assigned only after connect returns, so printReceipt never gets the stream of a
            // socket that is not connected.
            printerStream = bluetoothSocket.getOutputStream();
        } catch (Exception ex) {
            printerStream = null;
            // A socket that failed to connect is closed.
            try {
                if (bluetoothSocket != null) bluetoothSocket.close();
            } catch (Exception closeError) {
            }
        }
    }

    /**
     * Searches only bonded devices, so a printer that is not paired is never found. String.valueOf
     * on a BluetoothDevice gives its hardware address, and that is compared with the saved
     * printer_id.
     */
    private void connectBondedPrinter(String printer_id, String printer_name) {
        try {
            // BLUETOOTH_CONNECT exists from Android 12; older releases need no check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                // Runs on the printer task's thread: the toast is shown from the main thread.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "Bluetooth permission missing", Toast.LENGTH_SHORT).show());
                return;
            }
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                // Connect to the paired device matching the saved address and name
                for (BluetoothDevice pdevice : pairedDevices) {
                    // The first device that matches is connected and the loop stops. An exception
                    // at any step ends the search silently and leaves printerStream unchanged.
                    if (String.valueOf(pdevice).equals(printer_id) && pdevice.getName().equals(printer_name)) {
                        bluetoothDevice = pdevice;
                        connectToDevice(bluetoothDevice);
                        break;
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Must be called after each load has finished; until then the scroll listener will not call
     * endListener again.
     */
    public void resetLoadingFlag() {
        loadingMore = false;
    }

    /**
     * The listener may be null. The scroll check still sets loadingMore in that case, so a
     * listener added later is not called until resetLoadingFlag runs.
     */
    public void setEndListener(Callback listener) {
        endListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size():0;
    }
    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row and gets typeProgress (0); any other entry gets
        // typeCard (1).
        return items.get(position) != null ? typeCard:typeProgress;
    }

    //This method is used to inflate different layouts
    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        // Any view type other than typeCard inflates the progress row.
        if (viewType == typeCard) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card,parent,false);
            vh = new CardViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar_item,parent,false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }
    //This method is used to bind object to the corresponding view
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A non-null item at a card position must be a CardItem, or this cast throws.
        if (viewHolder instanceof CardViewHolder) {
            CardItem cardData = (CardItem)items.get(position);
            String receiverNumber = cardData.getReceiverNumber();
            String amount = cardData.getAmount();
            String name = cardData.getName();
            String referId = cardData.getReferId();
            String detail = cardData.getDetail();
            String subtitle = cardData.getSubtitle();
            String status = cardData.getStatus();
            CardViewHolder vh = (CardViewHolder) viewHolder;
            vh.numberText.setText("0" + receiverNumber);
            vh.amountText.setText(amount);
            vh.nameText.setText(name);
            vh.referText.setText(referId);
            vh.detailText.setText(detail);
            // Case-insensitive substring test. For example, "Not Used" gets the error color, size
            // 11 and a hidden subtitle. Any other status shows the subtitle, size 13 and the
            // primary dark color. Both branches set visibility, size and color, so a recycled row
            // does not keep the other style.
            if (status.toLowerCase().contains("not")) {
                vh.statusText.setText(status);
                vh.subtitleText.setVisibility(View.GONE);
                vh.statusText.setTextSize(11);
                vh.statusText.setTextColor(ContextCompat.getColor(context, R.color.err_msg_dark));
            } else {
                vh.subtitleText.setVisibility(View.VISIBLE);
                vh.subtitleText.setText(subtitle);
                vh.statusText.setText(status);
                vh.statusText.setTextSize(13);
                vh.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            }
            // Example: with "KEY_brand" unset, the path is <Downloads>/none/balancecard.png.
            String imageName = cardImageName.replaceAll(" ", "");
            String imagePath = cardImageDir + "/" + imageName + ".png";
            // The file is checked and decoded on the main thread for every bind. If it is missing,
            // a text bitmap on a shaped background is shown instead.
            if (new File(imagePath).exists()) {
                vh.cardImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            } else {
                vh.cardImage.setBackgroundResource(R.drawable.shape_edit_text);
                vh.cardImage.setImageBitmap(AppHelper.createTextBitmap("BC", 14f));
            }
            // Stored last, so a later click in this row reads this item.
            vh.cardData = cardData;
        } else {
            ProgressViewHolder vh = (ProgressViewHolder) viewHolder;
            // The spinner has no progress value; it only shows that loading is in progress.
            vh.progressBar.setIndeterminate(true);
        }
    }
}
