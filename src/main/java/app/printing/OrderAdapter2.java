/*
 * Shows orders in a RecyclerView as a paged list, where a null list entry is drawn as a loading
 * row. The constructor reads a brand name from shared preferences to build an image folder under
 * the public Downloads directory. It also attaches a scroll listener that calls the load-more
 * callback once the last visible row comes near the end of the list; a loading flag stops repeat
 * calls until resetLoading() is called. Binding fills the row's text views, colours the status
 * label by status code, and picks a row image from that folder or draws a text badge instead.
 * Tapping a row opens a dialog showing the order's fields and status.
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

public class OrderAdapter2 extends RecyclerView.Adapter {
    /**
     * Non-null entries are cast to OrderItem when bound. The constructor replaces this empty list
     * with the caller's list reference, so later changes the caller makes to that list are what
     * the adapter shows.
     */
    private ArrayList items = new ArrayList<>();
    /**
     * getItemViewType returns one of these two values, and onCreateViewHolder uses it to choose
     * the row layout.
     */
    private final int typeItem = 1;
    private final int typeLoading = 0;
    private final Context context;
    private final String prefName = "MyPref";
    private final SharedPreferences.Editor prefEditor;
    private final SharedPreferences prefs;
    private String serverBrand = "", address = "", fullName = "";
    private final String downloadPath;
    private final DatabaseHelper database;

    private Callback loadMoreListener;
    /**
     * Becomes true when the load-more callback fires and stays true until resetLoading(), so one
     * approach to the end of the list triggers one load.
     */
    private boolean loading;
    /**
     * Number of rows from the end at which loading starts: the callback fires once the last
     * visible position plus this value reaches the item count.
     */
    private final int loadThreshold = 5;
    private final Boolean defaultFlag = false;
    /**
     * Refreshed on every scroll event and read only inside the scroll listener.
     */
    private int totalItemCount, lastVisibleItem;

    /**
     * The RecyclerView must have its layout manager set before this runs; if it is missing or not
     * a LinearLayoutManager, no scroll listener is added and the load-more callback is never
     * called.
     */
    public OrderAdapter2(Context context, ArrayList serviceList, RecyclerView recyclerView) {
        this.context    =   context;
        this.items      =   serviceList;
        prefEditor    =   context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        prefs           =   context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String brand    =   prefs.getString("KEY_brand", "none");
        // With no stored brand, the folder becomes the Downloads directory plus "/none".
        downloadPath    =   Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/"+brand;
        // check and Load More Items //
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager   =   (LinearLayoutManager)recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // This count includes any null loading row, because the layout manager counts
                    // every adapter item.
                    totalItemCount    =   layoutManager.getItemCount();
                    lastVisibleItem   =   layoutManager.findLastVisibleItemPosition();
                    // Example: with totalItemCount 12 and lastVisibleItem 8, 12 <= 8 + 5
                    // holds, so the callback fires. Once it fires, loading blocks further calls on
                    // later scroll events until resetLoading() runs.
                    if (!loading && totalItemCount <= (lastVisibleItem + loadThreshold)) {
                        loading = true;
                        if (loadMoreListener != null) {
                            // The callback runs after loading is set to true, so a resetLoading()
                            // made synchronously inside it takes effect.
                            loadMoreListener.onComplete();
                        }
                    }
                }
            });
        }

        serverBrand = prefs.getString("KEY_server_brand", "");
        address = prefs.getString("KEY_address", "");
        fullName = prefs.getString("KEY_fullName", "");
        // Used only in onBindViewHolder to look up the image file name for an order's requirements
        // id.
        database = new DatabaseHelper(context);
    }

    /**
     * Call this after a page has loaded, or after a load fails, so that the next scroll near the
     * end can request more items.
     */
    public void resetLoading() {
        this.loading = defaultFlag;
    }

    public void setLoadMoreListener(Callback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Expects a position inside the list; a null entry selects the loading row.
        return items.get(position) != null ? typeItem : typeLoading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than typeItem gets the loading layout.
        if(viewType == typeItem) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order2, parent, false);
            viewHolder    = new OrderViewHolder(itemView);
        }else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            viewHolder    = new LoadingViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof OrderViewHolder) {

            // Only OrderViewHolder rows reach this cast, and those come only from non-null
            // entries, so the entry is an OrderItem.
            OrderItem orderItem     =   (OrderItem) items.get(position);
            String f_name           =   orderItem.getFirstName();
            String title            =   orderItem.getTitle();
            String mobile           =   orderItem.getMobile();
            String email            =   orderItem.getEmail();
            String address          =   orderItem.getAddress();
            String city             =   orderItem.getCity();
            String email_pass       =   orderItem.getEmailPass();
            String charge           =   orderItem.getCharge();
            int status              =   orderItem.getStatus();
            String message          =   orderItem.getMessage();
            int requirementsId      =   orderItem.getRequirementsId();
            String serviceName      =   orderItem.getServiceName();

            OrderViewHolder           orderViewHolder =   (OrderViewHolder) viewHolder;
            orderViewHolder.firstNameView.setText(f_name);
            orderViewHolder.mobileView.setText(mobile);
            orderViewHolder.titleView.setText(title);
            orderViewHolder.emailView.setText(email);
            orderViewHolder.addressView.setText(address);
            orderViewHolder.locationView.setText(city);
            orderViewHolder.emailPassView.setText(email_pass);
            orderViewHolder.chargeView.setText(charge);

            // check order Status //

            // open order status //
            if(status == 0) {
                orderViewHolder.messageView.setText(message);
                orderViewHolder.statusView.setText("OPEN");
                orderViewHolder.statusView.setTextSize(10);
                orderViewHolder.statusView.setTextColor(ContextCompat.getColor(context, R.color.open_color));
            }

            // procesing order status //
            if(status == 1) {
                orderViewHolder.messageView.setText(message);
                orderViewHolder.statusView.setText("Processing");
                orderViewHolder.statusView.setTextSize(10);
                orderViewHolder.statusView.setTextColor(ContextCompat.getColor(context, R.color.process_color));

            }

            // pending order status // (hold)//
            if(status == 2) {
                orderViewHolder.chargeView.setText(charge);
                orderViewHolder.messageView.setText(message);
                orderViewHolder.statusView.setText("HOLD");
                orderViewHolder.statusView.setTextSize(10);
                orderViewHolder.statusView.setTextColor(ContextCompat.getColor(context, R.color.pending_color));
            }

            // cancelled order status (3 or 5) //
            if(status == 3 || status == 5) {
                orderViewHolder.chargeView.setText(charge);
                orderViewHolder.messageView.setVisibility(View.VISIBLE);
                orderViewHolder.messageView.setText(message);
                orderViewHolder.statusView.setText("Cancel");
                orderViewHolder.statusView.setTextSize(10);
                orderViewHolder.statusView.setTextColor(ContextCompat.getColor(context, R.color.cancel_color));
            }

            // Completed order Status //
            if(status == 4) {
                orderViewHolder.chargeView.setText(charge);
                orderViewHolder.messageView.setVisibility(View.VISIBLE);
                orderViewHolder.messageView.setText(message);
                orderViewHolder.statusView.setText("Complete");
                // Completed orders get a size of 11, while every other status uses 10.
                orderViewHolder.statusView.setTextSize(11);
                orderViewHolder.statusView.setTextColor(ContextCompat.getColor(context, R.color.success_color));
            }


            // set image // (a row without a requirements id shows none, also when recycled)
            orderViewHolder.imageView.setImageDrawable(null);
            orderViewHolder.imageView.setBackground(null);
            // A requirements id of zero or less leaves the image empty after the reset above.
            if(requirementsId > 0) {
                String img_name = "";
                // The id is passed as a string. Column 6 of the returned rows holds the image file
                // name.
                Cursor cursor   =  database.getServiceRequirements(String.valueOf(requirementsId));
                if(cursor.getCount() > 0) {
                    // If several rows match, the loop leaves the last row's name in img_name.
                    while (cursor.moveToNext()) {
                        img_name = cursor.getString(6);
                    }
                }
                cursor.close();
                // file image name //
                if(img_name.length() < 3) {
                    img_name    = serviceName.toLowerCase().replaceAll(" ", "")+".png";
                }

                // For example, with brand "none" the path is the Downloads directory followed by
                // "/none/topup.png".
                String    filePath  =downloadPath+"/"+img_name;
                File      file      =new File(filePath);
                if(file.exists()) {
                    Bitmap bitmap   = BitmapFactory.decodeFile(filePath);
                    orderViewHolder.imageView.setImageBitmap(bitmap);
                }else {
                    // set default image //
                    String imgName = orderItem.getServiceName().toUpperCase().replaceAll(" ", "");
                    // Takes at most the first three letters, for example "Top Up" gives "TOPUP"
                    // and then "TOP". A shorter name is kept whole.
                    imgName = imgName.substring(0, Math.min(3, imgName.length()));
                    orderViewHolder.imageView.setBackgroundResource(R.drawable.bg_no_logo);
                    orderViewHolder.imageView.setImageBitmap(AppHelper.createTextBitmap(imgName, 14));
                }
            }

            // keep the item for the click listener //
            orderViewHolder.orderItem    =   orderItem;

        }else {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder)  viewHolder;
            // Loading rows only need their spinner set to indeterminate; they carry no data.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    // view holder for an order row
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout cardView;
        public ImageView imageView;
        public TextView firstNameView, titleView, mobileView, emailView, addressView, locationView, emailPassView, chargeView, messageView, statusView;
        /**
         * Set on every bind, so a recycled holder always refers to the order it currently shows.
         * The click listener reads it at tap time.
         */
        public OrderItem orderItem;
        /**
         * These copies are overwritten from orderItem on each tap before the dialog is filled.
         */
        public String orderId = "", userId = "", userEmail = "", firstName = "", mobile = "", email = "", address = "", city = "", title = "", emailPass = "", charge = "", message = "", reference = "";
        public int status = 0;

        public OrderViewHolder(View rowView) {
            super(rowView);
            this.cardView       = rowView.findViewById(R.id.cardView);
            this.imageView      = rowView.findViewById(R.id.o_img);
            this.firstNameView  = rowView.findViewById(R.id.o_fname);
            this.titleView      = rowView.findViewById(R.id.o_title);
            this.mobileView     = rowView.findViewById(R.id.o_mobile);
            this.emailView      = rowView.findViewById(R.id.o_email);
            this.addressView    = rowView.findViewById(R.id.o_address);
            this.locationView   = rowView.findViewById(R.id.o_location);
            this.emailPassView  = rowView.findViewById(R.id.o_email_pass);
            this.chargeView     = rowView.findViewById(R.id.o_charge);
            this.messageView    = rowView.findViewById(R.id.o_op_msg);
            this.statusView     = rowView.findViewById(R.id.o_op_status);

            // The listener is created once per holder and reads orderItem when tapped, so it
            // follows whatever order the holder was last bound to.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    orderId     =   orderItem.getOrderId();
                    userId      =   orderItem.getUserId();
                    userEmail   =   orderItem.getUserEmail();
                    firstName   =   orderItem.getFirstName();
                    title       =   orderItem.getTitle();
                    mobile      =   orderItem.getMobile();
                    email       =   orderItem.getEmail();
                    address     =   orderItem.getAddress();
                    city        =   orderItem.getCity();
                    emailPass   =   orderItem.getEmailPass();
                    charge      =   orderItem.getCharge();
                    message     =   orderItem.getMessage();
                    reference   =   orderItem.getReference();
                    status      =   orderItem.getStatus();

                    // The adapter's context must be able to host a window, such as an Activity,
                    // for the dialog to show.
                    final Dialog detailsDialog  =   new Dialog(context);
                    detailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    detailsDialog.setContentView(R.layout.order_details_dialog);
                    detailsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Back presses and outside touches don't close the dialog, so only the two
                    // buttons dismiss it.
                    detailsDialog.setCancelable(false);
                    detailsDialog.show();

                    // align dialog width //
                    WindowManager.LayoutParams layoutParams   =    new WindowManager.LayoutParams();
                    Window window                =    detailsDialog.getWindow();
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width                        =   ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height                       =   ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(layoutParams);

                    // get dialog layout id //
                    TextView      dUserMail     =   detailsDialog.findViewById(R.id.d_user_email);
                    TextView      dUserMobile   =   detailsDialog.findViewById(R.id.d_user_mobile);
                    TextView      dServiceName  =   detailsDialog.findViewById(R.id.d_service_name);
                    TextView      dAmount       =   detailsDialog.findViewById(R.id.d_amount);
                    TextView      dQuantity     =   detailsDialog.findViewById(R.id.d_quantity);
                    TextView      dTotalAmount  =   detailsDialog.findViewById(R.id.d_total_amount);
                    TextView      dOrderNote    =   detailsDialog.findViewById(R.id.d_order_note);
                    TextView      dDate         =   detailsDialog.findViewById(R.id.d_date);
                    TextView      dStatus       =   detailsDialog.findViewById(R.id.d_status);
                    TextView      dMessage      =   detailsDialog.findViewById(R.id.d_message);
                    TextView      dTransactionId=   detailsDialog.findViewById(R.id.d_transaction_id);

                    // get dialog button id //
                    Button      cancelDialog   =   detailsDialog.findViewById(R.id.btn_close);
                    Button      emailDialog     =   detailsDialog.findViewById(R.id.btn_email);

                    // set value to textview //
                    dUserMail.setText(userEmail);
                    dUserMobile.setText(firstName);
                    dServiceName.setText(title);
                    dAmount.setText(mobile);
                    dQuantity.setText(email);
                    dTotalAmount.setText(address);
                    dOrderNote.setText(city);
                    dDate.setText(emailPass);
                    dMessage.setText(charge);
                    dTransactionId.setText(message);

                    // order status //

                    // open order status //
                    if(status == 0) {
                        dStatus.setText("Open");
                        dStatus.setTextColor(ContextCompat.getColor(context, R.color.open_color));
                    }

                    // processing order status //
                    if(status == 1) {
                        dStatus.setText("Processing");
                        dStatus.setTextColor(ContextCompat.getColor(context, R.color.process_color));
                    }

                    // hold order status //
                    if(status == 2) {
                        dStatus.setText("Hold");
                        dStatus.setTextColor(ContextCompat.getColor(context, R.color.pending_color));
                    }
                    // cancelled order status (3 or 5) //
                    if(status == 3 || status == 5) {
                        dStatus.setText("closed");
                        dStatus.setTextColor(ContextCompat.getColor(context, R.color.cancel_color));
                    }

                    // Completed order Status //
                    if(status == 4) {
                        dStatus.setText("Complete");
                        dStatus.setTextColor(ContextCompat.getColor(context, R.color.success_color));
                    }

                    // all button click listener //
                    // close dialog button //
                    cancelDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            detailsDialog.dismiss();
                        }
                    });

                    // email dialog button //
                    emailDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            detailsDialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    // view holder for the loading row
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public LoadingViewHolder(View view) {
            super(view);
            // The view must contain a ProgressBar with this id; onBindViewHolder uses it without a
            // null check.
            this.progressBar         = view.findViewById(R.id.progressBar);
        }
    }

}
