/*
 * Lists printer drivers, one row per PrinterModel, and lets the user select one. A row shows the
 * model's display name, a translated label followed by the comma-joined model names it supports,
 * and a selected or unselected icon. Tapping a row tells the PrinterDriverListener which model was
 * picked, moves the selected flag to that driver and redraws the list. The same listener also
 * supplies label translations, with string resources as the fallback when no listener is set.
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

import app.lib.AppConstants.PrinterModel;
import app.util.ValidUtil;
import d.f.a.util.DrawableLoader;

import com.selmezo.bravodex2.R;

import java.util.List;

public class PrinterDriverAdapter extends RecyclerView.Adapter<PrinterDriverAdapter.PrinterDriverHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Null until setDrivers is called; getItemCount reports zero until then.
     */
    public List<PrinterDriver> drivers;
    public PrinterDriverListener listener;

    public PrinterDriverAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public PrinterDriverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_printer_select_driver, parent, false);
        return new PrinterDriverHolder(view);
    }

    public void setDrivers(List<PrinterDriver> drivers) {
        // Does not notify the adapter, so rows already on screen change only when
        // notifyDataSetChanged is called elsewhere.
        this.drivers = drivers;
    }

    public void setListener(PrinterDriverListener listener) {
        this.listener = listener;
    }

    private String translate(String key, String defValue) {
        // Translation goes through the selection listener; without one, the resource string passed
        // as defValue is used.
        if (listener != null) {
            return listener.translate(key, defValue);
        }
        return defValue;
    }

    private Drawable getStatusIcon(boolean isDrawPaired) {
        Context context = this.context;
        int resId;
        // Picks one of two drawable resources by the selected flag.
        if (isDrawPaired) {
            resId = 2131230928;
        }
        else {
            resId = 2131230927;
        }
        return DrawableLoader.getDrawable(context, resId);
    }

    @Override
    public void onBindViewHolder(PrinterDriverHolder holder, int position) {
        try {
            // Exceptions while binding are caught and logged below, which can leave the row only
            // partly filled.
            final PrinterDriver driver = drivers.get(position);
            //name
            PrinterDriverHolder.getNameView(holder).setText(driver.getName());

            //supported devices
            String suppDeviceTxt = translate("printer_select.label.supported_model", context.getString(R.string.printer_select_label_supported_model)); // translateable
            StringBuilder sb = new StringBuilder();
            // For a label "Models" and model names {"A", "B"}, the row reads "Models: A, B".
            sb.append(suppDeviceTxt + ": ");
            sb.append(driver.getSupportedText());
            PrinterDriverHolder.getSupportedView(holder).setText(sb.toString());

            //icon
            PrinterDriverHolder.getIconView(holder).setImageDrawable(getStatusIcon(driver.isSelected()));

            //set listener
            holder.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The model is reported before the flags change, so the listener still
                        // sees the old selection set.
                        listener.onDriverSelected(PrinterDriver.getModel(driver));
                    }
                    clearSelection();
                    driver.setSelected(true);

                    // Both the old and the new selected rows change their icon, so the whole list
                    // is redrawn.
                    PrinterDriverAdapter.this.notifyDataSetChanged();
                }
            });
        }
        catch (Exception e) {
            if (Log.isLoggable(PrinterDriverAdapter.class.getSimpleName(), Log.ERROR)) {
                Log.e(PrinterDriverAdapter.class.getSimpleName(), "onBindViewHolder, position=[" + position + "]", e);
            }
        }
    }

    private void clearSelection() {
        // Clears the first selected driver it finds and then stops.
        if (!ValidUtil.isEmptyList(drivers)) {
            for (PrinterDriver driver : drivers) {
                if (driver.isSelected()) {
                    driver.setSelected(false);
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return drivers == null ? 0 : drivers.size();
    }

    //interface
    public static interface PrinterDriverListener {

        /**
         * Returns the text for a label key; defValue is the app's own string for that key.
         */
        public String translate(String key, String defValue);

        //listener
        public void onDriverSelected(PrinterModel model);
    }

    /**
     * The holder's views are read through static getters that take the holder as an argument.
     */
    public static class PrinterDriverHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView nameView;
        public TextView supportedView;
        public ImageView iconView;

        public PrinterDriverHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.nameView = (TextView) itemView.findViewById(R.id.tv_drivers_name);
            this.supportedView = (TextView) itemView.findViewById(R.id.tv_supported_devices);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_select_icon);
        }

        public static TextView getNameView(PrinterDriverHolder that) {
            return that.nameView;
        }

        public static TextView getSupportedView(PrinterDriverHolder that) {
            return that.supportedView;
        }

        public static ImageView getIconView(PrinterDriverHolder that) {
            return that.iconView;
        }

        public void setOnItemClickListener(View.OnClickListener clickListener) {
            this.itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * Row data: a model plus the selection flag that row clicks flip.
     */
    public static class PrinterDriver {

        public PrinterModel model;
        public boolean selected;

        public PrinterDriver(PrinterModel model, boolean selected) {
            this.model = model;
            this.selected = selected;
        }

        /* Getter */

        public static PrinterModel getModel(PrinterDriver that) {
            return that.model;
        }

        public String getName() {
            // The name and the supported text both come from the model, so model must be non-null.
            return model.getDisplayName();
        }

        public String getSupportedText() {
            StringBuilder sb = new StringBuilder();
            // Joins the model names with ", " and adds no trailing separator: {"A", "B", "C"}
            // gives "A, B, C", one name gives just that name, and an empty array gives "".
            String[] models = model.getModelNames();
            int len = models.length;
            for (int i = 0; i < len; i++) {
                sb.append(models[i]);
                // The separator is skipped after the last index.
                if (i != len - 1) {
                    sb.append(", ");
                }
            }
            return sb.toString();
        }

        public boolean isSelected() {
            return selected;
        }

        /* Setter */

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

}
