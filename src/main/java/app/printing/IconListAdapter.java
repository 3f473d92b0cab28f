/*
 * Shows contacts as rows of an icon and a name, looking up each icon as a PNG in a per-brand
 * folder under the public Downloads directory. The folder comes from the KEY_brand value in MyPref
 * and is read once in the constructor. bindItem derives the file name from the contact's name, and
 * when no such file exists it draws a monogram of up to three letters on a gray circle.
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
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppHelper;

import java.io.File;
import java.util.ArrayList;

import sbsRecharge.v4.net2xtreme.R;

public class IconListAdapter extends RecyclerView.Adapter<IconListAdapter.IconViewHolder> {

    private final Context context;
    /**
     * Entries must be ContactItem objects; a null list makes getItemCount report zero.
     */
    private ArrayList items = new ArrayList();

    private final String imageDirectory;

    public IconListAdapter(Context context, ArrayList items)
    {
        this.context = context;
        this.items = items;

        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // With no KEY_brand stored, the folder becomes the Downloads subfolder named none.
        String brand = sharedPreferences.getString("KEY_brand", "none");

        imageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                +"/"+ brand;   // Download directory
    }

    public class IconViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbnail;
        public TextView labelView;

        public IconViewHolder(View view)
        {
            super(view);

            thumbnail = view.findViewById(R.id.contact_icon);
            labelView = view.findViewById(R.id.contact_name);
        }

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull IconListAdapter.IconViewHolder holder, int position) {

        bindItem(holder, position);
    }


    public void bindItem(IconListAdapter.IconViewHolder holder, int position) {
        final ContactItem currentItem = (ContactItem) items.get(position);

        String id = currentItem.getId();
        String name = currentItem.getName();

        // Integer.parseInt throws NumberFormatException unless the contact id is a decimal
        // integer, so every id in the list must be numeric.
        holder.thumbnail.setId(Integer.parseInt(id));
        holder.labelView.setText(name);

        // Example: "My Top-Up_Box" becomes "mytopupbox", so the file looked up is mytopupbox.png
        // in the brand folder.
        String brandName = name.toLowerCase().replaceAll(" ", "").replaceAll("-", "").replaceAll("_", "");
        String imageFilePath = imageDirectory + "/" + brandName + ".png";

        File imageFile = new File(imageFilePath);

        if (imageFile.exists()) {
            // Each branch sets its own background, bitmap and padding, so a recycled row never
            // keeps the look of the other branch.
            holder.thumbnail.setBackgroundResource(R.color.transparent);
            Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath);
            holder.thumbnail.setImageBitmap(bitmap);
            holder.thumbnail.setPadding(8,8,8,8);
        }
        else
        {
            // This uses the original name, not the file key: "my shop" gives "MYSHOP" and the
            // monogram "MYS".
            String letters = currentItem.getName().toUpperCase().replaceAll(" ", "");

            // Up to three letters shown when no image file exists
            String monogram = letters.substring(0, Math.min(3, letters.length()));

            holder.thumbnail.setBackgroundResource(R.drawable.circle_shape_gray);
            holder.thumbnail.setImageBitmap(AppHelper.createTextBitmap(monogram, 14));
            holder.thumbnail.setPadding(8,8,8,8);
        }

    }

    @NonNull
    @Override
    public IconListAdapter.IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {

        View layout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contacts_row, parent, false);

        return new IconViewHolder(layout);
    }

}
