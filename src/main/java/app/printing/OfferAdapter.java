/*
 * Shows offer rows in a RecyclerView, each with a title, description, price and an optional extra
 * discount and date range. The constructor reads the currency once from the shared preferences,
 * and bindItem appends it to prices and discounts. onCreateViewHolder inflates item_offer and
 * caches its views in an OfferHolder, and onBindViewHolder passes each holder to bindItem, which
 * decides which parts to fill in.
 */
package app.printing;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sbsRecharge.v4.net2xtreme.R;

public class OfferAdapter extends RecyclerView.Adapter {

    // initialize fields

    private Context context;
    private ArrayList items = new ArrayList<>();
    /**
     * Empty when no currency is stored, so a price of "50" then reads "@ 50 " with a trailing
     * space.
     */
    private String currency = "";

    // constructor

    public OfferAdapter(Context context, ArrayList items) {

        this.context = context;
        this.items = items;

        // get currency
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        currency = prefs.getString("KEY_currency", "");

    }

    /**
     * A null list reports zero rows.
     */
    @Override
    public int getItemCount() {

        // if there are items
        if (items != null) {
            // return size
            return items.size();

        } else {
            // return zero
            return 0;
        }

    }

    // bind it all here
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // binding
        bindItem((OfferHolder) viewHolder, position);

    } // end bind view holder

    /**
     * Each element must be an OfferItem, and its description and extra discount must be non-null,
     * since their lengths are read.
     */
    public void bindItem(OfferHolder holder, int position) {
        // get data from array list
        OfferItem item = (OfferItem) items.get(position);
        String title = item.getTitle();
        String description = item.getDescription();
        String display_price = item.getPrice();
        String extra_discount = item.getExtraDiscount();
        String date_from = item.getDateFrom();
        String date_to = item.getDateTo();

        // set data; a recycled row starts with no discount and its date range hidden
        holder.discountText.setText("");
        holder.container.setVisibility(View.GONE);
        // A description of one character or less counts as no offer and takes the else branch.
        if (description.length() > 1) {
            holder.subtitleText.setMaxLines(3);
            holder.subtitleText.setText(description);
            holder.titleText.setText(title);
            holder.priceText.setText("@ " + display_price + " " + currency);
            if (extra_discount.length() > 1) {
                // The currency follows the amount with no space, e.g. extra discount "10" and
                // currency "EUR" give "...Extra Discount 10EUR".
                holder.discountText.setText("Spacial Offer Extra Discount " + extra_discount + currency);
                // The range is shown only when both dates are longer than one character and
                // neither is the text "null"; e.g. a from date of "null" keeps the range container
                // hidden.
                if (!"null".equals(date_from) && date_from.length() > 1) {
                    if (!"null".equals(date_to) && date_to.length() > 1) {
                        holder.container.setVisibility(View.VISIBLE);
                        holder.rangeText.setText("from " + date_from + " to " + date_to);
                    }
                }
            }

        } else {
            // The reset above keeps a recycled row's old discount and range from showing here.
            holder.subtitleText.setMaxLines(1);
            holder.subtitleText.setText("No Offer");
            holder.titleText.setText(title);
            holder.priceText.setText("@ " + display_price + " " + currency);
        }

    }

    // inflating the view
    @Override
    public OfferHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflater instance
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer, parent, false);
        OfferHolder holder = new OfferHolder(view);
        return holder;

    }

    // define view holder
    public class OfferHolder extends RecyclerView.ViewHolder {

        // define views in the cardview
        public TextView titleText;
        public TextView subtitleText;
        public TextView priceText;
        public TextView discountText;
        public TextView rangeText;
        public TextView footerText;
        public LinearLayout container;

        // layout
        public OfferHolder(View view) {
            super(view);

            // bind views to fields
            container = view.findViewById(R.id.rangeContainer);
            subtitleText = view.findViewById(R.id.subtitleText);
            titleText = view.findViewById(R.id.titleText);
            priceText = view.findViewById(R.id.priceText);
            footerText = view.findViewById(R.id.footerText);
            discountText = view.findViewById(R.id.offerDiscountText);
            rangeText = view.findViewById(R.id.rangeText);

        }
    } // end class

}
