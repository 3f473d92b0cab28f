package app.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sbsRecharge.v4.net2xtreme.R;

/** Jobs 9, 10, 11 (bill, balance card and prepaid card receipts) and job 25 for their adapters. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptAdaptersTest {
    private static final String BRAND = "Net2Xtreme Ltd";
    private static final String FOLDER = "n2x";
    private static final String ADDRESS = "Mirpur 10, Dhaka";
    /** The header's blank line, then ALIGN_CENTER, TEXT_FORMAT and the dashed rule: no address between. */
    private static final String NO_ADDRESS = BRAND + "\n\n\u001Ba\u0001\u001B!\u0000- - -";

    private Activity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        activity = Screens.activity();
        Screens.prefs(activity).putString("KEY_brand", FOLDER).putString("KEY_server_brand", BRAND)
                .putString("KEY_address", ADDRESS).putString("KEY_fullName", "Rahim").commit();
        list = Screens.list(activity);
    }

    @Test
    public void job09_billRowsDialogPrintAndShare() throws Exception {
        PairedPrinter printer = new PairedPrinter();
        Screens.show(list, new BillAdapter(activity, rows(bill(0, "Power", 4, "Karim", "B-77", "TX12345")), list));
        PairedPrinter.awaitConnection();
        View row = Screens.row(list, 0);
        assertEquals("DESCO", text(row.findViewById(R.id.componentTitleTextView)));
        assertEquals("1500", text(row.findViewById(R.id.amount_text)));
        assertEquals("Prepaid meter", text(row.findViewById(R.id.product_name_text)));

        Dialog dialog = open(row);
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("ACC-42", text(dialog.findViewById(R.id.account_id_text)));
        assertEquals("Complete", text(dialog.findViewById(R.id.status_text)));
        dialog.findViewById(R.id.print_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Printing...", ShadowToast.getTextOfLatestToast());
        assertPrinted(printer.printed(), ADDRESS, "Amount: 1500", "Bill No: B-77", "TRXID: TX12345");

        open(row).findViewById(R.id.share_button).performClick();
        assertEquals("Brand: " + BRAND + "\nProvider: DESCO\nAccount Name: Karim\nAccount ID: ACC-42"
                + "\nBill No: B-77\nAmount: 1500\nRefer ID: R-9\nTRXID: TX12345\nUpdate Time: 2024-05-01 10:00",
                shared());
    }

    @Test
    public void job10_balanceCardRowsDialogPrintAndShare() throws Exception {
        PairedPrinter printer = new PairedPrinter();
        Screens.show(list, new BalanceCardAdapter(activity, rows(card("Sold")), list));
        PairedPrinter.awaitConnection();
        View row = Screens.row(list, 0);
        assertEquals("01711000000", text(row.findViewById(R.id.li_card_number)));
        assertEquals("200", text(row.findViewById(R.id.li_card_amount)));
        assertEquals("Grameen", text(row.findViewById(R.id.li_card_name)));
        assertEquals("Recharge", text(row.findViewById(R.id.li_card_detail)));

        Dialog dialog = open(row);
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("01711000000", text(dialog.findViewById(R.id.popup_receiver)));
        assertEquals("* * * * *", text(dialog.findViewById(R.id.popup_pin)));
        dialog.findViewById(R.id.popup_btn_print).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Printing...", ShadowToast.getTextOfLatestToast());
        assertPrinted(printer.printed(), ADDRESS, "Amount: 200", "01711000000\n", "Refer ID: R-8");

        open(row).findViewById(R.id.popup_btn_share).performClick();
        assertEquals("Brand: " + BRAND + "\nReceiver: 01711000000\nAmount: 200\nRefer ID: R-8"
                + "\nPIN: * * * * *\nCreate Date: 2024-05-02", shared());
    }

    @Test
    public void job11_prepaidCardRowsDialogPrintAndShare() throws Exception {
        PairedPrinter printer = new PairedPrinter();
        Screens.show(list, new PrepaidCardAdapter(activity, rows(prepaid(0, "Top Up")), list));
        PairedPrinter.awaitConnection();
        View row = Screens.row(list, 0);
        assertEquals("Teletalk", text(row.findViewById(R.id.operatorTV)));
        assertEquals("50", text(row.findViewById(R.id.amountTV)));
        assertEquals("1234-5678", text(row.findViewById(R.id.pinTV)));
        assertEquals("2025-05-03", text(row.findViewById(R.id.expiryTV)));

        Dialog dialog = open(row);
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Scratch card", text(dialog.findViewById(R.id.descriptionTV)));
        assertEquals("TT Ltd", text(dialog.findViewById(R.id.providerTV)));
        dialog.findViewById(R.id.printBTN).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Printing...", ShadowToast.getTextOfLatestToast());
        assertPrinted(printer.printed(), ADDRESS, "Amount: 50", "PIN: 1234-5678", "Use: Unused");

        open(row).findViewById(R.id.shareBTN).performClick();
        assertEquals("Brand: " + BRAND + "\nOperator: Teletalk\nAmount: 50\nRefer ID: R-7\nPIN: 1234-5678"
                + "\nEx Date: 2025-05-03\nBuy Date: 2024-05-03\nUse: Unused", shared());
    }

    @Test
    public void printWithoutSavedPrinterToastsPleaseSetPrinter() throws Exception {
        Screens.show(list, new BillAdapter(activity, rows(bill(0, "Power", 4, "Karim", "B-77", "TX12345")), list));
        PairedPrinter.awaitConnection();
        Dialog dialog = open(Screens.row(list, 0));
        dialog.findViewById(R.id.print_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Please Set Printer", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job25_loadMoreOnceNearTheEndAgainAfterReset() {
        int[] calls = new int[1];
        ArrayList<Object> bills = new ArrayList<>();
        ArrayList<Object> cards = new ArrayList<>();
        ArrayList<Object> prepaids = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            bills.add(bill(0, "Power", 4, "Karim", "B-77", "TX12345"));
            cards.add(card("Sold"));
            prepaids.add(prepaid(0, "Top Up"));
        }
        BillAdapter billAdapter = new BillAdapter(activity, bills, list);
        billAdapter.setLoadMoreListener(() -> calls[0]++);
        assertLoadsMoreOnceUntilReset(list, billAdapter, calls, billAdapter::resetLoadingMore);

        RecyclerView cardList = Screens.list(activity);
        BalanceCardAdapter cardAdapter = new BalanceCardAdapter(activity, cards, cardList);
        cardAdapter.setEndListener(() -> calls[0]++);
        assertLoadsMoreOnceUntilReset(cardList, cardAdapter, calls, cardAdapter::resetLoadingFlag);

        RecyclerView prepaidList = Screens.list(activity);
        PrepaidCardAdapter prepaidAdapter = new PrepaidCardAdapter(activity, prepaids, prepaidList);
        prepaidAdapter.setLoadMoreListener(() -> calls[0]++);
        assertLoadsMoreOnceUntilReset(prepaidList, prepaidAdapter, calls, prepaidAdapter::resetLoading);
    }

    @Test
    public void billStatusCodesGiveRowLabelsAndColours() {
        String[] labels = {"PENDING", "Process", "Failed", "Cancel", "Complete", "Cancel"};
        int[] colours = {R.color.pending_color, R.color.process_color, R.color.failed_color,
                R.color.cancel_color, R.color.success_color, R.color.cancel_color};
        ArrayList<Object> bills = new ArrayList<>();
        for (int status = 0; status <= 5; status++) {
            bills.add(bill(0, "Power", status, "Karim", "B-77", "TX-" + status));
        }
        Screens.show(list, new BillAdapter(activity, bills, list));
        // Taller than the screen, so all six rows are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int status = 0; status <= 5; status++) {
            View row = Screens.row(list, status);
            TextView label = row.findViewById(R.id.status_text);
            TextView trxId = row.findViewById(R.id.errorDetailText);
            assertEquals(labels[status], label.getText().toString());
            assertEquals(ContextCompat.getColor(activity, colours[status]), label.getCurrentTextColor());
            // Pending and process rows hide the TRXID line; the others show it.
            assertEquals(status < 2 ? View.GONE : View.VISIBLE, trxId.getVisibility());
            if (status >= 2) {
                assertEquals("TX-" + status, text(trxId));
            }
        }
    }

    @Test
    public void balanceCardStatusWithNotIsAnError() {
        Screens.show(list, new BalanceCardAdapter(activity, rows(card("NOT SOLD"), card("Sold")), list));
        View notSold = Screens.row(list, 0);
        View sold = Screens.row(list, 1);
        assertEquals(View.GONE, notSold.findViewById(R.id.li_card_subtitle).getVisibility());
        assertEquals(ContextCompat.getColor(activity, R.color.err_msg_dark),
                ((TextView) notSold.findViewById(R.id.li_card_status)).getCurrentTextColor());
        assertEquals(View.VISIBLE, sold.findViewById(R.id.li_card_subtitle).getVisibility());
        assertEquals("Valid 30 days", text(sold.findViewById(R.id.li_card_subtitle)));
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimaryDark),
                ((TextView) sold.findViewById(R.id.li_card_status)).getCurrentTextColor());
    }

    @Test
    public void receiptsSkipUnusableLines() throws Exception {
        // Bill: address "null", account name null or with "N/A", bill no "N/A"/"null", TRXID of <= 3 chars.
        Screens.prefs(activity).putString("KEY_address", "null").commit();
        PairedPrinter printer = new PairedPrinter();
        Screens.show(list, new BillAdapter(activity, rows(bill(0, "Power", 4, null, "Bill N/A", "abc"),
                bill(0, "Power", 4, "N/A", "null", "")), list));
        PairedPrinter.awaitConnection();
        for (int position = 0; position < 2; position++) {
            open(Screens.row(list, position)).findViewById(R.id.print_button).performClick();
            String receipt = printer.printed();
            assertTrue(receipt, receipt.contains(NO_ADDRESS) && receipt.contains("Account ID: ACC-42"));
            open(Screens.row(list, position)).findViewById(R.id.share_button).performClick();
            for (String text : new String[] {receipt, shared()}) {
                assertFalse(text, text.contains("Account Name") || text.contains("Bill No") || text.contains("TRXID"));
            }
        }
        // Balance and prepaid cards check the address alone: blank or "" is left out.
        Screens.prefs(activity).putString("KEY_address", "   ").commit();
        RecyclerView cards = Screens.list(activity);
        Screens.show(cards, new BalanceCardAdapter(activity, rows(card("Sold")), cards));
        PairedPrinter.awaitConnection();
        open(Screens.row(cards, 0)).findViewById(R.id.popup_btn_print).performClick();
        assertTrue(printer.printed().contains(NO_ADDRESS));

        Screens.prefs(activity).putString("KEY_address", "").commit();
        RecyclerView prepaids = Screens.list(activity);
        Screens.show(prepaids, new PrepaidCardAdapter(activity, rows(prepaid(0, "Top Up")), prepaids));
        PairedPrinter.awaitConnection();
        open(Screens.row(prepaids, 0)).findViewById(R.id.printBTN).performClick();
        assertTrue(printer.printed().contains(NO_ADDRESS));
    }

    @Test
    public void iconsFromServiceLogoThenDownloadsFileThenTextAvatar() throws Exception {
        DatabaseHelper database = new DatabaseHelper(activity);
        database.insertService("Gas", "titas.png", "7", "1", "0", "0", "0", "1", "1", "", "0", "");
        database.insertService("Water", "x", "8", "1", "0", "0", "0", "1", "1", "", "0", "");
        database.insertService("Power", "desco.png", "9", "1", "0", "0", "0", "1", "1", "", "0", "");
        png("titas.png", 9, 4);
        png("waterbill.png", 5, 7);
        png("topup.png", 6, 3);
        // Bill: LOGO file; LOGO under 3 chars, so the item name's file; no file, so a text avatar.
        Screens.show(list, new BillAdapter(activity, rows(bill(7, "Gas Bill", 4, "K", "B", "TX12345"),
                bill(8, "Water Bill", 4, "K", "B", "TX12345"), bill(9, "Power Bill", 4, "K", "B", "TX12345")), list));
        assertImage(Screens.row(list, 0), R.id.componentAvatarImageView, 9, 4);
        assertImage(Screens.row(list, 1), R.id.componentAvatarImageView, 5, 7);
        assertAvatar(Screens.row(list, 2), R.id.componentAvatarImageView, R.drawable.circle_primary, "POW");
        // Prepaid: the same, with the card brand's file and monogram (up to three letters).
        RecyclerView prepaids = Screens.list(activity);
        Screens.show(prepaids, new PrepaidCardAdapter(activity, rows(prepaid(7, "Any"), prepaid(8, "Top Up"),
                prepaid(9, "Robi Card"), prepaid(9, "Ab")), prepaids));
        assertImage(Screens.row(prepaids, 0), R.id.icon, 9, 4);
        assertImage(Screens.row(prepaids, 1), R.id.icon, 6, 3);
        assertAvatar(Screens.row(prepaids, 2), R.id.icon, R.drawable.iicon, "ROB");
        assertAvatar(Screens.row(prepaids, 3), R.id.icon, R.drawable.iicon, "AB");
        // Balance cards: "BC" until Downloads/<KEY_brand>/balancecard.png exists.
        RecyclerView cards = Screens.list(activity);
        Screens.show(cards, new BalanceCardAdapter(activity, rows(card("Sold")), cards));
        assertAvatar(Screens.row(cards, 0), R.id.li_card_image, R.drawable.shape_edit_text, "BC");
        png("balancecard.png", 8, 2);
        cards = Screens.list(activity);
        Screens.show(cards, new BalanceCardAdapter(activity, rows(card("Sold")), cards));
        assertImage(Screens.row(cards, 0), R.id.li_card_image, 8, 2);
    }

    @Test
    public void printersConnectBeforeAndroid12WithoutItsConnectPermission() throws Exception {
        PairedPrinter printer = new PairedPrinter();
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        RecyclerView cards = Screens.list(activity);
        RecyclerView prepaids = Screens.list(activity);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        try {
            Screens.show(list, new BillAdapter(activity, rows(bill(0, "Power", 4, "Karim", "B-77", "TX12345")), list));
            Screens.show(cards, new BalanceCardAdapter(activity, rows(card("Sold")), cards));
            Screens.show(prepaids, new PrepaidCardAdapter(activity, rows(prepaid(0, "Top Up")), prepaids));
            PairedPrinter.awaitConnection();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        open(Screens.row(list, 0)).findViewById(R.id.print_button).performClick();
        assertPrinted(printer.printed(), "Bill No: B-77");
        open(Screens.row(cards, 0)).findViewById(R.id.popup_btn_print).performClick();
        assertPrinted(printer.printed(), "Refer ID: R-8");
        open(Screens.row(prepaids, 0)).findViewById(R.id.printBTN).performClick();
        assertPrinted(printer.printed(), "PIN: 1234-5678");
    }

    @Test
    public void iconRowsCloseTheServiceCursorsTheyRead() throws Exception {
        List<Cursor> cursors = new ArrayList<>();
        DatabaseHelper recording = new DatabaseHelper(activity) {
            @Override
            public Cursor getServiceRequirements(String serviceID) {
                Cursor cursor = super.getServiceRequirements(serviceID);
                cursors.add(cursor);
                return cursor;
            }
        };
        RecyclerView[] lists = {list, Screens.list(activity), Screens.list(activity), Screens.list(activity)};
        RecyclerView.Adapter<?>[] adapters = {
                new BillAdapter(activity, rows(bill(7, "Gas Bill", 4, "K", "B", "TX12345")), lists[0]),
                new PrepaidCardAdapter(activity, rows(prepaid(7, "Top Up")), lists[1]),
                new PaymentHistoryAdapter(activity, new ArrayList<>(Arrays.asList(new PaymentItem("1", "t", "s", "1",
                        4, "Bill Pay", 7, "a", "b", "d", "x"))), lists[2]),
                new OrderAdapter2(activity, rows(new OrderItem("O1", "U1", "u@x", "A", "T", "018", "e", "a", "c", "p",
                        "1", "m", "R", 4, 7, "Bill Pay")), lists[3])};
        for (int i = 0; i < adapters.length; i++) {
            Field database = adapters[i].getClass().getDeclaredField("database");
            database.setAccessible(true);
            database.set(adapters[i], recording);
            Screens.show(lists[i], adapters[i]);
        }
        assertEquals(4, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    private static void assertLoadsMoreOnceUntilReset(RecyclerView list, RecyclerView.Adapter<?> adapter,
                                                      int[] calls, Runnable reset) {
        calls[0] = 0;
        Screens.show(list, adapter);
        assertEquals("not near the end yet", 0, calls[0]);
        list.scrollBy(0, 100000);
        assertEquals(1, calls[0]);
        list.scrollBy(0, -30);
        list.scrollBy(0, 30);
        assertEquals("once until reset", 1, calls[0]);
        reset.run();
        list.scrollBy(0, -30);
        assertEquals(2, calls[0]);
    }

    private static void assertPrinted(String receipt, String... lines) {
        assertTrue(receipt, receipt.contains(BRAND));
        for (String line : lines) {
            assertTrue(line + " in " + receipt, receipt.contains(line));
        }
    }

    private static void assertImage(View row, int id, int width, int height) {
        ImageView image = row.findViewById(id);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
        assertNull(image.getBackground());
    }

    private static void assertAvatar(View row, int id, int background, String text) {
        ImageView image = row.findViewById(id);
        assertEquals(background, shadowOf(image.getBackground()).getCreatedFromResId());
        // Robolectric's legacy graphics draw no glyphs: sameAs compares the size, i.e. the monogram's length.
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(AppHelper.createTextBitmap(text, 14)));
    }

    private static void png(String name, int width, int height) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), FOLDER);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Dialog open(View row) {
        row.performClick();
        return ShadowDialog.getLatestDialog();
    }

    private String shared() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static ArrayList<Object> rows(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static BillItem bill(int serviceId, String itemName, int status, String accountName, String billNo,
                                 String trxId) {
        return new BillItem(serviceId, itemName, "DESCO", "Electricity", "Prepaid meter", "Karim Uddin",
                accountName, "ACC-42", billNo, "1500", trxId, "R-9", "POS-7", "bKash", status, "Done",
                "2024-05-01 10:00");
    }

    private static CardItem card(String status) {
        return new CardItem("POS-7", "1711000000", "200", "Grameen", "R-8", "Recharge", "2024-05-02",
                "Valid 30 days", status);
    }

    private static PrepaidCard prepaid(int id, String brand) {
        return new PrepaidCard(id, brand, "Teletalk", "TT Ltd", "Scratch card", "50", "1234-5678", "R-7",
                "POS-7", "2024-05-03", "2025-05-03", "Unused");
    }
}
