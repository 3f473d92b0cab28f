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
 * Provider tiles, built like the brand tiles: a PNG from the downloads folder if present, else up
 * to three letters.
 */
public class ProviderLogoAdapter extends RecyclerView.Adapter {

    // initialize fields

    private Context context;
    private ArrayList items = new ArrayList<>();

    private final String logoDirectory;

    // constructor
    public ProviderLogoAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Logos come from Downloads/<brand>, or Downloads/none when the key is absent.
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
        bindItem((ProviderLogoHolder) viewHolder, position);
    }

    /**
     * Items must be ProviderItem with a decimal id, or Integer.parseInt throws
     * NumberFormatException.
     */
    public void bindItem(ProviderLogoHolder holder, int position) {
        // get data from array list
        ProviderItem item = (ProviderItem) items.get(position);
        String id = item.getId();
        // The file name drops spaces, hyphens and underscores and is lowercased, so "Fast-Net Pro"
        // looks for "fastnetpro.png".
        String name = item.getName();
        // set id
        holder.logoImage.setId(Integer.parseInt(id));
        // set brand name
        holder.nameText.setText(name);
        // set text color
        holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.black));
        // prepare file name:
        String fileName = name.toLowerCase().replaceAll(" ", "").replaceAll("-", "")
            .replaceAll("_", "");
        // Create a image file name - for display:
        String logoPath = logoDirectory + "/" + fileName;
        // for checking we need to add extension .png
        if (!fileName.contains(".png")) {
            // The extension is skipped when ".png" already appears in the name.
            logoPath = logoDirectory + "/" + fileName + ".png";
        }
        File file = new File(logoPath);
        if (file.exists()) {
            // set background
            holder.logoImage.setBackgroundResource(R.drawable.bg_logo);
            // set as image
            // A file that cannot be decoded yields null, so the tile shows only its background.
            Bitmap logoBitmap = BitmapFactory.decodeFile(logoPath);
            holder.logoImage.setImageBitmap(logoBitmap);
            // The same pixel padding is used in both branches so tiles line up.
            holder.logoImage.setPadding(8, 8, 8, 8);
        } else {
            // up to three letters of the name as a text logo
            String letters = name.toUpperCase().replaceAll(" ", "");
            // Up to three characters after removing spaces, so "fast net" gives "FAS" and "ab"
            // gives "AB".
            String text = letters.substring(0, Math.min(3, letters.length()));
            holder.logoImage.setBackgroundResource(R.drawable.bg_no_logo);
            holder.logoImage.setImageBitmap(AppHelper.createTextBitmap(text, 14.0F));
            holder.logoImage.setPadding(8, 8, 8, 8);
        }
    }

    // inflating the view
    @Override
    public ProviderLogoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_logo, parent, false);
        ProviderLogoHolder holder = new ProviderLogoHolder(layoutView);
        return holder;
    }

    // define view holder
    public class ProviderLogoHolder extends RecyclerView.ViewHolder {

        // define views in the cardview
        public ImageView logoImage;
        public TextView nameText;

        public ProviderLogoHolder(View v) {
            super(v);
            // bind views to field
            logoImage = v.findViewById(R.id.logoImage);
            nameText = v.findViewById(R.id.logoName);

        }
    } // end class
}
