/*
 * Drives the notice, printer, history, ticket, chat and print-job screens under Robolectric. Tests
 * build real activities or plain RecyclerViews, give the adapters hand-made items, and read back
 * row and dialog texts, colours, sizes and started intents. Notice status is stored through
 * DatabaseHelper, so tests that press OK or Open then check the stored value with noticeStatus.
 * Each click's result is taken from Robolectric's latest dialog, latest toast or next started
 * activity. The paging test scrolls 80-item lists to check that every adapter calls its load-more
 * listener once until it is reset.
 */
package app.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.IntFunction;

import sbsRecharge.v4.net2xtreme.AllNoticeActivity;
import sbsRecharge.v4.net2xtreme.ChatActivity;
import sbsRecharge.v4.net2xtreme.ComplainActivity;

import sbsRecharge.v4.net2xtreme.R;

@RunWith(RobolectricTestRunner.class)
public class NoticeTicketAdaptersTest {

    /**
     * Robolectric's application context, shared by every DatabaseHelper here and by the
     * notification and preference checks, so data written through one is seen by the others.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void job02_notificationTapOpensNoticeList() {
        // Stored with notice id "7" and status "1", which the list shows as Unread.
        new DatabaseHelper(context).insertNotice("09:00", "Power cut", "Office closed", "7", "1");

        NotificationHelper helper = new NotificationHelper(context);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel must already exist, with high importance, once the helper has been
        // constructed.
        NotificationChannel channel = manager.getNotificationChannel("sbsRecharge.v4.net2xtreme");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());

        // Posts under notification id 3, which is then used to look it up. The user key "u-2" has
        // to travel inside the tap intent.
        helper.showNotification(3, 1, "New notice", "Office closed", "u-2");
        Notification posted = shadowOf(manager).getNotification(3);
        assertEquals("New notice", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("sbsRecharge.v4.net2xtreme", posted.getChannelId());

        // The pending intent's saved intent is launched as a real activity. This proves the tap
        // opens the notice list and sets AllNoticeActivity.userKey.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        Activity notices = openNotices(tap);
        assertEquals("u-2", AllNoticeActivity.userKey);
        View row = Screens.row(noticeList(notices), 0);
        assertEquals("Power cut", text(row, R.id.noticeSenderText));
        assertEquals("Office closed", text(row, R.id.noticeText));
        assertEquals("Unread", text(row, R.id.statusText));
    }

    @Test
    public void job03_noticeListDetailsOkAndOpenMarkAndReopen() {
        DatabaseHelper db = new DatabaseHelper(context);
        // Two notices: id "2" with status "0", shown as Read, and id "1" with status "1", shown as
        // Unread. Row 0 is notice "2", as the detail dialog's 09:00 time confirms.
        db.insertNotice("09:00", "Power cut", "Office closed", "2", "0");
        db.insertNotice("08:00", "Rates", "New rates", "1", "1");
        Activity notices = openNotices(new Intent(context, AllNoticeActivity.class).putExtra("KEY_userKey", "u-3"));
        RecyclerView list = noticeList(notices);
        assertEquals("Read", text(Screens.row(list, 0), R.id.statusText));
        assertEquals("Unread", text(Screens.row(list, 1), R.id.statusText));

        // Detail opens a dialog with labelled time, sender and message. OK closes it, changes
        // status "0" to "1", and restarts the list for the same user key while the old activity
        // finishes.
        Screens.row(list, 0).findViewById(R.id.detailButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Time: 09:00", text(dialog, R.id.timeText));
        assertEquals("Sender: Power cut", text(dialog, R.id.noticeSenderText));
        assertEquals("Message: Office closed", text(dialog, R.id.noticeText));
        dialog.findViewById(R.id.okBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", noticeStatus("2"));
        Intent reopen = assertReopened(notices, "u-3");

        // The restarted list now shows notice "2" as Unread. Open changes it back to "0" and
        // restarts the screen again.
        Activity again = openNotices(reopen);
        View row = Screens.row(noticeList(again), 0);
        assertEquals("Unread", text(row, R.id.statusText));
        row.findViewById(R.id.openButton).performClick();
        assertEquals("0", noticeStatus("2"));
        assertReopened(again, "u-3");
    }

    @Test
    public void job03_readLabelsAndStatusFlip() {
        Activity activity = Screens.activity();
        RecyclerView list = Screens.list(activity);
        ArrayList<Object> items = new ArrayList<>();
        // Only "0" reads as Read. "1", "2" and the empty string all read as Unread.
        for (String status : Arrays.asList("0", "1", "2", "")) {
            items.add(new NoticeItem2("t", "s", "m", status, "id"));
        }
        Screens.show(list, new NoticeAdapter2(activity, items, list));
        assertEquals("Read", text(Screens.row(list, 0), R.id.statusText));
        for (int i = 1; i < 4; i++) {
            assertEquals("Unread", text(Screens.row(list, i), R.id.statusText));
        }

        DatabaseHelper db = new DatabaseHelper(context);
        // updateNoticeStatus is given the current status and toggles it: "0" becomes "1", while
        // "1" and any other value, such as "7" or "-2", becomes "0".
        String[] before = {"0", "1", "7", "-2"};
        String[] after = {"1", "0", "0", "0"};
        for (int i = 0; i < before.length; i++) {
            // The fourth argument is the notice id and the fifth the status. The ids "n0" to "n3"
            // keep the four rows apart for the later lookup.
            db.insertNotice("t", "s", "m", "n" + i, before[i]);
            db.updateNoticeStatus("n" + i, before[i]);
        }
        for (int i = 0; i < before.length; i++) {
            assertEquals("status " + before[i], after[i], noticeStatus("n" + i));
        }
    }

    @Test
    public void job03_okLeavesNoticeNotZeroAlone() {
        new DatabaseHelper(context).insertNotice("08:00", "Rates", "New rates", "5", "1");
        Activity notices = openNotices(new Intent(context, AllNoticeActivity.class).putExtra("KEY_userKey", "u-3"));
        Screens.row(noticeList(notices), 0).findViewById(R.id.detailButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.okBtn).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("1", noticeStatus("5"));
        assertNull(shadowOf(notices).getNextStartedActivity());
        assertFalse(notices.isFinishing());
    }

    @Test
    public void job08_printerChoiceConfirmSavesAndMarksSet() {
        Activity activity = Screens.activity();
        // Two paired printers, with ids AA:AA and BB:BB. With no printer saved, both rows say
        // Paired.
        RecyclerView list = printers(activity);
        for (int i = 0; i < 2; i++) {
            assertEquals("Paired", text(Screens.row(list, i), R.id.printerPairedStatus));
        }

        // Tapping row 1 toasts the name straight after "Selected printer", with no space. The
        // dialog shows the name and the address on two lines.
        Screens.row(list, 1).performClick();
        assertEquals("Selected printerPOS-80", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("POS-80\nBB:BB", text(dialog, R.id.printer_dialog_details));
        dialog.findViewById(R.id.confirm_device_yes_btn).performClick();
        assertFalse(dialog.isShowing());

        // Confirm stores the address under printer_id and the name under printer_name in the
        // "MyPref" preferences.
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        assertEquals("BB:BB", prefs.getString("printer_id", null));
        assertEquals("POS-80", prefs.getString("printer_name", null));
        // A fresh layout rebinds the rows, so the checked radio button and the Set label now
        // follow the saved printer, while row 0 stays unchecked and Paired.
        relayout(list);
        assertTrue(radio(Screens.row(list, 1)).isChecked());
        assertEquals("Set", text(Screens.row(list, 1), R.id.printerPairedStatus));
        assertFalse(radio(Screens.row(list, 0)).isChecked());
        assertEquals("Paired", text(Screens.row(list, 0), R.id.printerPairedStatus));
    }

    @Test
    public void job08_cancelSavesNothingAndSetNeedsNameAndId() {
        Activity activity = Screens.activity();
        // the name of one printer with the id of the other marks neither
        Screens.prefs(activity).putString("printer_name", "POS-58").putString("printer_id", "BB:BB").commit();
        // Neither row is marked, because a saved printer only counts when both its name and its id
        // match the same row.
        RecyclerView list = printers(activity);
        for (int i = 0; i < 2; i++) {
            assertFalse(radio(Screens.row(list, i)).isChecked());
            assertEquals("Paired", text(Screens.row(list, i), R.id.printerPairedStatus));
        }

        // Cancel closes the dialog and leaves both saved values as they were, mismatched pair
        // included.
        Screens.row(list, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_device_cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        assertEquals("BB:BB", prefs.getString("printer_id", null));
        assertEquals("POS-58", prefs.getString("printer_name", null));
    }

    @Test
    public void job16_historyRowsAndDialog() {
        Activity activity = Screens.activity();
        RecyclerView list = Screens.list(activity);
        ArrayList<Object> items = new ArrayList<>();
        items.add(new HistoryItem("Recharge", "Admin", "Done", "2024-05-01"));
        // A null item makes the adapter draw its loading row, which has an indeterminate progress
        // bar.
        items.add(null);
        Screens.show(list, new HistoryAdapter(activity, items, list));
        View row = Screens.row(list, 0);
        assertEquals("Recharge", text(row, R.id.titleText));
        assertEquals("Admin", text(row, R.id.senderText));
        assertEquals("Done", text(row, R.id.complainMessage));
        assertEquals("2024-05-01", text(row, R.id.dateText));
        assertTrue(progress(Screens.row(list, 1), R.id.progressBar).isIndeterminate());

        // Tapping a row opens a dialog that repeats the row's four texts. The positive button
        // dismisses it.
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Recharge", text(dialog, R.id.dialogTitleText));
        assertEquals("Admin", text(dialog, R.id.senderText));
        assertEquals("Done", text(dialog, R.id.complainMessage));
        assertEquals("2024-05-01", text(dialog, R.id.dialogDateText));
        dialog.findViewById(R.id.positiveBtn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void job17_ticketTapOpensChatWithUserKeyAndComplainId() {
        // ComplainActivity is started with a user key so the ticket adapter can pass it on to the
        // chat screen.
        Intent start = new Intent(context, ComplainActivity.class).putExtra("KEY_userKey", "u-17");
        Activity complain = Robolectric.buildActivity(ComplainActivity.class, start).setup().get();
        RecyclerView list = Screens.list(complain);
        ArrayList<Object> items = new ArrayList<>();
        items.add(new TicketItem("C-11", "Printer jam", "snip", "Paper stuck", "01/02", 1));
        items.add(null);
        Screens.show(list, new TicketAdapter(complain, items, list));
        View row = Screens.row(list, 0);
        assertEquals("Printer jam", text(row, R.id.subjectText));
        assertEquals("Paper stuck", text(row, R.id.complainText));
        assertEquals("01/02", text(row, R.id.complainDateText));
        assertEquals("Open", text(row, R.id.complainStatusText));
        assertTrue(progress(Screens.row(list, 1), R.id.progressBar).isIndeterminate());

        // A ticket tap starts ChatActivity with the hosting activity's user key and the ticket's
        // first field as the complaint id. The chat then uses that id as its title.
        row.performClick();
        Intent chat = shadowOf(complain).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u-17", chat.getStringExtra("KEY_userKey"));
        assertEquals("C-11", chat.getStringExtra("KEY_complainId"));
        Activity opened = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertEquals("C-11", opened.getTitle().toString());
    }

    @Test
    public void job17_ticketStatusLabelsAndColours() {
        Activity activity = Screens.activity();
        RecyclerView list = Screens.list(activity);
        ArrayList<Object> items = new ArrayList<>();
        // One row for each status from 0 to 5, so a row's position equals its status.
        for (int status = 0; status <= 5; status++) {
            items.add(new TicketItem("C", "s", "n", "t", "d", status));
        }
        Screens.show(list, new TicketAdapter(activity, items, list));
        String[] labels = {"", "Open", "Answered", "In Progress", "On Hold", "Close"};
        // Index 0 is unused. Statuses 3 and 4 share a colour, and only Close (5) gets an 11sp
        // label against 10sp for the others.
        int[] colours = {0, R.color.yellow, R.color.colorGreen, R.color.yellow2, R.color.yellow2, R.color.gray};
        float[] sizes = {0, 10, 10, 10, 10, 11};
        for (int status = 1; status <= 5; status++) {
            TextView label = Screens.row(list, status).findViewById(R.id.complainStatusText);
            assertEquals(labels[status], label.getText().toString());
            assertEquals("colour " + status, ContextCompat.getColor(activity, colours[status]),
                    label.getCurrentTextColor());
            // Sizes are compared in pixels: the expected sp value is converted through the display
            // metrics, with a tolerance of 0.01.
            assertEquals("size " + status, sp(activity, sizes[status]), label.getTextSize(), 0.01f);
        }
        // any other code leaves the label as the layout has it
        assertEquals(labels[0], text(Screens.row(list, 0), R.id.complainStatusText));
    }

    @Test
    public void job18_chatOpensForComplaintAndDrawsBubbles() {
        // The chat is opened with only a complaint id and no user key.
        Intent intent = new Intent(context, ChatActivity.class).putExtra("KEY_complainId", "C-18");
        Activity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("C-18", chat.getTitle().toString());

        ListView chatList = chat.findViewById(R.id.chatList);
        ArrayList<Object> items = new ArrayList<>();
        // The bubble drawable depends on both sender role and side: the admin's right-hand
        // message, the reseller's right-hand message and the left-hand message each get a
        // different one.
        items.add(new NoticeItem("Super Admin", "Alice", "Hello", "right"));
        items.add(new NoticeItem("Reseller", "Bob", "Hi", "right"));
        items.add(new NoticeItem("Reseller", "Carl", "Yo", "left"));
        NoticeAdapter adapter = new NoticeAdapter(chat, items);
        chatList.setAdapter(adapter);
        int[] bubbles = {R.drawable.chat_bubble_right, R.drawable.chat_bubble_right_other,
                R.drawable.chat_bubble_left};
        String[] senders = {"Super Admin Alice", "Reseller Bob", "Reseller Carl"};
        for (int i = 0; i < 3; i++) {
            // getView is called directly with no recycled view, so each row is inflated fresh and
            // needs no layout pass.
            View row = adapter.getView(i, null, chatList);
            LinearLayout bubble = row.findViewById(R.id.bubble);
            assertEquals("bubble " + i, bubbles[i], shadowOf(bubble.getBackground()).getCreatedFromResId());
            // Right-hand bubbles have gravity RIGHT and their container is aligned to the parent's
            // right edge; the left-hand one mirrors this. The sender line joins role and name with
            // a space.
            int gravity = i < 2 ? Gravity.RIGHT : Gravity.LEFT;
            assertEquals(gravity, ((LinearLayout.LayoutParams) bubble.getLayoutParams()).gravity);
            RelativeLayout.LayoutParams container = (RelativeLayout.LayoutParams)
                    row.findViewById(R.id.notice_view_container).getLayoutParams();
            int[] rules = container.getRules();
            assertEquals(i < 2, rules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0);
            assertEquals(i == 2, rules[RelativeLayout.ALIGN_PARENT_LEFT] != 0);
            assertEquals(senders[i], text(row, R.id.notice_view_sender));
            assertEquals(((NoticeItem) items.get(i)).getMessage(), text(row, R.id.notice_view_message));
        }
    }

    @Test
    public void job22_printJobRowsAndLoadingRow() {
        Activity activity = Screens.activity();
        RecyclerView list = Screens.list(activity);
        ArrayList<Object> items = new ArrayList<>();
        // A print-job row shows the first two fields. Below them is a two-line detail that joins
        // the third and fourth fields, then the fifth and sixth, each pair with a comma.
        items.add(new DetailedItem("report.pdf", "12", "A4", "Color", "2024-05-01", "Printed"));
        items.add(null);
        Screens.show(list, new PaginatedAdapter(activity, items, list));
        View row = Screens.row(list, 0);
        assertEquals("report.pdf", text(row, R.id.detailedItemTitle));
        assertEquals("12", text(row, R.id.detailedItemSubtitle));
        assertEquals("A4, Color\n2024-05-01, Printed", text(row, R.id.detailedItemMoreDetail));
        assertTrue(progress(Screens.row(list, 1), R.id.loadingBar).isIndeterminate());
    }

    @Test
    public void job25_loadMoreOnceNearEndAndAgainAfterReset() {
        Activity activity = Screens.activity();
        // One counter per adapter kind, each incremented by that adapter's load-more listener.
        int[] calls = new int[4];

        RecyclerView history = Screens.list(activity);
        HistoryAdapter historyAdapter = new HistoryAdapter(activity,
                rows(i -> new HistoryItem("t" + i, "s", "m", "d")), history);
        historyAdapter.setLoadMoreListener(() -> calls[0]++);
        // Expected counts: none after layout or a small scroll, one after jumping to the end, and
        // still one after scrolling back, because the adapter blocks further calls until
        // resetLoading.
        assertEquals("history", "0 0 1 1", scrollCalls(history, historyAdapter, calls, 0));
        historyAdapter.resetLoading();
        // After the reset, a small scroll back is enough to fire again, since the list is still
        // near its end.
        history.scrollBy(0, -20);
        assertEquals(2, calls[0]);

        RecyclerView notices = Screens.list(activity);
        NoticeAdapter2 noticeAdapter = new NoticeAdapter2(activity,
                rows(i -> new NoticeItem2("t", "s", "m" + i, "1", "n" + i)), notices);
        noticeAdapter.setLoadMoreListener(() -> calls[1]++);
        assertEquals("notices", "0 0 1 1", scrollCalls(notices, noticeAdapter, calls, 1));
        noticeAdapter.resetLoading();
        notices.scrollBy(0, -20);
        assertEquals(2, calls[1]);

        RecyclerView jobs = Screens.list(activity);
        PaginatedAdapter jobAdapter = new PaginatedAdapter(activity,
                rows(i -> new DetailedItem("f" + i, "1", "A4", "BW", "d", "ok")), jobs);
        jobAdapter.setLoadMoreListener(() -> calls[2]++);
        assertEquals("print jobs", "0 0 1 1", scrollCalls(jobs, jobAdapter, calls, 2));
        jobAdapter.resetLoading();
        jobs.scrollBy(0, -20);
        assertEquals(2, calls[2]);

        RecyclerView tickets = Screens.list(activity);
        TicketAdapter ticketAdapter = new TicketAdapter(activity,
                rows(i -> new TicketItem("C" + i, "s", "n", "t", "d", 1)), tickets);
        ticketAdapter.setLoadMoreListener(() -> calls[3]++);
        assertEquals("tickets", "0 0 1 1", scrollCalls(tickets, ticketAdapter, calls, 3));
        ticketAdapter.resetLoading();
        tickets.scrollBy(0, -20);
        assertEquals(2, calls[3]);
        // A second scroll without a reset adds no call.
        tickets.scrollBy(0, -20);
        assertEquals(2, calls[3]);
    }

    /** Lays the list out, scrolls a little, to the end, then back; the listener's count after each. */
    private static String scrollCalls(RecyclerView list, RecyclerView.Adapter<?> adapter, int[] calls, int i) {
        // Counts are joined with spaces so one assertion reports the whole sequence when it fails.
        StringBuilder seen = new StringBuilder();
        Screens.show(list, adapter);
        seen.append(calls[i]);
        list.scrollBy(0, 20);
        seen.append(' ').append(calls[i]);
        // RecyclerView stops a scroll of a million pixels at the end of the list, so this always
        // reaches the last rows.
        list.scrollBy(0, 1_000_000);
        seen.append(' ').append(calls[i]);
        list.scrollBy(0, -20);
        return seen.append(' ').append(calls[i]).toString();
    }

