/*
 * Lists printer devices by name and address and lets the user pick one. Each row shows a paired or
 * unpaired icon based on the device's flag. Tapping a row reports the device to the
 * OnDeviceSelectedListener, moves the flag to that device and redraws the list. Label text comes
 * from an optional LabelTranslator, with the app's string resource as the fallback. The device
 * list starts null, is set through setDevices and can be emptied with clearDevices.
 */
package app.history.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ValidUtil;
import d.f.a.util.DrawableLoader;

import com.selmezo.bravodex2.R;

import java.util.List;

public class PrinterDevicesAdapter extends RecyclerView.Adapter<PrinterDevicesAdapter.PrinterDeviceHolder> {

    /**
     * Shared with the caller: setDevices stores the given list itself, and clearDevices empties
     * that same list.
     */
    public List<PrinterDevice> devices;
    public LabelTranslator translator;
    public OnDeviceSelectedListener selectionListener;
    /**
     * Used for string and drawable lookups; row layouts are inflated from the parent's context
     * instead.
     */
    public final Context context;

    public PrinterDevicesAdapter(Context context) {
        this.context = context;
    }

    public void clearDevices() {
        // A null or empty list is left alone, so no redraw is triggered.
        if(!ValidUtil.isEmptyList(devices)) {
            devices.clear();
            notifyDataSetChanged();
        }
    }

    private void clearSelection() {
        // Stops after clearing the first paired device it finds; if several devices are flagged,
        // the rest stay flagged.
        if(!ValidUtil.isEmptyList(devices)) {
            for (PrinterDevice device : devices){
                if(device.isPaired()) {
                    device.setPaired(false);
                    break;
                }
            }
        }
    }

    private String translate(String key, String defValue) {
        // With no translator, the default value, here the string resource, is returned unchanged.
        if (translator != null) {
            return translator.translate(key, defValue);
        }
        return defValue;
    }

    private Drawable getStatusIcon(boolean isDrawPaired) {
        Context context = this.context;
        int resId;
        // Picks one of two drawable resources by the paired flag, and DrawableLoader resolves it
        // against the stored context.
        if(isDrawPaired) {
            resId = 2131230928;
        } else {
            resId = 2131230927;
        }
        return DrawableLoader.getDrawable(context, resId);
    }

    @Override
    public void onBindViewHolder(PrinterDeviceHolder holder, int position) {
        try {
            // Any exception from here on is caught and logged, leaving the row as far as it got.
            final PrinterDevice device = devices.get(position);
            // set name
            holder.setNameText(device.getName());
            // set MAC
            holder.setMacText(device.getAddress());
            // icon
            holder.setIcon(getStatusIcon(device.isPaired()));
            // select listener
            holder.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener hears of the selection before the flags change, so during the
                    // callback the previously paired device is still marked.
                    if(selectionListener != null) {
                        selectionListener.onDeviceSelected(device.getName(), device.getAddress());
                    }
                    clearSelection();
                    device.setPaired(true);

                    // Every row is redrawn, because both the old and the new paired rows change
                    // their icon.
                    PrinterDevicesAdapter.this.notifyDataSetChanged();
                }
            });
            // label paired
            String txtPaired = translate("printer_select.label.paired", context.getString(R.string.printer_select_label_paired));
            holder.setPairedLabel(txtPaired);
        }
        catch (Exception e) {
            if (Log.isLoggable(PrinterDevicesAdapter.class.getSimpleName(), Log.ERROR)) {
                Log.e(PrinterDevicesAdapter.class.getSimpleName(), "onBindViewHolder, position=[" + position + "]", e);
            }
        }
    }

    @Override
    public PrinterDeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_printer_select_device, parent, false);
        return new PrinterDeviceHolder(view);
    }

    public void setDevices(List<PrinterDevice> devices) {
        // A null list is ignored and the current list is kept.
        if(devices != null){
            this.devices = devices;
            notifyDataSetChanged();
        }
    }

    /* Setter */

    public void setTranslator(LabelTranslator translator) {
        this.translator = translator;
    }

    public void setSelectionListener(OnDeviceSelectedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /* Adapter */

    @Override
    public int getItemCount() { return devices == null ? 0 : devices.size(); }

    /* Inner class */

    public static class PrinterDeviceHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public TextView nameView;
        public TextView macView;
        public TextView pairedLabel;  // paired
        public ImageView icon;

        public PrinterDeviceHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.nameView = (TextView) itemView.findViewById(R.id.tvDeviceName);
            this.macView = (TextView) itemView.findViewById(R.id.tvDeviceMac);
            this.pairedLabel = (TextView) itemView.findViewById(R.id.tv_lbl_paired);
            this.icon = (ImageView) itemView.findViewById(R.id.ivSelectIcon);
        }

        public void setMacText(String text) {
            // A view missing from the layout, or a null text, leaves the view unchanged.
            if (macView != null && text != null) {
                macView.setText(text);
            }
        }

        public void setNameText(String text) {
            if (nameView != null && text != null) {
                nameView.setText(text);
            }
        }

        public void setOnItemClickListener(View.OnClickListener clickListener) {
            itemView.setOnClickListener(clickListener);
        }

        public void setPairedLabel(String text) {
            // Unlike the other setters, this one passes a null text on to setText.
            if (pairedLabel != null) {
                pairedLabel.setText(text);
            }
        }

        public void setIcon(Drawable drawable) {
            // A null drawable leaves the current image in place.
            if (icon != null && drawable != null) {
                icon.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Mutable row data; paired is the selection flag that row clicks flip.
     */
    public static class PrinterDevice {

        public String name;
        public String address;
        public boolean paired;

        public PrinterDevice(String name, String address, boolean paired) {
            this.name = name;
            this.address = address;
            this.paired = paired;
        }

        /* Getter */

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public boolean isPaired() {
            return paired;
        }

        /* Setter */

        public void setPaired(boolean paired) { this.paired = paired; }
    }

    /**
     * Receives the name and address of the tapped device, before the paired flags are updated.
     */
    public interface OnDeviceSelectedListener {

        public void onDeviceSelected(String printerName, String address);
    }

    /**
     * Implementations get the label key and the resource default, and return the text to show.
     */
    public static interface LabelTranslator {

        public String translate(String key, String defaultValue);
    }
}
