/*
 * Shows a paged list of bill payments in a RecyclerView, with a detail dialog for each row that
 * can print the bill on a paired Bluetooth printer or share it as text. The constructor reads shop
 * and operator details from the shared preferences. It also hooks a scroll listener that asks for
 * more rows near the end of the list, and starts a background task that connects to the printer
 * saved under "printer_id" and "printer_name". List entries that are null render as a progress
 * spinner. Tapping a row copies the bound item's fields into its holder and opens the dialog. The
 * print and share actions build the receipt from those copied fields, the shop fields and the
 * shared printer stream.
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import sbsRecharge.v4.net2xtreme.R;

public class BillAdapter extends RecyclerView.Adapter {
    /**
     * Row types returned by getItemViewType: a null list entry maps to TYPE_PROGRESS and any other
     * entry to TYPE_ITEM. loadThreshold is how many rows the last visible row may be from the end
     * before more rows are requested.
     */
    private final int TYPE_PROGRESS = 0, TYPE_ITEM = 1, loadThreshold = 5;
    private final Context context;
    private final DatabaseHelper database;
    private final SharedPreferences prefs;
    private final String prefName = "MyPref";
    private final SharedPreferences.Editor prefsEditor;
    private final String downloadDir;
    /**
     * Holds BillItem entries and null placeholders for loading rows. The reference passed by the
     * caller is kept, not copied, and each bind reads from it.
     */
    private ArrayList items ;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Set when a load is requested and cleared only by resetLoadingMore, so each batch triggers
     * onLoadMore once, however many scroll events arrive meanwhile.
     */
    private boolean loadingMore;
    private BluetoothDevice printerDevice;
    /**
     * printerSocket and printerStream are filled by the background connect in connectDevice.
     * printReceipt treats a null printerStream as no printer.
     */
    private BluetoothSocket printerSocket;
    private BluetoothAdapter bluetoothAdapter;
    private OutputStream printerStream;
    /**
     * Shop name, shop address and operator name from the shared preferences, printed in the
     * receipt header. brand also heads the shared text.
     */
    private String brand = "", address = "", operatorName = "";
    private int totalItemCount, lastVisibleItem;
    /**
     * The RecyclerView should already have its layout manager set, because it is read here once to
     * wire the load-more listener.
     */
    public BillAdapter(Context context, ArrayList items,RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        prefsEditor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String iconBrand = prefs.getString("KEY_brand", "none");
        // Icon files are looked up in the public Downloads folder, under a subfolder named by
        // KEY_brand, or under "none" if that key is missing.
        this.downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/"+ iconBrand;



        // The load-more trigger is wired only for a LinearLayoutManager, since it needs
        // findLastVisibleItemPosition. With another manager, onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Recomputed on every scroll event. dy is not checked, so scrolling upward
                    // near the end can also trigger a load.
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // Requests more when the last visible row is within loadThreshold rows of the
                    // end. For example, 20 items with row 15 visible gives 20 <= 15 + 5, so it
                    // fires; with row 14 visible, 20 <= 19 fails.
                    if (!loadingMore && totalItemCount <= lastVisibleItem + loadThreshold) {
                        // The flag is set before the callback even when no listener is set, so no
                        // further request fires until resetLoadingMore is called.
                        loadingMore = true;
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            });
        }
        // Missing keys give empty strings. An empty address is later kept off the receipt by
        // isUsable.
        brand = prefs.getString("KEY_server_brand" ,"");
        address = prefs.getString("KEY_address" ,"");
        operatorName = prefs.getString("KEY_fullName" ,"");
        // Queried on each bind of a row with a positive serviceId.
        database = new DatabaseHelper(context);

        // Starts the printer connection off the main thread, because connecting a Bluetooth socket
        // blocks. Until it finishes, printerStream is null and printing reports "Please Set
        // Printer".
        new LoadPrinterTask().execute();
    }

    /**
     * Reconnects to the printer saved in the preferences. Both keys must be present and Bluetooth
     * must be on; otherwise nothing is attempted and printerStream stays null. Runs on the
     * LoadPrinterTask worker thread.
     */
    private void loadPrinter() {
        // Check if a printer ID is already set
        if (prefs.contains("printer_id") && prefs.contains("printer_name")) {
            String id = prefs.getString("printer_id", "");
            String name = prefs.getString("printer_name", "");
            // Get the bluetooth adapter and start connection
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) findPairedPrinter(id, name);
        }
    }
    /**
     * True for a string that is non-null, not blank after trimming and not the literal text
     * "null". For example, "  " and "null" are rejected, while "Main Road" passes.
     */
    private boolean isUsable(final String string) {
        return string != null && !string.trim().isEmpty() && string.trim().length() > 0 && !string.equals("null");
    }

    private void connectDevice(BluetoothDevice device) {
        try {
            // The standard Bluetooth Serial Port Profile service UUID, used to open an RFCOMM
            // channel to the printer.
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
            // From Android 12 (the permission is unknown before it), without BLUETOOTH_CONNECT
            // this returns before connecting, so printerStream stays null and printing shows
            // "Please Set Printer".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            printerSocket = device.createRfcommSocketToServiceRecord(uuid);
            // connect blocks until the link is up or fails, which is why this runs inside
            // LoadPrinterTask. printerStream is set only after it succeeds.
            printerSocket.connect();
            printerStream = printerSocket.getOutputStream();
        } catch (Exception e) {
            // Any failure to create or connect the socket leaves printerStream null, which
            // printReceipt treats as no printer. A socket that failed to connect is closed.
            printerStream = null;
            try {
                if (printerSocket != null) printerSocket.close();
            } catch (Exception closeError) {
            }
        }
    }

    /**
     * Picks the paired device whose string form, which for a BluetoothDevice is its hardware
     * address, equals the saved id and whose name equals the saved name, then connects to the
     * first such match. Inside this method the address parameter hides the shop address field. Any
     * exception is swallowed and leaves no printer connected.
     */
    private void findPairedPrinter(String address, String name) {
        try {
            // BLUETOOTH_CONNECT exists from Android 12; older releases need no check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            // If there are paired devices
            if (bondedDevices.size() > 0) {
                for (BluetoothDevice device : bondedDevices) {
                    // Both the address and the name must match, so a paired printer whose name
                    // differs from the saved one is not used.
                    if (String.valueOf(device).equals(address) && device.getName().equals(name)) {
                        printerDevice = device;
                        connectDevice(device);
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }
    }
    /**
     * Re-arms the scroll listener. After a load request, no further onLoadMore fires until this is
     * called.
     */
    public void resetLoadingMore() {
        loadingMore = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is drawn with the progress layout.
        return items.get(position) != null ? TYPE_ITEM : TYPE_PROGRESS;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        // Only item rows are filled in; progress rows just get an indeterminate spinner.
        if (holder instanceof BillViewHolder) {
            BillItem billItem =(BillItem)items.get(position);
            String providerName = billItem.getProviderName();
            String amount = billItem.getAmount();
            String productName = billItem.getProductName();
            String date = billItem.getUpdateTime();
            String trxID = billItem.getTrxId();
            int status = billItem.getStatus();
            int serviceId = billItem.getServiceId();
            String failedStatus = billItem.getStatusDetail();
            String icon = billItem.getItemName();

            ((BillViewHolder) holder).titleText.setText(providerName);
            ((BillViewHolder) holder).subtitleText.setText(amount);
            ((BillViewHolder) holder).detailText.setText(productName);
            ((BillViewHolder) holder).dateText.setText(date);
            // Status codes map to labels: 0 PENDING, 1 Process, 2 Failed, 3 and 5 Cancel, 4
            // Complete. Pending and Process hide the transaction id line; the other codes show it
            // together with the status detail.
            if (status == 0) {
                ((BillViewHolder) holder).errorText.setVisibility(View.GONE);
                ((BillViewHolder) holder).statusDetail.setText(failedStatus);
                ((BillViewHolder) holder).statusText.setText("PENDING");
                ((BillViewHolder) holder).statusText.setTextSize(10);
                ((BillViewHolder) holder).statusText.setTextColor(ContextCompat.getColor(context, R.color.pending_color));
            }
            if (status == 1) {
                ((BillViewHolder) holder).errorText.setVisibility(View.GONE);
                ((BillViewHolder) holder).statusDetail.setText(failedStatus);
                ((BillViewHolder) holder).statusText.setText("Process");
                ((BillViewHolder) holder).statusText.setTextSize(10);
                ((BillViewHolder) holder).statusText.setTextColor(ContextCompat.getColor(context, R.color.process_color));
            }

            if (status == 2) {
                ((BillViewHolder) holder).errorText.setVisibility(View.VISIBLE);
                ((BillViewHolder) holder).errorText.setText(trxID);
                ((BillViewHolder) holder).statusDetail.setVisibility(View.VISIBLE);
                ((BillViewHolder) holder).statusDetail.setText(failedStatus);
                ((BillViewHolder) holder).statusText.setText("Failed");
                ((BillViewHolder) holder).statusText.setTextSize(10);
                ((BillViewHolder) holder).statusText.setTextColor(ContextCompat.getColor(context, R.color.failed_color));




            }
            if (status == 3 ||status==5) {
                ((BillViewHolder) holder).errorText.setVisibility(View.VISIBLE);
                ((BillViewHolder) holder).errorText.setText(trxID);
                ((BillViewHolder) holder).statusDetail.setVisibility(View.VISIBLE);
                ((BillViewHolder) holder).statusDetail.setText(failedStatus);
                ((BillViewHolder) holder).statusText.setText("Cancel");
                ((BillViewHolder) holder).statusText.setTextSize(10);
                ((BillViewHolder) holder).statusText.setTextColor(ContextCompat.getColor(context, R.color.cancel_color));
            }
            if (status == 4) {
                ((BillViewHolder) holder).errorText.setVisibility(View.VISIBLE);
                ((BillViewHolder) holder).errorText.setText(trxID);
                ((BillViewHolder) holder).statusDetail.setVisibility(View.VISIBLE);
                ((BillViewHolder) holder).statusDetail.setText(failedStatus);
                ((BillViewHolder) holder).statusText.setText("Complete");
                ((BillViewHolder) holder).statusText.setTextSize(11);
                ((BillViewHolder) holder).statusText.setTextColor(ContextCompat.getColor(context, R.color.success_color));
            }

            // The icon lookup runs only for a positive serviceId; other rows show no icon, also
            // when the row is recycled.
            ((BillViewHolder) holder).avatar.setImageDrawable(null);
            ((BillViewHolder) holder).avatar.setBackground(null);
            if(serviceId > 0) {
                // Takes column 6 of the rows returned for this serviceId as the icon file name.
                // With several rows the last one wins; with none, the name stays empty.
                Cursor cursor = database.getServiceRequirements(String.valueOf(serviceId));
                String ico = "";
                if (cursor.getCount() > 0) {


                    while (cursor.moveToNext()) {
                        ico = cursor.getString(6);
                    }
                }
                cursor.close();

                // Fall back to an icon file named after the item
                if (ico.length() < 3) {
                    // A stored name shorter than 3 characters, including the empty default, is
                    // replaced by the item name, lowercased and with spaces removed. For example,
                    // "Gas Bill" gives "gasbill.png".
                    ico = icon;
                    ico = ico.toLowerCase().replaceAll(" ", "") + ".png";
                }
                String iconPath = downloadDir + "/" + ico;
                File imgFile = new File(iconPath);
                // A missing file falls back to a generated text avatar on the primary circle
                // background.
                if (imgFile.exists()) {
                    ((BillViewHolder) holder).avatar.setImageBitmap(BitmapFactory.decodeFile(iconPath));
                } else {
                    // Text avatar from the first three characters, e.g. "Gas Bill" becomes
                    // "GASBILL" and then "GAS"; a shorter name is used whole.
                    String avatarText = billItem.getItemName().toUpperCase().replaceAll(" ", "");
                    avatarText = avatarText.substring(0, Math.min(3, avatarText.length()));
                    ((BillViewHolder) holder).avatar.setBackgroundResource(R.drawable.circle_primary);
                    ((BillViewHolder) holder).avatar.setImageBitmap(AppHelper.createTextBitmap(avatarText, 14));
                }
            }
                ((BillViewHolder) holder).item = billItem;

                }else {
                    ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
                }

        }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any view type other than TYPE_ITEM gets the progress layout.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_single_row, parent, false);
            vh = new BillViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_row_progress_bar_webapi, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }



    /**
     * Runs loadPrinter on the AsyncTask worker thread. The returned "ok" is not used and nothing
     * happens on completion, so a failed connection goes unnoticed until the user tries to print.
     */
    @SuppressLint("StaticFieldLeak")
    private final class LoadPrinterTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... uris) {
            loadPrinter();
            return "ok";
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }
/**
 * Non-static inner class, so each holder reads the adapter's context, shop fields and
 * printerStream directly. Its string fields are a snapshot of the tapped item taken in onClick,
 * and printReceipt and shareReceipt read that snapshot.
 */
