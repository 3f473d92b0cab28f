/*
 * Launcher activity. It inflates the main layout, then creates a HomeMenuController with itself
 * and keeps no reference to the controller.
 */
package sbsRecharge.v4.net2xtreme;

import android.app.Activity;
import android.os.Bundle;

import app.printing.HomeMenuController;

/** The launcher: the home menu. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new HomeMenuController(this);
    }
}