    /**
     * Builds 80 rows from the index-to-item function, enough that the first 20-pixel scroll does
     * not reach the load-more point.
     */
    private static ArrayList<Object> rows(IntFunction<Object> row) {
        ArrayList<Object> items = new ArrayList<>();
        for (int i = 0; i < 80; i++) {
            items.add(row.apply(i));
        }
        return items;
    }

    /**
     * Whatever printer is saved in the preferences when this runs decides which row is marked.
     */
    private static RecyclerView printers(Activity activity) {
        RecyclerView list = Screens.list(activity);
        ArrayList<Object> printers = new ArrayList<>();
        printers.add(new StringPair("POS-58", "AA:AA"));
        printers.add(new StringPair("POS-80", "BB:BB"));
        return Screens.show(list, new PrinterListAdapter(activity, printers));
    }

    /**
     * setup runs create, start and resume, so the intent's extras have been read before the
     * activity is returned.
     */
    private static Activity openNotices(Intent intent) {
        return Robolectric.buildActivity(AllNoticeActivity.class, intent).setup().get();
    }

    private static RecyclerView noticeList(Activity notices) {
        return relayout(notices.findViewById(R.id.noticeList));
    }

    /**
     * Forces a 480 by 800 measure and layout so RecyclerView binds the visible rows. It is also
     * used to rebind them after the saved printer changes.
     */
    private static RecyclerView relayout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Checks that the activity restarted itself with the same user key and is finishing, then
     * returns the intent so the test can launch it.
     */
    private static Intent assertReopened(Activity notices, String userKey) {
        Intent intent = shadowOf(notices).getNextStartedActivity();
        assertEquals(AllNoticeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(userKey, intent.getStringExtra("KEY_userKey"));
        assertTrue(notices.isFinishing());
        return intent;
    }

    /**
     * Scans every notice for the id and returns its status, or null when no notice matches.
     * Try-with-resources closes the cursor on both return paths.
     */
    private String noticeStatus(String noticeId) {
        try (Cursor cursor = new DatabaseHelper(context).getNotices()) {
            while (cursor.moveToNext()) {
                if (noticeId.equals(cursor.getString(cursor.getColumnIndexOrThrow("NOTICE_ID")))) {
                    return cursor.getString(cursor.getColumnIndexOrThrow("NOTICE_STATUS"));
                }
            }
        }
        return null;
    }

    /**
     * Converts an sp size to pixels for the current display, the unit that TextView.getTextSize
     * reports.
     */
    private static float sp(Context context, float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Both overloads cast to TextView, so an id that names another kind of view fails with
     * ClassCastException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static RadioButton radio(View row) {
        return row.findViewById(R.id.printer_item_radio);
    }

    private static ProgressBar progress(View row, int id) {
        return row.findViewById(id);
    }
}
