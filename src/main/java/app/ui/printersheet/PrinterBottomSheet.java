/*
 * Bottom sheet whose confirm button depends on a printer connection. show displays the sheet, then
 * calls connect. A PrintCallback enables confirm on connect, dismisses the sheet on disconnect and
 * shows a notice on failure. Confirm calls print: on true it runs the confirm listener and
 * dismisses with the printer still connected; on false it disables confirm and shows the
 * disconnected message. Any other dismissal disconnects the printer, through the dismiss listener.
 */
package app.ui.printersheet;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.selmezo.bravodex2.R;

import app.ui.bottomsheet.BottomSheetDialog;
import app.util.printer.PrintCallback;
import app.util.printer.PrinterConnection;

public class PrinterBottomSheet extends BottomSheetDialog
{

    /**
     * A null label or message selects a string resource default when it is used.
     */
    public String cancelLabel,
            confirmLabel,
            errorMessage,
            disconnectedMessage;
    public final PrinterConnection printer;
    public View.OnClickListener confirmListener;
    /**
     * True only while a confirm press is being handled; the dismiss listener reads it to choose
     * whether to disconnect, then resets it.
     */
    public boolean confirmed = false;

    public PrinterBottomSheet(Context context, int theme, PrinterConnection printer)
    {
        super(context, theme);
        this.printer = printer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because the button setters need rootLayout, which initLayout
        // creates.
        setupButtons();
    }

    @Override
    public void show()
    {
        // Showing first runs onCreate, so the buttons and notification view exist before connect
        // can report back.
        super.show();

        if (printer != null)
        {
            try
            {
                // Only an IllegalArgumentException is caught here; other failures reach the user
                // through onConnectionFailed.
                printer.connect();

            } catch (IllegalArgumentException ex)
            {
                // The warning is written only when the SoftPinBottomSheet tag is enabled at WARN
                // level.
                if (Log.isLoggable("SoftPinBottomSheet", Log.WARN))
                {
                    Log.w("SoftPinBottomSheet", ex.getMessage(), ex);
                }
                String message = errorMessage == null ?
                        context.getString(R.string.global_label_not_able_connect_printer) : errorMessage;
                showNotification(message);
            }
        }
    }

    public final void setupButtons()
    {

        final String positiveLabel = confirmLabel == null ?
                context.getString(R.string.global_label_confirm) : confirmLabel;

        String negativeLabel = cancelLabel == null ? context.getString(R.string.global_label_cancel) : cancelLabel;

        // Confirm stays disabled until onConnected. With a null printer it is never enabled.
        setPositiveEnabled(false);
        if (printer != null)
        {
            printer.setCallback(new PrintCallback()
            {
                @Override
                public void onConnected()
                {
                    setPositiveEnabled(true);
                }

                @Override
                public void onDisconnected()
                {
                    // Dismissing runs the dismiss listener, which disconnects unless a confirm is
                    // in progress.
                    dismiss();
                }

                @Override
                public void onConnectionFailed()
                {
                    final String message = errorMessage == null ?
                            getSheetContext().getString(R.string.global_label_not_able_connect_printer) : errorMessage;
                    showNotification(message);
                }
            });
        }

        // A Dialog holds one dismiss listener, so a caller setting its own later replaces this
        // disconnect logic.
        setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                // keep the printer connected only when the sheet was closed by confirming
                if (!isConfirmed() && getPrinter() != null)
                {
                    getPrinter().disconnect();
                }
                // Reset so the next showing of the sheet starts unconfirmed.
                setConfirmed(false);
            }
        });

        setPositiveButton(positiveLabel, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Set before printing so the dismiss below keeps the printer connected.
                setConfirmed(true);
                // A null printer counts the same as print returning false.
                boolean isConnected = getPrinter() != null && getPrinter().print();

                if (isConnected)
                {
                    if (getConfirmListener() != null)
                    {
                        getConfirmListener().onClick(v);
                    }
                    dismiss();

                } else
                {
                    // Cleared again so a later cancel or outside touch disconnects the printer.
                    setConfirmed(false);
                    setPositiveEnabled(false);
                    String message = getDisconnectedMessage() == null ?
                            getResourceContext().getString(R.string.global_label_printer_disconnected) :
                            getDisconnectedMessage();
                    showNotification(message);
                }
            }
        });

        setNegativeButton(negativeLabel, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismissing with confirmed false makes the dismiss listener disconnect the
                // printer.
                dismiss();
            }
        });
    }

    private Context getSheetContext() {
        return context;
    }

    private boolean isConfirmed()
    {
        return confirmed;
    }

    /**
     * Returns the value just stored; the callers here ignore it.
     */
    private boolean setConfirmed(boolean isConfirmed)
    {
        confirmed = isConfirmed;
        return confirmed;
    }

    private PrinterConnection getPrinter()
    {
        return printer;
    }

    private View.OnClickListener getConfirmListener()
    {
        return confirmListener;
    }

    private String getDisconnectedMessage() {
        return disconnectedMessage;
    }

    private Context getResourceContext() {
        return context;
    }

    /**
     * The labels are read in onCreate, so they must be set before the first show. The two messages
     * are read each time they are needed.
     */
    public void setMessages(String cancelLabel, String confirmLabel,
                            String errorMessage, String disconnectedMessage)
    {
        this.cancelLabel = cancelLabel;
        this.confirmLabel = confirmLabel;
        this.errorMessage = errorMessage;
        this.disconnectedMessage = disconnectedMessage;
    }

    public void setConfirmListener(View.OnClickListener listener)
    {
        confirmListener = listener;
    }
}
