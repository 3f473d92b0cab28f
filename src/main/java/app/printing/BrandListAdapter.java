/*
 * Shows brand entries as rows of a logo and a name, where each logo is read from a file in a
 * per-brand folder under the public Downloads directory. The constructor reads the brand from the
 * MyPref preferences once and fixes the folder path. bindItem then joins that path with each
 * item's image name, and when no such file exists it draws a short monogram on a gray circle
 * instead. onBindViewHolder only forwards to bindItem.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppHelper;

import java.io.File;
import java.util.ArrayList;

import sbsRecharge.v4.net2xtreme.R;

public class BrandListAdapter extends RecyclerView.Adapter<BrandListAdapter.BrandViewHolder> {

    private final Context context;
    /**
     * Entries must be BrandItem2 objects; the constructor replaces this default with the caller's
     * list, which may be null, in which case getItemCount reports zero.
     */
    private ArrayList items = new ArrayList();

    private final String imageDirectory;

    public BrandListAdapter(Context context, ArrayList items)
    {
        this.context = context;
        this.items = items;

        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // With no KEY_brand stored, the folder becomes the Downloads subfolder named none.
        String brand = sharedPreferences.getString("KEY_brand", "none");

        imageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                +"/"+ brand;   // Download directory
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbnail;
        public TextView labelView;

        public BrandViewHolder(View view)
        {
            super(view);

            thumbnail = view.findViewById(R.id.brandIcon);
            labelView = view.findViewById(R.id.brandName);
        }

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BrandListAdapter.BrandViewHolder holder, int position) {

        bindItem(holder, position);
    }

    public void bindItem(BrandListAdapter.BrandViewHolder holder, int position) {
        // The cast throws ClassCastException if the list holds anything other than BrandItem2.
        final BrandItem2 currentItem = (BrandItem2) items.get(position);

        String brandName = currentItem.getName();
        String imageName = currentItem.getImageName();
        int id = currentItem.getId();

        // The thumbnail view takes the brand's id, so on a recycled row it carries the id of the
        // brand it currently shows.
        holder.thumbnail.setId(id);
        holder.labelView.setText(brandName);

        String imageFilePath = imageDirectory + "/" + imageName;

        File imageFile = new File(imageFilePath);

        // Existence is checked on every bind, so files added or removed in the folder show up the
        // next time a row is rebound.
        if (imageFile.exists()) {
            holder.labelView.setTextColor(ContextCompat.getColor(context, R.color.black));
            // Both branches set text color, background, bitmap and padding, so a recycled row
            // never keeps the look of the other branch.
            holder.thumbnail.setBackgroundResource(R.drawable.circle_shape);
            Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath);
            holder.thumbnail.setImageBitmap(bitmap);
            holder.thumbnail.setPadding(8,8,8,8);
        }
        else
        {
            // Example: "Blue Sky Mart" becomes "BLUESKYMART" and the monogram "BLU"; a name
            // shorter than three letters is used whole, and an empty name gives an empty monogram.
            String letters = brandName.toUpperCase().replaceAll(" ", "");

            // Up to three letters shown when no image file exists
            String monogram = letters.substring(0, Math.min(3, letters.length()));

            holder.labelView.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.thumbnail.setBackgroundResource(R.drawable.circle_shape_gray);
            holder.thumbnail.setImageBitmap(AppHelper.createTextBitmap(monogram, 14));
            holder.thumbnail.setPadding(8,8,8,8);
        }

    }

    @NonNull
    @Override
    public BrandListAdapter.BrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {

        View layout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.brand_item_with_separator, parent, false);

        return new BrandListAdapter.BrandViewHolder(layout);
    }

}