public class BillViewHolder extends RecyclerView.ViewHolder {
    public BillItem item;
    public String referId ="" ;
    public String posId ="" ;
    public String customerName ="" ;
    public String providerName="" ;
    public String serviceName="" ;
    public String accountName = "" ;
    public String accountId = "" ;
    public String amount = "" ;
    public String productName = "" ;
    public String trxId = "" ;
    public String billNo = "" ;
    public String updateTime = "" ;
    public String paymentMethod = "" ;
    public int status = 0     ;

    public LinearLayout container;
    public ImageView avatar;
    public TextView titleText;
    public TextView subtitleText;
    public TextView detailText;
    public TextView dateText;
    public TextView statusDetail;
    public TextView statusText;
    public TextView errorText;


    public BillViewHolder(View view) {
        super(view);
        container  = view.findViewById(R.id.container);
        avatar = view.findViewById(R.id.componentAvatarImageView);
        titleText = view.findViewById(R.id.componentTitleTextView);
        subtitleText = view.findViewById(R.id.amount_text);
        detailText = view.findViewById(R.id.product_name_text);
        dateText = view.findViewById(R.id.updateTimeText);
        errorText = view.findViewById(R.id.errorDetailText);
        statusDetail = view.findViewById(R.id.statusDetail);
        statusText = view.findViewById(R.id.status_text);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {



                // The item's fields are copied first, so the dialog, print and share all use the
                // tapped item's values, even if the holder is rebound to another row while the
                // dialog is open.
                referId =item.getReferId();
                posId =item.getPosId();
                customerName =item.getCustomerName();
                providerName=item.getProviderName();
                serviceName=item.getServiceName();
                accountName = item.getAccountName();
                accountId = item.getAccountId();
                amount = item.getAmount();
                productName = item.getProductName();
                trxId = item.getTrxId();
                billNo = item.getBillNo();
                updateTime = item.getUpdateTime();
                paymentMethod = item.getPaymentMethod();
                status = item.getStatus();

                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.bill_details_dialog);

                    dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                      // Not cancelable, so the back key and taps outside do nothing; only the
                      // three buttons close the dialog.
                      dialog.setCancelable(false);

                    dialog.show();
                    // Attributes are copied from the shown window and only its size is changed, so
                    // the full-size height set before show becomes WRAP_CONTENT while the width
                    // stays full.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(layoutParams);

                    TextView cstName = dialog.findViewById(R.id.customer_name_text);
                    TextView pdrName =dialog.findViewById(R.id.provider_name);
                    TextView srvcName =dialog.findViewById(R.id.service_name_text);
                    TextView acName =dialog.findViewById(R.id.account_name_text);
                    TextView acId =dialog.findViewById(R.id.account_id_text);
                    TextView statusTxt =dialog.findViewById(R.id.status_text);
                    TextView amnt =dialog.findViewById(R.id.amount_text);
                    TextView pdName =dialog.findViewById(R.id.product_name_text);
                    TextView trnAction =dialog.findViewById(R.id.trxid_text);
                    TextView boNo =dialog.findViewById(R.id.bill_no_text);
                    TextView updTime =dialog.findViewById(R.id.update_time_text);
                    TextView pyMethod =dialog.findViewById(R.id.payment_method_text);
                    final Button dismissBtn = dialog.findViewById(R.id.dismiss_button);
                    final Button printBtn = dialog.findViewById(R.id.print_button);
                    final Button shareBtn = dialog.findViewById(R.id.share_button);


                    cstName.setText(customerName);
                    pdrName.setText(providerName);
                    srvcName.setText(serviceName);
                    acName.setText(accountName);
                    acId.setText(accountId);
                    boNo.setText(billNo);
                    amnt.setText(amount);
                    pdName.setText(productName);
                    trnAction.setText(trxId);
                    updTime.setText(updateTime);
                    pyMethod.setText(paymentMethod);
                    // Same status mapping as the list row, except that status 0 reads "Pending"
                    // here rather than "PENDING".
                    if (status == 0) {
                        statusTxt.setText("Pending");
                        statusTxt.setTextColor(ContextCompat.getColor(context, R.color.pending_color));
                    }
                    if (status == 1) {
                        statusTxt.setText("Process");
                        statusTxt.setTextColor(ContextCompat.getColor(context, R.color.process_color));
                    }
                    if (status ==2){
                        statusTxt.setText("Failed");
                        statusTxt.setTextColor(ContextCompat.getColor(context,R.color.failed_color));
                    }

                    if (status ==3 ||status ==5){
                        statusTxt.setText("Cancel");
                        statusTxt.setTextColor(ContextCompat.getColor(context,R.color.cancel_color));
                    }
                    if (status ==4){
                        statusTxt.setText("Complete");
                        statusTxt.setTextColor(ContextCompat.getColor(context, R.color.success_color));
                    }

                    dismissBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();


                        }
                    });

                    // The dialog closes first, then printReceipt runs within this click handler.
                    printBtn.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            printReceipt();
                        }
                    });

                   shareBtn.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                         dialog.dismiss();
                         shareReceipt();
                      }
                   });

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void printReceipt() {
        if (printerStream != null) {
            Toast.makeText(context, "Printing...", Toast.LENGTH_SHORT).show();
            // A 12-hour time with its AM/PM marker, e.g. "02:07 PM".
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
            Date date = new Date();
            try {
                // Text is sent with getBytes, which uses the platform default charset.
                printerStream.write("\n".getBytes());
                printerStream.write(PrinterCommands.ALIGN_CENTER);
                printerStream.write(PrinterCommands.TITLE_FORMAT);
                printerStream.write(brand.getBytes());
                printerStream.write("\n".getBytes());
                // write(10) sends the single byte 10, an ASCII line feed, which adds a blank line
                // after the heading.
                printerStream.write(10);
                if (isUsable(address)) {
                    printerStream.write(PrinterCommands.ALIGN_CENTER);
                    printerStream.write(PrinterCommands.TEXT_FORMAT);
                    printerStream.write(address.getBytes());
                    printerStream.write("\n".getBytes());
                    printerStream.write(10);
                }
              printerStream.write(PrinterCommands.ALIGN_CENTER);
              printerStream.write(PrinterCommands.TEXT_FORMAT);
        printerStream.write("- - - - - - - - - - - - - - -".getBytes());
        printerStream.write("\n".getBytes());
        printerStream.write(10);
        printerStream.write(PrinterCommands.ALIGN_LEFT);
        printerStream.write(PrinterCommands.TEXT_FORMAT);
        // This is the time of printing. The transaction's own time follows later as Update Time.
        printerStream.write(("Date & Time: " + dateFormat.format(date)).getBytes());
        printerStream.write("\n".getBytes());
        printerStream.write(PrinterCommands.ALIGN_LEFT);
        printerStream.write(PrinterCommands.TEXT_FORMAT);
        printerStream.write(("POS ID: " + posId).getBytes());
        printerStream.write("\n".getBytes());
        printerStream.write(PrinterCommands.ALIGN_LEFT);
        printerStream.write(PrinterCommands.TEXT_FORMAT);
        printerStream.write(("Operator Name: " + operatorName).getBytes());
        printerStream.write("\n".getBytes());
        printerStream.write(PrinterCommands.ALIGN_CENTER);
        printerStream.write(PrinterCommands.TEXT_FORMAT);
        printerStream.write("- - - - - - - - - - - - - - -".getBytes());
        printerStream.write("\n".getBytes());
        printerStream.write(10);
        printerStream.write(PrinterCommands.ALIGN_LEFT);
        printerStream.write(PrinterCommands.TEXT_FORMAT);
        printerStream.write("Details of BillPay".getBytes());
        printerStream.write("\n".getBytes());
        printerStream.write(PrinterCommands.ALIGN_CENTER);
        printerStream.write(PrinterCommands.TEXT_FORMAT);
        printerStream.write("- - - - - - - - - - - - - - -".getBytes());
        printerStream.write("\n".getBytes());
        printerStream.write(10);
        printerStream.write(PrinterCommands.ALIGN_LEFT);
        printerStream.write(PrinterCommands.TEXT_FORMAT);
        printerStream.write(providerName.getBytes());
        printerStream.write("\n".getBytes());
        // Account name and bill number are left out when blank, "null" or containing "N/A". The
        // account ID is always printed.
        if (isUsable(accountName) && !accountName.contains("N/A")){
        printerStream.write(PrinterCommands.ALIGN_LEFT);
        printerStream.write(PrinterCommands.TEXT_FORMAT);
        printerStream.write(("Account Name: " + accountName).getBytes());
        printerStream.write("\n".getBytes());
        }
        printerStream.write(PrinterCommands.ALIGN_LEFT);
        printerStream.write(PrinterCommands.TEXT_FORMAT);
        printerStream.write(("Account ID: " + accountId).getBytes());
        printerStream.write("\n".getBytes());

        if (isUsable(billNo) && !billNo.contains("N/A")) {
            printerStream.write(PrinterCommands.ALIGN_LEFT);
            printerStream.write(PrinterCommands.TEXT_FORMAT);
            printerStream.write(("Bill No: " + billNo).getBytes());
            printerStream.write("\n".getBytes());
        }
        printerStream.write(PrinterCommands.ALIGN_LEFT);
        printerStream.write(PrinterCommands.TEXT_FORMAT);
        printerStream.write(("Amount: " + amount).getBytes());
        printerStream.write("\n".getBytes());
        printerStream.write(PrinterCommands.ALIGN_LEFT);
        printerStream.write(PrinterCommands.TEXT_FORMAT);
        printerStream.write(("Refer ID: " + referId).getBytes());
        printerStream.write("\n".getBytes());
            // A TRXID of 3 characters or fewer, such as "N/A" or an empty string, is skipped.
            if (trxId.length()>3) {
        printerStream.write(PrinterCommands.ALIGN_LEFT);
        printerStream.write(PrinterCommands.TEXT_FORMAT);
        printerStream.write(("TRXID: " + trxId).getBytes());
        printerStream.write("\n".getBytes());
            }
        printerStream.write(PrinterCommands.ALIGN_LEFT);
        printerStream.write(PrinterCommands.TEXT_FORMAT);
        printerStream.write(("Update Time: " + updateTime).getBytes());
        printerStream.write("\n".getBytes());
        printerStream.write(PrinterCommands.ALIGN_CENTER);
        printerStream.write(PrinterCommands.TEXT_FORMAT);
        printerStream.write("- - - - - - - - - - - - - - -".getBytes());
        printerStream.write("\n".getBytes());
        printerStream.write(PrinterCommands.ALIGN_CENTER);
        printerStream.write(PrinterCommands.FOOTER_FORMAT);
        printerStream.write("Thank You".getBytes());
        // Extra line feeds after the footer advance the paper past the last printed line.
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
     * Builds a plain-text version of the receipt with the same rules for optional lines as
     * printReceipt, but without the print date, POS ID, operator name and shop address, and hands
     * it to the system share chooser.
     */
    private void shareReceipt() {
            StringBuilder receipt = new StringBuilder();
            receipt.append("Brand: " + brand);
            receipt.append("\nProvider: " + providerName);
            if (isUsable(accountName)&& !accountName.contains("N/A"))
            receipt.append("\nAccount Name: " + accountName);
            receipt.append("\nAccount ID: " + accountId);
            if (isUsable(billNo)&& !billNo.contains("N/A"))
            receipt.append("\nBill No: " + billNo);
            receipt.append("\nAmount: " + amount);
            receipt.append("\nRefer ID: " + referId);
            if (trxId.length()>3)
            receipt.append("\nTRXID: " + trxId);
            receipt.append("\nUpdate Time: " + updateTime);

            String receiptText = receipt.toString();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, receiptText);
            context.startActivity(Intent.createChooser(shareIntent, "Share"));

    }


 }
    /**
     * Holder for the loading row; onBindViewHolder makes its spinner indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBarWebView);
        }
    }
}
