/*
 * Robolectric tests launch MainActivity with the brand and address strings preset in MyPref and
 * check the home list it builds. The address string splits on "/nr" into one row per entry. An
 * entry whose text contains a known service name gets that service's icon, and any other entry
 * becomes a plain row with its icon container hidden. The first test also rebinds a recycled
 * holder to show that a row's icon visibility is restored.
 */
package sbsRecharge.v4.net2xtreme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.printing.AppListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void job01_launcherShowsBrandAndAddressRows() {
        MainActivity activity = start("Net2Xtreme",
                "WhatsApp:01711000000 /nrimo:01811000000 /nrDhaka office");

        assertEquals("Net2Xtreme", ((TextView) activity.findViewById(R.id.textBrand)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.home_grid_view);
        // Three "/nr"-separated entries produce three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        assertRow(list, 0, "01711000000", R.drawable.whatsapp100);
        assertRow(list, 1, "01811000000", R.drawable.imo100);
        assertRow(list, 2, "Dhaka office", 0);
        // The plain row recycled for the WhatsApp entry shows its icon again.
        RecyclerView.ViewHolder plain = list.findViewHolderForAdapterPosition(2);
        ((AppListAdapter) list.getAdapter()).bindViewHolder((AppListAdapter.AppViewHolder) plain, 0);
        assertEquals(View.VISIBLE, plain.itemView.findViewById(R.id.appListItemLayout).getVisibility());
    }

    /** Names match anywhere, any case, WhatsApp first; the label is the text between the first two colons. */
    @Test
    public void job01_addressEntryRules() {
        MainActivity activity = start("",
                "whatsapp 017 /nrIMO:018:x /nrWhatsApp:019 imo /nrTimor street /nrCall: 020");
        RecyclerView list = activity.findViewById(R.id.home_grid_view);

        assertRow(list, 0, "", R.drawable.whatsapp100);
        assertRow(list, 1, "018", R.drawable.imo100);
        assertRow(list, 2, "019 imo", R.drawable.whatsapp100);
        assertRow(list, 3, "", R.drawable.imo100);
        assertRow(list, 4, "Call: 020", 0);
    }

    private static MainActivity start(String brand, String address) {
        // The preferences are committed before the activity is built, so they are in place when
        // the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("KEY_server_brand", brand).putString("KEY_address", address).commit();
        // setup() runs the activity through create, start and resume, so the list is laid out and
        // its view holders exist.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** icon 0: a plain row, its icon container hidden. */
    private static void assertRow(RecyclerView list, int position, String label, int icon) {
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, which
        // would fail here with a NullPointerException.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(label, ((TextView) row.findViewById(R.id.appLabel)).getText().toString());
        View container = row.findViewById(R.id.appListItemLayout);
        if (icon == 0) {
            assertEquals(View.GONE, container.getVisibility());
        } else {
            assertEquals(View.VISIBLE, container.getVisibility());
            ImageView image = row.findViewById(R.id.appIcon);
            assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }
}
