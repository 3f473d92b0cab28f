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
 * Brand tiles that use a PNG from the downloads folder when one exists, and a text logo otherwise.
 */
public class BrandLogoAdapter extends RecyclerView.Adapter {

    // initialize fields

    private Context context;
    private ArrayList items = new ArrayList<>();
    private final String logoDirectory;

    // constructor

    public BrandLogoAdapter(Context context, ArrayList items) {

        this.context = context;
        this.items = items;
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Logos are read from Downloads/<brand>. When no brand is stored this is "Downloads/none".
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

        // binding
        bindItem((BrandLogoHolder) viewHolder, position);

    } // end bind view holder

    /**
     * Items must be BrandItem with a decimal id. Integer.parseInt throws NumberFormatException for
     * anything else.
     */
    public void bindItem(BrandLogoHolder holder, int position) {
        // get data from array list
        BrandItem item = (BrandItem) items.get(position);
        String id = item.getId();
        // The file name is the lowercased name with spaces, hyphens and underscores removed, so
        // "Big Mart-Co_2" becomes "bigmartco2.png".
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
        String logoPath = logoDirectory + "/" + fileName;
        // for checking we need to add extension .png
        if (!fileName.contains(".png")) {
            // A name that already contains ".png" anywhere is used without adding another
            // extension.
            logoPath = logoDirectory + "/" + fileName + ".png";
        }
        File file = new File(logoPath);
        if (file.exists()) {
            // set background
            holder.logoImage.setBackgroundResource(R.drawable.bg_logo);
            // set logo as image
            // decodeFile returns null for an unreadable file, leaving no bitmap on the logo
            // background.
            Bitmap logoBitmap = BitmapFactory.decodeFile(logoPath);
            holder.logoImage.setImageBitmap(logoBitmap);
            // Padding is in pixels, not dp.
            holder.logoImage.setPadding(8, 8, 8, 8);
        } else {
            // up to three letters of the name as a text logo
            String letters = item.getName().toUpperCase().replaceAll(" ", "");
            // Only spaces are stripped, so "big mart" gives "BIG". A shorter name is used whole,
            // and an empty name gives empty text.
            String text = letters.substring(0, Math.min(3, letters.length()));
            holder.logoImage.setBackgroundResource(R.drawable.bg_no_logo);
            holder.logoImage.setImageBitmap(AppHelper.createTextBitmap(text, 14.0F));
            holder.logoImage.setPadding(8, 8, 8, 8);
        }
    }

    // inflating the view
    @Override
    public BrandLogoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_logo, parent, false);
        BrandLogoHolder holder = new BrandLogoHolder(layoutView);
        return holder;
    }

    // define view holder
    public class BrandLogoHolder extends RecyclerView.ViewHolder {

        // define views in the cardview
        public ImageView logoImage;
        public TextView nameText;

        // a constructor
        public BrandLogoHolder(View v) {
            super(v);
            // bind views to fields
            logoImage = v.findViewById(R.id.logoImage);
            nameText = v.findViewById(R.id.logoName);
        }
    } // end class

}
