/*
 * Binds a list of brand entries to rows, each showing a name and a logo. The constructor reads the
 * saved brand once and fixes the folder under the public Downloads directory where logos are
 * looked for. bindView then checks for each entry's image file there and falls back to a generated
 * text bitmap. Entries must be BrandItem2 objects, since bindView casts them.
 */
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

import sbsRecharge.v4.net2xtreme.R;
import app.util.AppHelper;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandHolder> {

    private final Context context;

    /**
     * Replaced by the constructor argument, so a null argument leaves it null and getItemCount
     * returns 0.
     */
    private ArrayList items = new ArrayList();

    private final String downloadDir;

    public BrandAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;

        final SharedPreferences sharedPref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        final String brand = sharedPref.getString("KEY_brand", "none");
        // Computed once here, so a brand saved after construction is not picked up until a new
        // adapter is made. With no saved brand the folder name ends in "none".
        this.downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + brand;
    }

    public int getItemCount() {
        return (this.items != null) ? this.items.size() : 0;
    }

    public void onBindViewHolder(BrandHolder viewHolder, int position) {
        this.bindView(viewHolder, position);
    }

    public void bindView(BrandHolder holder, int position) {
        BrandItem2 item = (BrandItem2) this.items.get(position);
        String opNameTxt = item.getName();
        String imgName = item.getImageName();
        int opId = item.getId();

        // Each bind overwrites the view id, so a recycled row carries the id of the entry it now
        // shows.
        holder.logoView.setId(opId);
        holder.nameText.setText(opNameTxt);

        // Uses the downloaded logo if present, else a bitmap of the name's first letters
        String imgPath = downloadDir + "/" + imgName;
        if (new File(imgPath).exists()) {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.logoView.setBackgroundResource(R.drawable.bg_logo);
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            holder.logoView.setImageBitmap(bitmap);
            holder.logoView.setPadding(8, 8, 8, 8);
        } else {
            // Example: "Grameen Phone" becomes "GRAMEENPHONE" and then "GRA". A short name such as
            // "A B" gives "AB", because Math.min keeps substring within the length. An empty name
            // gives an empty prefix.
            String opPrefix = opNameTxt.toUpperCase().replaceAll(" ", "");
            opPrefix = opPrefix.substring(0, Math.min(3, opPrefix.length()));
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.logoView.setBackgroundResource(R.drawable.bg_no_logo);
            holder.logoView.setImageBitmap(AppHelper.createTextBitmap(opPrefix, 14.0f));
            holder.logoView.setPadding(8, 8, 8, 8);
        }
    }

    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand, parent, false);
        return new BrandHolder(view);
    }

    public class BrandHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView logoView;

        public BrandHolder(View view) {
            super(view);

            nameText = view.findViewById(R.id.textLabel);
            logoView = view.findViewById(R.id.imgViewLogo);
        }
    }
}
