package sbsRecharge.v4.net2xtreme;

import android.app.Activity;
import android.os.Bundle;

/** The support tickets' screen: keeps the user key that a tapped ticket hands on to ChatActivity. */
public class ComplainActivity extends Activity {
    public static String userKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userKey = getIntent().getStringExtra("KEY_userKey");
    }
}
