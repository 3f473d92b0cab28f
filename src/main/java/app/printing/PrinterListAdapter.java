/*
 * Lists paired printers, each with a radio button and a status label, and lets the user pick which
 * one is saved as the current printer. A click on a row opens a confirm dialog; confirming writes
 * the row's id and name to the MyPref preferences and refreshes the list. bindItem reads those
 * same keys on every bind. It checks the radio and shows "Set" on the row whose name and id both
 * match, and shows "Paired" on the rest.
 */
package app.printing;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sbsRecharge.v4.net2xtreme.R;

public class PrinterListAdapter extends RecyclerView.Adapter<PrinterListAdapter.PrinterViewHolder> {

    // The printers to display.
    private final List listData;
    private final Context context;

    /**
     * These hold the last selection read from MyPref and start empty; they keep their earlier
     * values when either key is missing.
     */
    private String selectedName = "";
    private String selectedId = "";

    // Provide a suitable constructor (depends on the kind of dataset)
    public PrinterListAdapter(Context context, List data) {
        listData = data;
        this.context = context;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class PrinterViewHolder extends RecyclerView.ViewHolder {

        public RadioButton radio;
        public TextView nameView;
        public TextView idView;
        public TextView statusView;

        public PrinterViewHolder(View view) {
            super(view);

            radio = view.findViewById(R.id.printer_item_radio);
            nameView = view.findViewById(R.id.printerDisplayName);
            idView = view.findViewById(R.id.printerDisplayID);
            statusView = view.findViewById(R.id.printerPairedStatus);

            // The click handler reads id and name back from the row's text views, so it uses
            // whatever bindItem last wrote into this holder.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final String id = idView.getText().toString();
                    final String name = nameView.getText().toString();

                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.printer_list_dialog);
                    // The dialog is not cancelable, so only its two buttons close it.
                    dialog.setCancelable(false);
                    dialog.show();

                    final TextView deviceText = dialog.findViewById(R.id.printer_dialog_details);
                    deviceText.setText(name + "\n" + id);

                    final Button yesBtn = dialog.findViewById(R.id.confirm_device_yes_btn);
                    final Button cancelBtn = dialog.findViewById(R.id.confirm_device_cancel_btn);


                    yesBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            // Requests a rebind of every row, and each bind rereads MyPref to
                            // decide which row is checked.
                            notifyDataSetChanged();

                            // The same file that bindItem reads.
                            SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("printer_id", id);
                            editor.putString("printer_name", name);
                            // commit writes to storage before returning, unlike apply.
                            editor.commit();
                        }
                    });

                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Rows rebind with the stored selection unchanged.
                            notifyDataSetChanged();
                        }
                    });


                    // The toast appears as soon as the dialog opens, before the user confirms or
                    // cancels.
                    Toast.makeText(context, "Selected printer" + name, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    // Create new views (invoked by the layout manager)
    @Override
    public PrinterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.printer_list_item, parent, false);

        return new PrinterViewHolder(view);
    }


    // Return the size of the data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PrinterViewHolder printerViewHolder, int index) {

        bindItem(printerViewHolder, index);
    }


    public void bindItem(PrinterViewHolder printerViewHolder, int index) {

        // Entries must be StringPair objects holding the printer name first and its id second.
        StringPair printer = (StringPair) listData.get(index);

        // Update ID and Name display
        // Update the radio button set
        // Update the "Paired" text

        // Retrieve the currently selected printer
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Both keys are required; with only one of them present, the fields keep their previous
        // values.
        if (sharedPreferences.contains("printer_id") && sharedPreferences.contains("printer_name")) {
            selectedName = sharedPreferences.getString("printer_name", "");
            selectedId = sharedPreferences.getString("printer_id", "");
        }


        // Update device display and highlight currently set device

        if (printer.getFirst().equals(selectedName) && printer.getSecond().equals(selectedId)) {
            // A row is marked only when both name and id match, so two printers that share a name
            // are told apart by their ids.
            printerViewHolder.radio.setChecked(true);
            printerViewHolder.statusView.setText("Set");
        } else {
            printerViewHolder.radio.setChecked(false);
            printerViewHolder.statusView.setText("Paired");
        }

        // The text views are set on every bind because the click handler reads them back as the
        // selection to save.
        printerViewHolder.nameView.setText(printer.getFirst());
        printerViewHolder.idView.setText(printer.getSecond());
    }


}
