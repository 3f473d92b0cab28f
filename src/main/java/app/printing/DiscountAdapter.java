/*
 * Shows discount rows in a RecyclerView: onCreateViewHolder inflates item_discount and caches its
 * views in a DiscountHolder, and onBindViewHolder hands each holder to bindItem. bindItem fills in
 * the name, brand, amount and discount, and loads a country flag with Picasso. A brand of one
 * character or less is shown as having no offer.
 */
package app.printing;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import sbsRecharge.v4.net2xtreme.R;

public class DiscountAdapter extends RecyclerView.Adapter {

    // initialize fields

    private Context context;
    /**
     * Replaced by the caller's list in the constructor; every element must be a DiscountItem,
     * since bindItem casts it.
     */
    private ArrayList items = new ArrayList<>();
    private String currency = "";

    // constructor

    public DiscountAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;

        // get currency
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        currency = prefs.getString("KEY_currency", "");

    }

    /**
     * A null list reports zero rows instead of throwing.
     */
    @Override
    public int getItemCount() {
        // count items
        if (items != null) {
            return items.size();

        } else return 0;
    }

    // bind it all here
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // bind data
        bindItem((DiscountHolder) viewHolder, position);

    }

    /**
     * Brand and country code must be non-null, as their length and lower-case form are read. Both
     * branches set every text view, so a recycled row keeps nothing from its previous item; e.g.
     * brand "A" (length 1) shows "No Offer", while "AB" shows the brand.
     */
    public void bindItem(DiscountHolder vh, int position) {
        // get data from array list
        DiscountItem item = (DiscountItem) items.get(position);
        // define
        String brand = item.getBrand();
        String name = item.getName();
        // Lower-cased with Locale.ROOT when building the flag path, so a code such as "IT" gives
        // "it" under every device locale, including Turkish.
        String country_code = item.getCountryCode();
        String amount = item.getAmount();
        String discount = item.getDiscount();
        // check if there is an offer
        if (brand.length() > 1) {
            // flag
            Picasso.get().load("https://assets.example/img/flags/" + country_code.toLowerCase(Locale.ROOT) + ".png").into(vh.flagImage);
            // set data to fields (this is the content of view )
            vh.nameText.setMaxLines(1);
            vh.nameText.setText(name);
            vh.brandText.setMaxLines(1);
            vh.brandText.setText(brand);
            vh.amountText.setText("Amout: " + amount);
            // The discount is shown as given with a percent sign appended, e.g. "5" gives
            // "discount: 5%".
            vh.discountText.setText("discount: " + discount + "%");
        } else {
            // flag
            Picasso.get().load("https://assets.example/img/flags/" + country_code.toLowerCase(Locale.ROOT) + ".png").into(vh.flagImage);
            // set data to fields (this is the content of view )
            vh.nameText.setMaxLines(1);
            vh.nameText.setText(name);
            vh.brandText.setMaxLines(1);
            vh.brandText.setText("No Offer");
            vh.amountText.setText("Amout: " + amount);
            vh.discountText.setText("discount: " + discount + "%");
        }
    }

    // inflating the view
    @Override
    public DiscountHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflater instance
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discount, parent, false);
        DiscountHolder viewHolder = new DiscountHolder(layoutView);

        return viewHolder;

    }

    // define view holder
    public class DiscountHolder extends RecyclerView.ViewHolder {

        // define views in the cardview
        public TextView nameText;
        public TextView brandText;
        public TextView amountText;
        public TextView discountText;
        public TextView secondaryText;
        public TextView tertiaryText;
        public ImageView flagImage;

        // a constructor
        public DiscountHolder(View v) {
            super(v);

            // bind views to fields
            nameText = v.findViewById(R.id.nameText);
            // The brand goes into the layout's subtitleText view and the amount into its titleText
            // view.
            brandText = v.findViewById(R.id.subtitleText);
            amountText = v.findViewById(R.id.titleText);
            discountText = v.findViewById(R.id.discountText);
            flagImage = v.findViewById(R.id.flagImage);
            secondaryText = v.findViewById(R.id.secondaryText);
            tertiaryText = v.findViewById(R.id.tertiaryText);

        } // end constructor

    } // end class

}
