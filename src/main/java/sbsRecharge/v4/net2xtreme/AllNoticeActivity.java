/*
 * Shows every stored notice. It reads the rows from DatabaseHelper's notices cursor into
 * NoticeItem2 objects, then gives the list and the RecyclerView to NoticeAdapter2. The user key
 * from the launching intent is kept in a static field for other classes to read.
 */
package sbsRecharge.v4.net2xtreme;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.printing.DatabaseHelper;
import app.printing.NoticeAdapter2;
import app.printing.NoticeItem2;

/** The stored notices, opened by a notification and by the notice list's own buttons. */
public class AllNoticeActivity extends Activity {
    /**
     * Static, so it holds the key from the most recent launch. It is null when the intent carried
     * no KEY_userKey extra.
     */
    public static String userKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before findViewById below; without it the lookup returns null.
        setContentView(R.layout.activity_all_notice);
        userKey = getIntent().getStringExtra("KEY_userKey");

        ArrayList items = new ArrayList();
        Cursor cursor = new DatabaseHelper(this).getNotices();
        // moveToNext walks from before the first row, so an empty cursor leaves the list empty.
        // getColumnIndexOrThrow throws if a named column is absent.
        while (cursor.moveToNext()) {
            items.add(new NoticeItem2(cursor.getString(cursor.getColumnIndexOrThrow("TIME")),
                    cursor.getString(cursor.getColumnIndexOrThrow("SUBJECT")),
                    cursor.getString(cursor.getColumnIndexOrThrow("MESSAGE")),
                    cursor.getString(cursor.getColumnIndexOrThrow("NOTICE_STATUS")),
                    cursor.getString(cursor.getColumnIndexOrThrow("NOTICE_ID"))));
        }
        // Closed only after every row's strings have been copied into items, so the adapter never
        // touches the cursor.
        cursor.close();

        RecyclerView recyclerView = findViewById(R.id.noticeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new NoticeAdapter2(this, items, recyclerView));
    }
}
