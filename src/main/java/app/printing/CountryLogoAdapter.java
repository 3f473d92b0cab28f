package app.printing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.util.AppHelper;

import sbsRecharge.v4.net2xtreme.R;

/**
 * Country tiles with a downloaded PNG logo or a text fallback of up to three letters.
 */
public class CountryLogoAdapter extends RecyclerView.Adapter {

    // define fields

    private Context context;
    private ArrayList items = new ArrayList<>();

    private final String logoDirectory;

    // constructor
    public CountryLogoAdapter(Context context, ArrayList items) {

        this.context = context;
        this.items = items;
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Logos come from Downloads/<brand>, or Downloads/none when no brand is stored.
        String brand = prefs.getString("KEY_brand", "none");
        logoDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            + "/" + brand;

    }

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

    // binding it all here
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((CountryLogoHolder) viewHolder, position);
    }

    /**
     * Items must be CountryItem with a decimal id, or Integer.parseInt throws
     * NumberFormatException.
     */
    public void bindItem(CountryLogoHolder holder, int position) {
        // get data from array list
        CountryItem item = (CountryItem) items.get(position);
        String id = item.getId();
        // Lowercased, with spaces, hyphens and underscores removed, so "New Zealand" looks for
        // "newzealand.png".
        String name = item.getName();
        // set id
        holder.logoImage.setId(Integer.parseInt(id));
        // set brand name
        holder.nameText.setText(name);
        // set text color
        holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.black));
        // prepare file name
        String fileName = name.toLowerCase().replaceAll(" ", "").replaceAll("-", "")
            .replaceAll("_", "");
        String logoPath = logoDirectory + "/" + fileName;
        // for checking we need to add extension .png
        if (!fileName.contains(".png")) {
            // The extension is added only if the name does not already contain ".png".
            logoPath = logoDirectory + "/" + fileName + ".png";
        }
        File file = new File(logoPath);
        if (file.exists()) {
            // set background
            holder.logoImage.setBackgroundResource(R.drawable.bg_logo);
            // set logo as image
            // A file that cannot be decoded gives a null bitmap and an empty logo on its
            // background.
            Bitmap logoBitmap = BitmapFactory.decodeFile(logoPath);
            holder.logoImage.setImageBitmap(logoBitmap);
            holder.logoImage.setPadding(8, 8, 8, 8);
        } else {
            // up to three letters of the name as a text logo
            String letters = name.toUpperCase().replaceAll(" ", "");
            // Up to three characters after removing spaces, so "new zealand" gives "NEW".
            String text = letters.substring(0, Math.min(3, letters.length()));
            holder.logoImage.setBackgroundResource(R.drawable.bg_no_logo);
            holder.logoImage.setImageBitmap(AppHelper.createTextBitmap(text, 14.0F));
            holder.logoImage.setPadding(8, 8, 8, 8);
        }
    }

    // inflating the view
    @Override
    public CountryLogoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_logo, parent, false);
        CountryLogoHolder holder = new CountryLogoHolder(layoutView);
        return holder;

    }

    // define view holder
    public class CountryLogoHolder extends RecyclerView.ViewHolder {

        // define views in the cardview
        public ImageView logoImage;
        public TextView nameText;

        public CountryLogoHolder(View view) {
            super(view);
            // bind views to field
            logoImage = view.findViewById(R.id.logoImage);
            nameText = view.findViewById(R.id.logoName);

        }
    } // end class
}
