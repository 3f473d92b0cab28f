/*
 * Robolectric tests drive the printing package's list adapters through a RecyclerView hosted by a
 * test activity. Each test builds items, shows them with Screens, reads the bound row views, and
 * taps rows to inspect the dialog that ShadowDialog recorded last. The transaction, payment and
 * order adapters are checked for field binding, status-code labels and colours, type-based colours
 * and icons, load-more paging, and icon lookup from a file or a drawn monogram. The brand written
 * to preferences in setUp is read back from printed receipts and shared text, and it names the
 * folder that writeIcon fills. Helpers at the end reduce text, colours and shadow data to plain
 * values for the assertions.
 */
package app.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.util.AppHelper;

import sbsRecharge.v4.net2xtreme.R;

/**
 * Robolectric supplies the Android framework on the JVM, so adapters, dialogs, toasts and started
 * intents can be inspected without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionOrderAdaptersTest {

    /**
     * This value is stored under KEY_brand and expected in the receipt and the shared text. It is
     * also the subfolder of public Downloads where icon files are written.
     */
    private static final String BRAND = "Net2Xtreme";
    private Activity activity;

    @Before
    public void setUp() {
        activity = Screens.activity();
        // commit() writes synchronously, so the preference is in place before any adapter is built
        // in a test.
        Screens.prefs(activity).putString("KEY_brand", BRAND).commit();
    }

    @Test
    public void job12_transactionRowsDialogPrintAndShare() throws Exception {
        PairedPrinter printer = new PairedPrinter();
        RecyclerView list = Screens.list(activity);
        TransactionAdapter2 adapter = new TransactionAdapter2(activity, new ArrayList<>(Arrays.asList(
                new TransactionItem("01711000000", "500", "1500", "2024-05-01 10:00", "shop float", "transfer"),
                null, new TransactionItem("01811000000", "90", "1410", "2024-05-01 11:00", "", "Success"))), list);
        PairedPrinter.awaitConnection();
        Screens.show(list, adapter);

        View row = Screens.row(list, 0);
        assertEquals("01711000000", text(row, R.id.refView));
        assertEquals("500", text(row, R.id.amountView));
        assertEquals("1500", text(row, R.id.balanceView));
        assertEquals("shop float", text(row, R.id.noteView));
        assertEquals("2024-05-01 10:00", text(row, R.id.dateView));
        // The "transfer" status picks colorTransfer for the row container. background() fails if
        // the container has no plain ColorDrawable.
        assertEquals(color(R.color.colorTransfer), background(row.findViewById(R.id.container)));
        assertTrue(Screens.row(list, 1).findViewById(R.id.progressBar) != null);

        // A tap opens a details dialog whose status view shows the raw status string, not a label
        // derived from it.
        Dialog dialog = tap(row);
        assertEquals("Payment Add Details", text(dialog, R.id.heading));
        assertEquals("01711000000", text(dialog, R.id.refText));
        assertEquals("transfer", text(dialog, R.id.statusView));
        // button2 prints: it closes the dialog and sends a receipt with the brand, amount and note
        // to the paired printer, and a completion toast follows.
        dialog.findViewById(R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        String receipt = printer.printed();
        assertTrue(receipt, receipt.contains(BRAND));
        assertTrue(receipt, receipt.contains("Amount: 500"));
        assertTrue(receipt, receipt.contains("Note: shop float"));
        assertEquals("Printing Complete.", ShadowToast.getTextOfLatestToast());

        // button3 shares instead of printing. shared() pulls the chooser intent this click
        // started.
        tap(row).findViewById(R.id.button3).performClick();
        // The shared text is newline-separated "Label: value" lines. Note the trailing space after
        // "Payment Details:", with no value on that line.
        assertEquals("Brand: Net2Xtreme\nPayment Details: \nType: transfer\nAdded To: 01711000000"
                + "\nAmount: 500\nBalance: 1500\nUpdate Time: 2024-05-01 10:00\nNote: shop float", shared());

        // button1 only dismisses the dialog; the empty printed() result shows nothing was sent to
        // the printer.
        tap(row).findViewById(R.id.button1).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", printer.printed());
        // The transfer row recycled for a status matching no key loses its colour and icon.
        assertUnstyled(Screens.rebind(list, 0, 2));
    }

    @Test
    public void job13_paymentRowsTapMarksOpenedAndOpensDialog() {
        // An array lets the anonymous subclass below record the call, since captured locals must
        // be effectively final.
        boolean[] opened = {false};
        PaymentItem item = new PaymentItem("TX-77", "Mobile Top Up", "01711000000", "250", 4,
                "Mobile Top Up", 7, "Rahim Store", "Karim", "2024-05-02 09:30", "Recharged") {
            @Override
            public void markOpened() {
                opened[0] = true;
            }
        };
        RecyclerView list = Screens.list(activity);
        Screens.show(list, new PaymentHistoryAdapter(activity, new ArrayList<>(Arrays.asList(item)), list));

        View row = Screens.row(list, 0);
        assertEquals("Mobile Top Up", text(row, R.id.title));
        assertEquals("01711000000", text(row, R.id.subtitle));
        assertEquals("TX-77", text(row, R.id.postid));
        assertEquals("250", text(row, R.id.amount));
        assertEquals("Complete", text(row, R.id.status));
        assertEquals(R.drawable.bghexagon, resId(((ImageView) row.findViewById(R.id.avatar)).getBackground()));
        // Binding the row alone must not call markOpened.
        assertFalse(opened[0]);

        Dialog dialog = tap(row);
        // The tap both marks the item opened and opens the dialog.
        assertTrue(opened[0]);
        assertEquals("Rahim Store", text(dialog, R.id.dialogHeading));
        assertEquals("Karim", text(dialog, R.id.from));
        assertEquals("Mobile Top Up", text(dialog, R.id.category));
        assertEquals("TX-77", text(dialog, R.id.postid));
        assertEquals("01711000000", text(dialog, R.id.subtitle));
        assertEquals("Complete", text(dialog, R.id.status));
        assertEquals("2024-05-02 09:30", text(dialog, R.id.time));
        assertEquals("Recharged", text(dialog, R.id.mess));
        dialog.findViewById(R.id.closeButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void job14_orderRowsStatusIconAndDetailsDialog() {
        RecyclerView list = Screens.list(activity);
        // OrderItem2 status 4 gives "Complete" in colorGreen, the same code-4 label the payment
        // adapter uses.
        Screens.show(list, new OrderAdapter(activity, new ArrayList<>(Arrays.asList(
                new OrderItem2("Photo Print", "10 copies", "2024-05-03", 4, "R1", "2024-05-01", "cash", "90")))));
        View row = Screens.row(list, 0);
        assertEquals("Photo Print", text(row, R.id.orderTitleText));
        assertEquals("10 copies", text(row, R.id.orderSubtitleText));
        assertEquals("2024-05-03", text(row, R.id.orderDateText));
        assertEquals("Complete", text(row, R.id.statusText));
        assertEquals(color(R.color.colorGreen), textColor(row, R.id.statusText));

        list = Screens.list(activity);
        // OrderAdapter2 takes full OrderItems, again with a null in the middle that binds as a
        // progress row. Status 1 gives "Processing" in process_color.
        Screens.show(list, new OrderAdapter2(activity, new ArrayList<>(Arrays.asList(
                order(1, "Photo Print", 3), null, order(1, "Photo Print", 0))), list));
        row = Screens.row(list, 0);
        assertEquals("Asif", text(row, R.id.o_fname));
        assertEquals("Passport photo", text(row, R.id.o_title));
        assertEquals("01811000000", text(row, R.id.o_mobile));
        assertEquals("asif@example.com", text(row, R.id.o_email));
        assertEquals("Road 4", text(row, R.id.o_address));
        assertEquals("Dhaka", text(row, R.id.o_location));
        assertEquals("pass", text(row, R.id.o_email_pass));
        assertEquals("120", text(row, R.id.o_charge));
        assertEquals("in queue", text(row, R.id.o_op_msg));
        assertEquals("Processing", text(row, R.id.o_op_status));
        assertEquals(color(R.color.process_color), textColor(row, R.id.o_op_status));
        // The item at position 0 has requirements id 3 and no icon file for its service, so the
        // image view gets the bg_no_logo background.
        assertEquals(R.drawable.bg_no_logo, resId(((ImageView) row.findViewById(R.id.o_img)).getBackground()));
        assertTrue(Screens.row(list, 1).findViewById(R.id.progressBar) != null);

        // The dialog's views are checked one by one against the order field the adapter writes
        // into each, in the order the OrderItem constructor takes them.
        Dialog dialog = tap(row);
        assertEquals("u@example.com", text(dialog, R.id.d_user_email));
        assertEquals("Asif", text(dialog, R.id.d_user_mobile));
        assertEquals("Passport photo", text(dialog, R.id.d_service_name));
        assertEquals("01811000000", text(dialog, R.id.d_amount));
        assertEquals("asif@example.com", text(dialog, R.id.d_quantity));
        assertEquals("Road 4", text(dialog, R.id.d_total_amount));
        assertEquals("Dhaka", text(dialog, R.id.d_order_note));
        assertEquals("pass", text(dialog, R.id.d_date));
        assertEquals("120", text(dialog, R.id.d_message));
        assertEquals("in queue", text(dialog, R.id.d_transaction_id));
        assertEquals("Processing", text(dialog, R.id.d_status));
        assertEquals(color(R.color.process_color), ((TextView) dialog.findViewById(R.id.d_status)).getCurrentTextColor());
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
        // The row recycled for an order without a requirements id drops the monogram and its background.
        ImageView recycled = Screens.rebind(list, 0, 2).findViewById(R.id.o_img);
        assertNull(recycled.getDrawable());
        assertNull(recycled.getBackground());
    }

    @Test
    public void job15_transactionRowsColouredAndIconedByType() {
        RecyclerView list = Screens.list(activity);
        // TransactionAdapter binds TransactionItem2, which has a title but no balance or note, and
        // colours both the container and the icon background by type.
        Screens.show(list, new TransactionAdapter(activity, new ArrayList<>(Arrays.asList(
                new TransactionItem2("Transfer to Karim", "01711000000", "300", "2024-05-04", "return"), null,
                new TransactionItem2("Top up", "01811000000", "50", "2024-05-05", "recharge"))), list));
        View row = Screens.row(list, 0);
        assertEquals("Transfer to Karim", text(row, R.id.title));
        assertEquals("01711000000", text(row, R.id.subtitle));
        assertEquals("300", text(row, R.id.amount));
        assertEquals("2024-05-04", text(row, R.id.time));
        assertEquals(color(R.color.colorReturn), background(row.findViewById(R.id.container)));
        ImageView icon = row.findViewById(R.id.icon);
        assertEquals(color(R.color.colorReturn), background(icon));
        // "return" picks recancel_icon; the full type-to-icon table is in
        // rules_transactionTypesToColourAndIcon.
        assertEquals(R.drawable.recancel_icon, resId(icon.getDrawable()));
        assertTrue(Screens.row(list, 1).findViewById(R.id.progressBar) != null);
        // The return row recycled for a type matching no key loses its colour and icon.
        assertUnstyled(Screens.rebind(list, 0, 2));
    }

    /**
     * Checks that a row rebound to an unmatched type has no container background, no icon
     * background and no icon image, so nothing from a row's previous binding is left behind.
     */
    private static void assertUnstyled(View row) {
        assertNull(row.findViewById(R.id.container).getBackground());
        assertNull(row.findViewById(R.id.icon).getBackground());
        assertNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
    }

    @Test
    public void job25_loadMoreOnceNearTheEndAgainAfterReset() {
        // One counter is shared by all four adapters. assertLoadsMore compares it with the value
        // it had before each adapter was shown.
        int[] calls = {0};
        RecyclerView list = Screens.list(activity);
        ArrayList<TransactionItem> transactions = new ArrayList<>();
        // Forty rows are taller than the list, so "near the end" is reached only after scrolling.
        for (int i = 0; i < 40; i++) {
            transactions.add(new TransactionItem("R" + i, "1", "2", "d", "n", "transfer"));
        }
        TransactionAdapter2 withReceipt = new TransactionAdapter2(activity, transactions, list);
        withReceipt.setLoadMoreListener(() -> calls[0]++);
        // TransactionAdapter2 and PaymentHistoryAdapter re-arm loading through clearLoading, while
        // TransactionAdapter and OrderAdapter2 use resetLoading.
        assertLoadsMore(list, withReceipt, calls, withReceipt::clearLoading);

        list = Screens.list(activity);
        ArrayList<PaymentItem> payments = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            payments.add(new PaymentItem("P" + i, "t", "s", "1", 4, "Top Up", 0, "a", "b", "d", "x"));
        }
        PaymentHistoryAdapter paymentAdapter = new PaymentHistoryAdapter(activity, payments, list);
        paymentAdapter.setLoadMoreListener(() -> calls[0]++);
        assertLoadsMore(list, paymentAdapter, calls, paymentAdapter::clearLoading);

        list = Screens.list(activity);
        ArrayList<TransactionItem2> plain = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            plain.add(new TransactionItem2("T" + i, "s", "1", "d", "transfer"));
        }
        TransactionAdapter transactionAdapter = new TransactionAdapter(activity, plain, list);
        transactionAdapter.setLoadMoreListener(() -> calls[0]++);
        assertLoadsMore(list, transactionAdapter, calls, transactionAdapter::resetLoading);

        list = Screens.list(activity);
        ArrayList<OrderItem> orders = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            orders.add(order(0, "Photo Print", 0));
        }
        OrderAdapter2 orderAdapter = new OrderAdapter2(activity, orders, list);
        orderAdapter.setLoadMoreListener(() -> calls[0]++);
        assertLoadsMore(list, orderAdapter, calls, orderAdapter::resetLoading);
    }

    @Test
    public void rules_paymentStatusCodesToLabelsAndColours() {
        // Codes 0 to 5 have labels, and the row and dialog differ only for code 0 ("PENDING"
        // against "Pending"). Codes 3 and 5 share "Cancel". Code 6 is past the known codes, so
        // both labels are empty.
        String[] rowLabels = {"PENDING", "Process", "Failed", "Cancel", "Complete", "Cancel", ""};
        String[] dialogLabels = {"Pending", "Process", "Failed", "Cancel", "Complete", "Cancel", ""};
        int[] colours = {R.color.statusPending, R.color.statusProcess, R.color.statusFailed,
                R.color.statusCancel, R.color.statusComplete, R.color.statusCancel};
        ArrayList<PaymentItem> items = new ArrayList<>();
        for (int code = 0; code <= 6; code++) {
            items.add(new PaymentItem("P" + code, "t", "s", "10" + code, code, "Top Up", 0, "a", "b", "d", "x"));
        }
        RecyclerView list = Screens.list(activity);
        showAll(list, new PaymentHistoryAdapter(activity, items, list));
        for (int code = 0; code <= 6; code++) {
            View row = Screens.row(list, code);
            assertEquals("code " + code, rowLabels[code], text(row, R.id.status));
            assertEquals("code " + code, code < 6 ? "10" + code : "", text(row, R.id.amount));
            // Each iteration taps its own row, so the dialog read here belongs to that code.
            TextView dialogStatus = tap(row).findViewById(R.id.status);
            assertEquals("code " + code, dialogLabels[code], dialogStatus.getText().toString());
            if (code < 6) {
                assertEquals("code " + code, color(colours[code]), textColor(row, R.id.status));
                assertEquals("code " + code, color(colours[code]), dialogStatus.getCurrentTextColor());
                // getTextSize returns pixels. Only the "Complete" row (code 4) is expected at 11;
                // every other known code is expected at 10.
                assertEquals("code " + code, code == 4 ? 11f : 10f,
                        ((TextView) row.findViewById(R.id.status)).getTextSize(), 0.01f);
            }
        }
    }

    @Test
    public void rules_orderStatusCodesToLabelsAndColours() {
        ArrayList<OrderItem2> plain = new ArrayList<>();
        for (int code = 0; code <= 5; code++) {
            plain.add(new OrderItem2("t", "s", "d", code, "r", "p", "m", "1"));
        }
        RecyclerView list = Screens.list(activity);
        showAll(list, new OrderAdapter(activity, plain));
        // OrderAdapter labels only codes 0, 4 and 5. Codes 1 to 3 leave the status text empty, so
        // their colour is not checked (a 0 in the colour table).
        String[] labels = {"Pending", "", "", "", "Complete", "Cancel"};
        int[] colours = {R.color.yellow, 0, 0, 0, R.color.colorGreen, R.color.colorRed};
        for (int code = 0; code <= 5; code++) {
            assertEquals("code " + code, labels[code], text(Screens.row(list, code), R.id.statusText));
            if (colours[code] != 0) {
                assertEquals("code " + code, color(colours[code]), textColor(Screens.row(list, code), R.id.statusText));
            }
        }

        ArrayList<OrderItem> orders = new ArrayList<>();
        for (int code = 0; code <= 6; code++) {
            orders.add(order(code, "Photo Print", 0));
        }
        list = Screens.list(activity);
        showAll(list, new OrderAdapter2(activity, orders, list));
        // In OrderAdapter2 the row and dialog labels differ by case for codes 0 and 2. For codes 3
        // and 5 they differ in wording: "Cancel" in the row, "closed" in the dialog. Both share
        // cancel_color.
        String[] rowLabels = {"OPEN", "Processing", "HOLD", "Cancel", "Complete", "Cancel", ""};
        String[] dialogLabels = {"Open", "Processing", "Hold", "closed", "Complete", "closed", ""};
        int[] orderColours = {R.color.open_color, R.color.process_color, R.color.pending_color,
                R.color.cancel_color, R.color.success_color, R.color.cancel_color};
        for (int code = 0; code <= 6; code++) {
            View row = Screens.row(list, code);
            assertEquals("code " + code, rowLabels[code], text(row, R.id.o_op_status));
            TextView dialogStatus = tap(row).findViewById(R.id.d_status);
            assertEquals("code " + code, dialogLabels[code], dialogStatus.getText().toString());
            if (code < 6) {
                assertEquals("code " + code, color(orderColours[code]), textColor(row, R.id.o_op_status));
                assertEquals("code " + code, color(orderColours[code]), dialogStatus.getCurrentTextColor());
                assertEquals("code " + code, code == 4 ? 11f : 10f,
                        ((TextView) row.findViewById(R.id.o_op_status)).getTextSize(), 0.01f);
            }
        }
    }

    @Test
    public void rules_transactionTypesToColourAndIcon() {
        // Keys match as case-sensitive substrings, and when several match the later key wins:
        // "transfer return" takes the return style and "return Canceled" the Canceled style.
        // "Transfer" with a capital T matches nothing, which the 0 entries in the tables mark.
        String[] types = {"transfer", "return", "Canceled", "transfer return", "return Canceled", "Transfer"};
        int[] colours = {R.color.colorTransfer, R.color.colorReturn, R.color.colorCanceled,
                R.color.colorReturn, R.color.colorCanceled, 0};
        int[] icons = {R.drawable.remit_icon, R.drawable.recancel_icon, R.drawable.close_icon,
                R.drawable.recancel_icon, R.drawable.close_icon, 0};
        ArrayList<TransactionItem> withReceipt = new ArrayList<>();
        ArrayList<TransactionItem2> plain = new ArrayList<>();
        for (String type : types) {
            withReceipt.add(new TransactionItem("r", "1", "2", "d", "n", type));
            plain.add(new TransactionItem2("t", "s", "1", "d", type));
        }
        RecyclerView receiptList = Screens.list(activity);
        showAll(receiptList, new TransactionAdapter2(activity, withReceipt, receiptList));
        RecyclerView plainList = Screens.list(activity);
        showAll(plainList, new TransactionAdapter(activity, plain, plainList));
        // Both transaction adapters must apply the same type table to their rows.
        for (RecyclerView list : new RecyclerView[] {receiptList, plainList}) {
            for (int i = 0; i < types.length; i++) {
                View row = Screens.row(list, i);
                ImageView icon = row.findViewById(R.id.icon);
                if (colours[i] == 0) {
                    assertNull(types[i], row.findViewById(R.id.container).getBackground());
                    assertNull(types[i], icon.getDrawable());
                    continue;
                }
                assertEquals(types[i], color(colours[i]), background(row.findViewById(R.id.container)));
                assertEquals(types[i], color(colours[i]), background(icon));
                assertEquals(types[i], icons[i], resId(icon.getDrawable()));
            }
        }
    }

    @Test
    public void rules_iconFileElseMonogram() throws Exception {
        DatabaseHelper db = new DatabaseHelper(activity);
        // This stores the service the first item refers to by its requirements id 8, with
        // billpay_logo.png as its logo file name.
        db.insertService("Bill Pay", "billpay_logo.png", "8", "1", "0", "0", "0", "1", "1", "0", "0", "0");
        String logo = writeIcon("billpay_logo.png");
        // mobiletopup.png has no database entry. It is found through the item's service name,
        // lowercased with the space removed.
        String byName = writeIcon("mobiletopup.png");

        RecyclerView list = Screens.list(activity);
        showAll(list, new PaymentHistoryAdapter(activity, new ArrayList<>(Arrays.asList(
                new PaymentItem("1", "t", "s", "1", 4, "Bill Pay", 8, "a", "b", "d", "x"),
                new PaymentItem("2", "t", "s", "1", 4, "Mobile Top Up", 9, "a", "b", "d", "x"),
                new PaymentItem("3", "t", "s", "1", 4, "Photo Print", 9, "a", "b", "d", "x"),
                new PaymentItem("4", "t", "s", "1", 4, "TV", 0, "a", "b", "d", "x"),
                new PaymentItem("5", "t", "s", "1", 4, "TV", 9, "a", "b", "d", "x"))), list));
        assertIcon(list, 0, R.id.avatar, logo);
        assertIcon(list, 1, R.id.avatar, byName);
        assertMonogram(list, 2, R.id.avatar, R.drawable.bghexagon, "PHO");
        assertNull(((ImageView) Screens.row(list, 3).findViewById(R.id.avatar)).getDrawable());
        assertMonogram(list, 4, R.id.avatar, R.drawable.bghexagon, "TV");

        list = Screens.list(activity);
        showAll(list, new OrderAdapter2(activity, new ArrayList<>(Arrays.asList(
                order(0, "Bill Pay", 8), order(0, "Mobile Top Up", 9), order(0, "Photo Print", 9),
                order(0, "TV", 9), order(0, "TV", 0))), list));
        assertIcon(list, 0, R.id.o_img, logo);
        assertIcon(list, 1, R.id.o_img, byName);
        assertMonogram(list, 2, R.id.o_img, R.drawable.bg_no_logo, "PHO");
        assertMonogram(list, 3, R.id.o_img, R.drawable.bg_no_logo, "TV");
        assertNull(((ImageView) Screens.row(list, 4).findViewById(R.id.o_img)).getDrawable());
    }

    /** Lays the list out 4000 px tall, so every row of a short list is bound. */
    private static void showAll(RecyclerView list, RecyclerView.Adapter<?> adapter) {
        Screens.show(list, adapter);
        // Exact measure specs fix the size regardless of the host layout, so the layout pass below
        // binds a child for each of the up to seven rows these tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private void assertLoadsMore(RecyclerView list, RecyclerView.Adapter<?> adapter, int[] calls, Runnable reset) {
        // The counter starts from the value left by earlier adapters.
        int before = calls[0];
        Screens.show(list, adapter);
        assertEquals("at the top", before, calls[0]);
        // A scroll far larger than the content reaches the end and must fire the listener exactly
        // once.
        list.scrollBy(0, 100000);
        assertEquals("near the end", before + 1, calls[0]);
        // Moving away from the end and back does not fire again while the loading flag is still
        // set.
        list.scrollBy(0, -30);
        list.scrollBy(0, 30);
        assertEquals("before the reset", before + 1, calls[0]);
        reset.run();
        // Once reset, even a small scroll within the end zone fires the listener again.
        list.scrollBy(0, -30);
        assertEquals("after the reset", before + 2, calls[0]);
    }

    private void assertIcon(RecyclerView list, int position, int viewId, String path) {
        Drawable image = ((ImageView) Screens.row(list, position).findViewById(viewId)).getDrawable();
        // Robolectric records the path a bitmap was decoded from, which proves the adapter loaded
        // the file that writeIcon created.
        assertEquals(path, shadowOf(((BitmapDrawable) image).getBitmap()).getCreatedFromPath());
    }

    private void assertMonogram(RecyclerView list, int position, int viewId, int backgroundId, String letters) {
        ImageView view = Screens.row(list, position).findViewById(viewId);
        assertEquals(backgroundId, resId(view.getBackground()));
        Bitmap monogram = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // A null source path shows the bitmap was drawn in code and not decoded from a file.
        assertNull(shadowOf(monogram).getCreatedFromPath());
        // The text is checked only through width: the monogram must match a text bitmap of the
        // same letters at size 14.
        assertEquals(AppHelper.createTextBitmap(letters, 14).getWidth(), monogram.getWidth());
    }

    private String writeIcon(String name) throws Exception {
        // Files go into public Downloads under the brand folder, the place the adapters are
        // expected to read icons from.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), BRAND);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4×4 PNG is enough for decoding to succeed; its content is never checked.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Every field except status, requirements id and service name is fixed, so the row and dialog
     * assertions can compare against these constants.
     */
    private static OrderItem order(int status, String serviceName, int requirementsId) {
        return new OrderItem("O1", "U1", "u@example.com", "Asif", "Passport photo", "01811000000",
                "asif@example.com", "Road 4", "Dhaka", "pass", "120", "in queue", "REF9", status,
                requirementsId, serviceName);
    }

    private Dialog tap(View row) {
        // If the click opens no dialog, getLatestDialog still returns whatever dialog was shown
        // before.
        row.performClick();
        return ShadowDialog.getLatestDialog();
    }

    private String shared() {
        // Taking the next started activity removes it from Robolectric's queue, so each share is
        // read once.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private int color(int id) {
        // The colour is resolved through the activity, so it matches what the adapters resolve.
        return ContextCompat.getColor(activity, id);
    }

    private static int background(View view) {
        // This throws if the view has no background or one that is not a ColorDrawable; tests that
        // expect no styling check getBackground for null instead.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Dialog is not a View, so it needs its own findViewById overload.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int textColor(View root, int id) {
        return ((TextView) root.findViewById(id)).getCurrentTextColor();
    }
}
