/*
 * Shows a scrolling list of prepaid cards and lets the user open a card's details in a dialog,
 * print them on a paired Bluetooth printer, or share them as plain text. The constructor reads the
 * saved brand, address and name settings. It also adds a scroll listener that asks the load-more
 * listener for more rows near the end of the list, and it starts a background task that reconnects
 * to the saved printer. That task stores the socket and output stream in adapter fields, and the
 * card holders' print code writes to that stream later. Each card row looks up its logo file
 * through the local database and the Downloads folder, and draws a short text bitmap when no file
 * exists.
 */
package app.printing;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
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
import java.util.List;
import java.util.Set;
import java.util.UUID;

import sbsRecharge.v4.net2xtreme.R;

import static app.printing.PrinterCommands.DETAIL_STYLE;
import static app.printing.PrinterCommands.FOOTER_STYLE;
import static app.printing.PrinterCommands.HEADER_STYLE;
import static app.printing.PrinterCommands.LABEL_STYLE;
import static app.printing.PrinterCommands.LINE_START;
import static app.printing.PrinterCommands.SUB_HEADER_STYLE;

/**
 * The adapter treats its raw item list by position: a PrepaidCard entry becomes a card row and a
 * null entry becomes a loading row with a spinner.
 */
public class PrepaidCardAdapter extends RecyclerView.Adapter {
    /**
     * Held as passed in, not copied; the adapter only reads it, so changes made by the caller must
     * be followed by the usual notify calls.
     */
    private ArrayList items;
    private final Context context;
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor prefsEditor;
    private final DatabaseHelper database;
    private final String downloadDir;
    /**
     * Header text of each printed receipt and first line of each shared text; empty when the
     * preference is missing.
     */
    private String serverBrand = "";
    private String address = "";
    private String fullName = "";
    private List<PrepaidCard> list = new ArrayList<>();
    /**
     * These two codes link getItemViewType to onCreateViewHolder; any value other than
     * CARD_VIEW_TYPE gets a progress row.
     */
    private final int CARD_VIEW_TYPE = 1;
    private final int DEFAULT_VIEW_TYPE = 0;
    /**
     * Both values are refreshed on every scroll event and are only read inside that event.
     */
    private int totalItemCount, lastVisibleItem;
    /**
     * Example: with 20 items, scrolling until position 15 is the last one visible gives 20 <= 15 +
     * 5 and requests more; at position 14 it gives 20 <= 19, so nothing happens yet.
     */
    private final int LOAD_THRESHOLD = 5;

    /**
     * Set to true when a load is requested; further requests stay blocked until resetLoading is
     * called.
     */
    private boolean loading;
    private OnLoadMoreListener loadMoreListener;

    // printing
    private final String PREF_NAME = "MyPref";
    /**
     * Socket, stream and device are filled by the background connect task; outputStream stays null
     * until a connection succeeds.
     */
    private BluetoothSocket socket;
    private OutputStream outputStream;
    private BluetoothDevice device;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Must be called once the requested rows have arrived or the load has ended; until then
     * scrolling never calls onLoadMore again.
     */
    public void resetLoading() {
        this.loading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }

