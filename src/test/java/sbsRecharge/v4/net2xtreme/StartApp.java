/*
 * Seeds "MyPref" from system properties, builds MainActivity under Robolectric, then prints the
 * brand text and one line per home-menu row.
 */
package sbsRecharge.v4.net2xtreme;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric and prints the home menu (see README, "Start"):
 * -Dbrand and -Daddress go into "MyPref" first, as the app's login stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so both values are stored before the activity is built;
        // an unset property is stored as an empty string.
        context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("KEY_server_brand", System.getProperty("brand", ""))
                .putString("KEY_address", System.getProperty("address", "")).commit();

        // setup() runs the activity through create, start and resume, so its views are laid out
        // before they are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Brand: " + ((TextView) activity.findViewById(R.id.textBrand)).getText());
        RecyclerView list = activity.findViewById(R.id.home_grid_view);
        // getChildCount() counts only the child views the RecyclerView has attached, so rows that
        // were not laid out are not printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.appLabel);
            // isShown() is true only when this view and every ancestor are visible.
            boolean icon = list.getChildAt(i).findViewById(R.id.appListItemLayout).isShown();
            System.out.println("Row " + (i + 1) + ": " + label.getText() + (icon ? " (with icon)" : ""));
        }
    }
}
