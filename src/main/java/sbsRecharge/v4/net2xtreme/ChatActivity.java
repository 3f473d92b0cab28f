package sbsRecharge.v4.net2xtreme;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import app.printing.NoticeAdapter;

/** The chat of the complaint it is handed (KEY_complainId), drawn by NoticeAdapter. */
public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setTitle(getIntent().getStringExtra("KEY_complainId"));
        ((ListView) findViewById(R.id.chatList)).setAdapter(new NoticeAdapter(this, new ArrayList()));
    }
}
