package app.printing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

/**
 * Test helper: the screen that hands an adapter its rows, as the app's list screens do (a
 * RecyclerView whose LinearLayoutManager is set before the adapter is built).
 */
class Screens {

    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static SharedPreferences.Editor prefs(Context context) {
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
    }

    /** An empty list on the activity, ready for an adapter. */
    static RecyclerView list(Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        return list;
    }

    /** Sets the adapter and lays the list out at 480x800 px, so its rows are bound. */
    static RecyclerView show(RecyclerView list, RecyclerView.Adapter<?> adapter) {
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Binds the row shown at position from to the item at position to, as the list does with a recycled row. */
    @SuppressWarnings("unchecked")
    static View rebind(RecyclerView list, int from, int to) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(from);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, to);
        return holder.itemView;
    }
}
