/*
 * Fills the home screen from saved preferences: it shows the stored server brand and lists the
 * stored address text, split into lines, in a vertical RecyclerView through AppListAdapter. Views
 * are looked up on the given activity, so that activity's layout must already be set.
 */
package app.printing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sbsRecharge.v4.net2xtreme.R;

public class HomeMenuController {
	private final RecyclerView recyclerView;
	private String address = "", brand = "";
	private final String addresses[];
	private final ArrayList items;
	private final AppListAdapter adapter;
	private final TextView brandView;
	public Activity activity;

	public HomeMenuController(Activity activity) {
		this.activity = activity;
		items = new ArrayList();

		SharedPreferences pref = this.activity.getSharedPreferences("MyPref",
				Context.MODE_PRIVATE);
		address = pref.getString("KEY_address", "");
		brand = pref.getString("KEY_server_brand", "");

		brandView = this.activity.findViewById(R.id.textBrand);
		brandView.setText(brand);

		// The separator is the literal " /nr", e.g. "A /nrB" yields two rows; an empty address
		// still yields one empty row.
		addresses = address.split(" /nr");
		for (int i = 0; i < addresses.length; i++) {
			items.add(new StringHolder(addresses[i]));
		}

		recyclerView = this.activity.findViewById(R.id.home_grid_view);

		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this.activity,
				RecyclerView.VERTICAL, false));

		adapter = new AppListAdapter(items);
		recyclerView.setAdapter(adapter);

		adapter.notifyDataSetChanged();
	}
}