    /**
     * The scroll listener is only attached if the RecyclerView already has a LinearLayoutManager
     * when the adapter is built; with another layout manager or none, load-more never fires.
     */
    public PrepaidCardAdapter(Context context, ArrayList items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;

        prefsEditor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String brand = prefs.getString("KEY_brand", "none");
        database = new DatabaseHelper(context);
        // Logo files are looked up under the public Downloads folder, in a subfolder named after
        // the saved brand, or "none" when no brand is stored.
        downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/"+brand;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rcv, int dx, int dy) {
                    super.onScrolled(rcv, dx, dy);
                    // The total comes from the layout manager, so it includes a trailing null
                    // loading row if one is in the list.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // The flag is set before the callback, so a callback that adds rows and
                    // scrolls cannot trigger a second request. If no listener is set, loading
                    // still becomes true.
                    if (!loading && totalItemCount <= lastVisibleItem + LOAD_THRESHOLD) {
                        loading = true;
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            });
        }

        //printing init
        serverBrand = prefs.getString("KEY_server_brand", "");
        address = prefs.getString("KEY_address", "");
        fullName = prefs.getString("KEY_fullName", "");
        // Connecting blocks until the printer answers or fails, so it runs off the main thread.
        // Each new adapter starts its own attempt.
        new ConnectPrinterTask().execute();
    }

    /**
     * Only tries when both the printer id and the name were saved earlier; it returns quietly when
     * the device has no Bluetooth adapter or Bluetooth is off, and makes no retry.
     */
    private void connectSavedPrinter() {
        if (!prefs.contains("printer_id") || !prefs.contains("printer_name")) {
            return;
        }

        String printerId = prefs.getString("printer_id", "");
        String printerName = prefs.getString("printer_name", "");

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return;
        }

        connectBondedDevice(printerId, printerName);
    }

    /**
     * The returned "ok" is unused; success or failure shows only in whether outputStream is set.
     */
    private final class ConnectPrinterTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            connectSavedPrinter();
            return "ok";
        }

        protected void onPostExecute(String result) {
        }
    }

    /**
     * Rejects null, blank text and the literal text "null", so an address stored as "null" is not
     * printed.
     */
    private boolean isValidText(String str) {
        return str != null && !str.trim().isEmpty() && str.trim().length() > 0 && !str.equals("null");
    }

    // open bluetooth socket
    private void openSocket(BluetoothDevice device) {
        try {
            // Fixed service UUID for the RFCOMM socket; the printer must offer a service record
            // with this UUID.
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
            // From Android 12 (the permission is unknown before it), without the connect
            // permission the method returns silently, leaving outputStream unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            socket = device.createRfcommSocketToServiceRecord(uuid);
            socket.connect();
            outputStream = socket.getOutputStream();
        } catch (Exception e) {
            // Any failure, including a refused connect, leaves outputStream null. Print then
            // reports "Please Set Printer". A socket that failed to connect is closed.
            outputStream = null;
            try {
                if (socket != null) socket.close();
            } catch (Exception closeError) {
            }
        }
    }

    // connect to bonded device
    private void connectBondedDevice(String printerId, String printerName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                // From Android 12, without the connect permission no bonded device is searched.
                return;
            }

            // An empty set, or no matching device, leaves device and outputStream unset without
            // any message.
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice pairedDevice : pairedDevices) {
                    // A device matches only when its string form equals the saved id and its name
                    // equals the saved name; the first match is connected and the loop stops.
                    if (String.valueOf(pairedDevice).equals(printerId) && pairedDevice.getName().equals(printerName)) {
                        device = pairedDevice;
                        openSocket(device);
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are how the list marks the loading row.
        return items.get(position) != null ? CARD_VIEW_TYPE : DEFAULT_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CARD_VIEW_TYPE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_layout_card, parent, false);

            CardViewHolder vh = new CardViewHolder(v);
            return vh;
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_row_load, parent, false);

            ProgressViewHolder vh = new ProgressViewHolder(v);
            return vh;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of throwing.
        return items != null ? items.size() : 0;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);

        }
    }

    /**
     * Card rows are filled from the PrepaidCard at this position; other rows just start their
     * spinner.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardViewHolder) {
            PrepaidCard c = (PrepaidCard) items.get(position);
            String brand = c.getBrand();
            int id = c.getId();
            String operator = c.getOperator();
            String amount = c.getAmount();
            String expiry = c.getExpiryDate();
            String pin = c.getPinCode();
            String referId = c.getReferId();
            String usageLabel = c.getUsage();

            ((CardViewHolder) holder).operatorText.setText(operator);
            ((CardViewHolder) holder).amountText.setText(amount);
            ((CardViewHolder) holder).expiryText.setText(expiry);
            ((CardViewHolder) holder).pinText.setText(pin);
            ((CardViewHolder) holder).referText.setText(referId);
            ((CardViewHolder) holder).usageText.setText(usageLabel);

            // The logo is only set for cards with a positive id; other cards show none, also when
            // the row is recycled.
            ((CardViewHolder) holder).logoImage.setImageDrawable(null);
            ((CardViewHolder) holder).logoImage.setBackground(null);
            if (id > 0) {
                String imageName = "";
                // The query is keyed by the card id as text. If several rows come back, the loop
                // keeps column 6 of the last one.
                Cursor res = database.getServiceRequirements(String.valueOf(id));
                if (res.getCount() > 0) {
                    while (res.moveToNext()) {
                        imageName = res.getString(6);
                    }
                }
                res.close();

                // Names shorter than three characters, including the empty name when no row was
                // found, fall back to the brand. Example: brand "My Brand" gives "mybrand.png".
                if (imageName.length() < 3) {
                    imageName = brand.toLowerCase().replaceAll(" ", "") + ".png";
                }
                String filename = downloadDir + "/" + imageName;
                boolean exists = (new File(filename)).exists();
                if (exists) {
                    // If the file exists but cannot be decoded, the bitmap is null and the row
                    // shows no logo.
                    Bitmap bitmap = BitmapFactory.decodeFile(filename);
                    ((CardViewHolder) holder).logoImage.setImageBitmap(bitmap);
                } else {
                    ((CardViewHolder) holder).logoImage.setBackgroundResource(R.drawable.iicon);
                    // Example: brand "my brand" becomes "MYBRAND" and the logo text "MYB"; a
                    // two-letter brand uses both letters, and an empty brand draws empty text.
                    String brandName = c.getBrand().toUpperCase().replaceAll(" ", "");
                    String logoText = brandName.substring(0, Math.min(3, brandName.length()));
                    Bitmap bit = AppHelper.createTextBitmap(logoText, 14);
                    ((CardViewHolder) holder).logoImage.setImageBitmap(bit);
                }
            }
            ((CardViewHolder) holder).item = c;
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * An inner class, so its click, print and share code can use the adapter's context, output
     * stream and saved brand and address.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView logoImage;
        public TextView operatorText, amountText, expiryText, pinText, referText, usageText;
        public PrepaidCard item;
        /**
         * Filled from the bound card at click time and read by printReceipt and shareReceipt, so
         * those always use the card whose dialog was opened last.
         */
        public String operator="", amount="", buyDate="", provider="", posId="", description="", referId="", pin="", exDate="", usage="";

        public CardViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.container);
            logoImage = v.findViewById(R.id.icon);
            operatorText = v.findViewById(R.id.operatorTV);
            amountText = v.findViewById(R.id.amountTV);
            expiryText = v.findViewById(R.id.expiryTV);
            pinText = v.findViewById(R.id.pinTV);
            referText = v.findViewById(R.id.referTV);
            usageText = v.findViewById(R.id.usageTV);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View lview) {
                    // The item field is set in onBindViewHolder before any row can be clicked.
                    operator = item.getOperator();
                    amount = item.getAmount();
                    buyDate = item.getBuyDate();
                    provider = item.getProvider();
                    posId = item.getPosId();
                    description = item.getDescription();
                    referId = item.getReferId();
                    pin = item.getPinCode();
                    exDate = item.getExpiryDate();
                    usage = item.getUsage();

                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.prepaid_card_view_dialog);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Back and outside taps do not close the dialog; only its three buttons
                    // dismiss it.
                    dialog.setCancelable(false);
                    dialog.show();
                    //Setting the Layout

                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    lp.copyFrom(window.getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);

                    TextView newDescriptionTV = dialog.findViewById(R.id.descriptionTV);
                    TextView newOperatorTV = dialog.findViewById(R.id.dialogOperatorTV);
                    TextView newReferTV = dialog.findViewById(R.id.dialogReferTV);
                    TextView newPinTV = dialog.findViewById(R.id.dialogPinTV);
                    TextView newBuyDateTV = dialog.findViewById(R.id.dateTV);
                    TextView newExDateTV = dialog.findViewById(R.id.exDateTV);
                    TextView newProviderTV = dialog.findViewById(R.id.providerTV);
                    TextView newAmountTV = dialog.findViewById(R.id.dialogAmountTV);
                    TextView newUsageTV = dialog.findViewById(R.id.dialogUsageTV);

                    Button closeBTN = dialog.findViewById(R.id.cancelBTN);
                    Button printBTN = dialog.findViewById(R.id.printBTN);
                    Button shareBTN = dialog.findViewById(R.id.shareBTN);

                    newDescriptionTV.setText(description);
                    newOperatorTV.setText(operator);
                    newAmountTV.setText(amount);
                    newReferTV.setText(referId);
                    newPinTV.setText(pin);
                    newBuyDateTV.setText(buyDate);
                    newExDateTV.setText(exDate);
                    newProviderTV.setText(provider);
                    newUsageTV.setText(usage);

                    closeBTN.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    printBTN.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes first, then the receipt is written on the main
                            // thread to the stream opened at startup.
                            dialog.dismiss();
                            printReceipt();
                        }
                    });

                    shareBTN.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            shareReceipt();
                        }
                    });
                }
            });
        }

        /**
         * Without an open stream nothing is written. Otherwise each receipt line is a style
         * command from PrinterCommands, then text bytes in the platform default charset, then a
         * newline.
         */
        private void printReceipt() {
            if (outputStream != null) {
                Toast.makeText(context, "Printing...", Toast.LENGTH_SHORT).show();
                //printing
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
                final Date dateObj = new Date();
                try {
                    String newline = "\n";
                    outputStream.write(newline.getBytes());

                    outputStream.write(LINE_START);
                    outputStream.write(HEADER_STYLE);
                    // Printed as-is even when empty; only the address line is skipped when it has
                    // no usable text.
                    outputStream.write(serverBrand.getBytes());
                    outputStream.write(newline.getBytes());
                    // Writes one raw byte after the header line, separate from the newline text.
                    outputStream.write(10);

                    // Skipped for a null, blank or literal "null" address, so the receipt then
                    // goes straight from the brand to the separator.
                    if(isValidText(address)) {
                        outputStream.write(LINE_START);
                        outputStream.write(SUB_HEADER_STYLE);
                        outputStream.write(address.getBytes());
                        outputStream.write(newline.getBytes());
                        outputStream.write(10);
                    }

                    outputStream.write(LINE_START);
                    outputStream.write(DETAIL_STYLE);
                    outputStream.write("- - - - - - - - - - - - - - -".getBytes());
                    outputStream.write(newline.getBytes());
                    // Label and detail styles are sent before each field, so every detail line
                    // starts in the same format.
                    outputStream.write(LABEL_STYLE);
                    outputStream.write(DETAIL_STYLE);
                    outputStream.write(("Date & Time: " + sdf1.format(dateObj)).getBytes());
                    outputStream.write(newline.getBytes());
                    outputStream.write(LABEL_STYLE);
                    outputStream.write(DETAIL_STYLE);
                    outputStream.write(("POS ID: " + posId).getBytes());
                    outputStream.write(newline.getBytes());
                    outputStream.write(LINE_START);
                    outputStream.write(DETAIL_STYLE);
                    outputStream.write("- - - - - - - - - - - - - - -".getBytes());
                    outputStream.write(newline.getBytes());
                    outputStream.write(LABEL_STYLE);
                    outputStream.write(DETAIL_STYLE);
                    outputStream.write("Details of Prepaid Card".getBytes());
                    outputStream.write(newline.getBytes());
                    outputStream.write(LINE_START);
                    outputStream.write(DETAIL_STYLE);
                    outputStream.write("- - - - - - - - - - - - - - -".getBytes());
                    outputStream.write(newline.getBytes());
                    outputStream.write(LABEL_STYLE);
                    outputStream.write(DETAIL_STYLE);
                    outputStream.write(operator.getBytes());
                    outputStream.write(newline.getBytes());
                    outputStream.write(LABEL_STYLE);
                    outputStream.write(DETAIL_STYLE);
                    outputStream.write(("PIN: " + pin).getBytes());
                    outputStream.write(newline.getBytes());
                    outputStream.write(LABEL_STYLE);
                    outputStream.write(DETAIL_STYLE);
                    outputStream.write(("Amount: " + amount).getBytes());
                    outputStream.write(newline.getBytes());
                    outputStream.write(LABEL_STYLE);
                    outputStream.write(DETAIL_STYLE);
                    outputStream.write(("Refer ID: " + referId).getBytes());
                    outputStream.write(newline.getBytes());
                    outputStream.write(LABEL_STYLE);
                    outputStream.write(DETAIL_STYLE);
                    outputStream.write(("Ex Date: " + exDate).getBytes());
                    outputStream.write(newline.getBytes());
                    outputStream.write(LABEL_STYLE);
                    outputStream.write(DETAIL_STYLE);
                    outputStream.write(("Buy Date: " + buyDate).getBytes());
                    outputStream.write(newline.getBytes());

                    outputStream.write(LINE_START);
                    outputStream.write(DETAIL_STYLE);
                    outputStream.write("- - - - - - - - - - - - - - -".getBytes());
                    outputStream.write(newline.getBytes());
                    outputStream.write(LABEL_STYLE);
                    outputStream.write(DETAIL_STYLE);
                    outputStream.write(("Use: " + usage).getBytes());
                    outputStream.write(newline.getBytes());
                    outputStream.write(LINE_START);
                    outputStream.write(DETAIL_STYLE);
                    outputStream.write("- - - - - - - - - - - - - - -".getBytes());
                    outputStream.write(newline.getBytes());
                    outputStream.write(LINE_START);
                    outputStream.write(FOOTER_STYLE);
                    outputStream.write("Thank You".getBytes());
                    // Three newlines after the footer feed blank paper past the last line before
                    // the final raw byte.
                    outputStream.write(("\n\n\n").getBytes());
                    outputStream.write(10);
                } catch (Exception e) {
                    Toast.makeText(context, "Please Set Printer", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Please Set Printer", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Builds one plain-text message from the saved brand and the clicked card's fields and
         * offers it through the system chooser. The description, provider and POS ID are left out.
         */
        private void shareReceipt() {
            String shareBody = "Brand: " + serverBrand + "\nOperator: "+operator +"\nAmount: "+ amount + "\nRefer ID: " + referId + "\nPIN: " + pin +
                    "\nEx Date: " + exDate + "\nBuy Date: " + buyDate +"\nUse: " + usage;

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            context.startActivity(Intent.createChooser(sharingIntent, "Share"));
        }
    }
}
