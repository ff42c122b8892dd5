/*
 * Shows the supported printer models for one Bluetooth device, whose name and MAC address arrive
 * as fragment arguments, and lets the user pick a model, run a test print and save the device with
 * its driver to the session store. newInstance packs the name and MAC; onCreate reads them back
 * and starts a background HandlerThread whose Handler is given to the print response dispatcher.
 * onCreateView builds the driver list, and the adapter's listener records the chosen model in
 * selectedDriver, which both the confirm button and the test print read. A test print opens a
 * fresh PrinterConnection, prints a dummy PinTemplate and reports the outcome through dialogs.
 * onStop closes that connection and onDestroy ends the background thread.
 */
package app.camera.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.selmezo.bravodex2.R;

import app.lib.AppConstants.PrinterModel;
import app.printer.PinTemplate;
import app.printer.TemplatePrinter;
import app.update.ResponseDispatcher;
import app.util.DateUtil;
import app.client.core.lib.util.connection.PrintCallback;
import app.util.printer.PrinterConnection;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.history.adapter.PrinterDriverAdapter;
import app.history.adapter.PrinterDriverAdapter.PrinterDriver;
import app.ui.bottomsheet.BottomSheetDialog;
import d.f.a.util.DialogFactory;
import d.f.a.util.PrinterHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DriverSelectFragment extends MainBaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate, so both sides must use the
     * same constants.
     */
    private static final String KEY_PRINTER_DEVICE_NAME = "printer.device.name.key";
    private static final String KEY_PRINTER_DEVICE_MAC_ADDRESS = "printer.device.mac.key";

    /**
     * Starts as Unknown on every new fragment, even when the session store already holds a driver.
     * onCreateView only shows the stored name, so the user must pick from the list before confirm
     * or test print will go ahead.
     */
    public PrinterModel selectedDriver = PrinterModel.Unknown;
    public TextView driverNameView;
    public PrinterDriverAdapter driverListAdapter;

    public String deviceName;
    public String deviceMac;
    /**
     * Holds the connection from the most recent test print. Each call to performTestPrint replaces
     * it, and onStop disconnects only this latest one.
     */
    public PrinterConnection printTask;
    /**
     * printHandler posts to this thread's looper. The thread is started in onCreate and quit in
     * onDestroy.
     */
    public HandlerThread printThread = new HandlerThread("printHandler");
    public Handler printHandler;
    // Set once the printer has responded; afterwards connection failures show no alert.
    public boolean printerConnected = false;

    public static DriverSelectFragment newInstance(String deviceName, String deviceMac) {
        DriverSelectFragment fragment = new DriverSelectFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PRINTER_DEVICE_NAME, deviceName);
        args.putString(KEY_PRINTER_DEVICE_MAC_ADDRESS, deviceMac);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a template filled with fixed placeholder values and marked as testing. Only the
     * outlet name and address, the SST figure and the instruction come from the stores.
     */
    public final PinTemplate createTestPrintData() {
        PinTemplate printData = new PinTemplate();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date dt = new Date();

        printData.setDealerOutletName(staffStore.getProfileName());
        printData.setDealerOutletAddress(staffStore.getProfileAddress());
        printData.setTopUpDate("99/99/9999");
        printData.setTopUpTime("99:99");
        printData.setTesting(true);
        printData.setProductName("Testing");
        printData.setSoftPin("999999999999999");
        printData.setBarcode("999999999999999");
        // Today's date is formatted as dd/MM/yyyy and parsed back, so the expiry keeps only the
        // day and drops the time of day.
        printData.setSoftPinExpiryDate(DateUtil.parseDateWithDefaultZone("dd/MM/yyyy", sdf.format(dt)));
        printData.setReloadAmount("RM 99.99");
        printData.setTotalDue("RM 99.99");
        // With an SST percentage of 6 this yields "*inclusive 6 % SST".
        printData.setGstMessage("*inclusive " + purchaseStore.getSstPercentage() + " % SST");
        printData.setSerialNo("999999999999999");
        printData.setTransactionNo("9999999999");
        printData.setInstruction(purchaseStore.getSoftPinInstruction(), String.valueOf(0));

        return printData;
    }

    /**
     * Does nothing but show an alert until a driver has been chosen. Otherwise it shows progress,
     * asks PrinterHelper for a connection matching the chosen model and MAC, attaches the callback
     * before connect() so the connection's events reach it, then connects. Any exception thrown
     * here is only logged, and only when ERROR logging is enabled for this tag.
     */
    public final void performTestPrint() {
        try {
            if (selectedDriver != PrinterModel.Unknown) {
                showDefaultProgressDialog();
                this.printTask = PrinterHelper.createPrinterConnection(deviceMac, getActivity(), selectedDriver);
                this.printTask.setCallback(new PrintCallback() {
                    @Override
                    public void onPrinterReady() {
                        // When the connection reports that it is not connected, nothing is printed
                        // and no dialog is changed here.
                        if (printTask.isConnected()) {
                            PinTemplate pt = createTestPrintData();
                            TemplatePrinter printer = new TemplatePrinter(pt, printTask);
                            PrinterHelper.printTemplate(getActivity(), printer, new ResponseDispatcher(printHandler){
                                @Override
                                public void handleResult(PinTemplate pinTemplate) {
                                    hideProgressDialog();
                                    // After a successful print, a later onConnectFailed still
                                    // hides the progress dialog but shows no alert.
                                    printerConnected = true;
                                }

                                @Override
                                public void handleEvent(PinTemplate e) {
                                    hideProgressDialog();
                                    showErrorOkayDialog(getLabel2("global.label.printer_disconnected", getString(R.string.global_label_printer_disconnected)), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onConnectFailed() {
                        hideProgressDialog();
                        if (!printerConnected) {
                            showErrorOkayDialog(getLabel2("global.label.not_able_connect_printer", getString(R.string.global_label_not_able_connect_printer)), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onCancelled() {
                        // Cancelling sets the same flag as success. Nothing shown resets it, so
                        // for the rest of this fragment's life any connect failure stays silent.
                        printerConnected = true;
                    }
                });

                printTask.connect();
            } else {
                showErrorOkayDialog(getLabel2("printer_select.alert.dialog.driver.not.select", getString(R.string.printer_select_alert_dialog_driver_not_select)), (dialog, which) -> dialog.dismiss()).show();
            }
        } catch (Exception ex) {
            if (Log.isLoggable("DriverSelectFragment", Log.ERROR)) {
                Log.e("DriverSelectFragment", "performTestPrint", ex);
            }
        }
    }

    /**
     * Rebuilds the list from PrinterModel.supportedPrinters(), with every entry marked unselected.
     * An empty array leaves the adapter's previous list in place but still notifies it. Nothing
     * happens when the adapter is null, as when the layout has no RecyclerView.
     */
    public final void loadDriverList() {
        if (driverListAdapter != null) {
            List<PrinterDriver> drivers = new ArrayList<>();
            PrinterModel[] printers = PrinterModel.supportedPrinters();
            final int size = printers.length;
            if (size > 0) {
                for (PrinterModel printer : printers) {
                    drivers.add(new PrinterDriver(printer, false));
                }
                driverListAdapter.setDrivers(drivers);
            }
            driverListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retry the test print once request 1100 returns OK and Bluetooth is on.
        switch (requestCode) {
            case 1100:
                if (resultCode == Activity.RESULT_OK) {
                    // If Bluetooth is still off after the request returns, nothing is retried.
                    if (isBluetoothEnabled()) {
                        performTestPrint();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.deviceName = args.getString(KEY_PRINTER_DEVICE_NAME);
            this.deviceMac = args.getString(KEY_PRINTER_DEVICE_MAC_ADDRESS);
        }

        // The thread must be started before getLooper(), which returns null for a thread that is
        // not alive and so would leave the Handler without a looper.
        this.printThread.start();
        this.printHandler = new Handler(this.printThread.getLooper());
        setScreenTitle(getLabel2("printer_select.title.driver", getString(R.string.printer_select_title_driver)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_select, container, false);

        this.driverNameView = view.findViewById(R.id.tv_driver_name);
        if (this.driverNameView != null) {

            // Shows the stored driver as the current label; an Unknown driver shows an empty
            // string. selectedDriver is not set from it.
            PrinterModel printerModel = sessionStore.getPrinterDriver();
            String driverName = printerModel == PrinterModel.Unknown? "" : printerModel.getDisplayName();
            this.driverNameView.setText(driverName);
        }

        RecyclerView recyclerView = view.findViewById(R.id.rv_bluetooth_driver_list);
        if (recyclerView != null) {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            this.driverListAdapter = new PrinterDriverAdapter(getActivity());
            this.driverListAdapter.setListener(new PrinterDriverAdapter.PrinterDriverListener() {
                @Override
                public String translate(String key, String defaultString) {
                    return getLabel2(key, defaultString);
                }

                @Override
                public void onDriverSelected(PrinterModel printerDriver) {
                    // Recording the choice here is what lets confirm and test print proceed.
                    selectedDriver = printerDriver;
                    if (driverNameView != null) {
                        driverNameView.setText(printerDriver.getDisplayName());
                    }
                }
            });
            recyclerView.setAdapter(driverListAdapter);
        }

        final Button btnConfirmDriver = view.findViewById(R.id.btn_confirm_driver);
        if (btnConfirmDriver != null) {
            btnConfirmDriver.setText(getLabel2("global.label.confirm", getString(R.string.global_label_confirm)));
            btnConfirmDriver.setOnClickListener(new View.OnClickListener() {
                // Runs once the sheet is shown. The isAdded check matters because getString needs
                // the fragment attached to a context, and the sheet can appear after the fragment
                // has left its activity.
                private void showDoneDialog(final BottomSheetDialog sheet, DialogInterface dialog) {
                    if (!isAdded()) return;

                    sheet.setPositiveButton(getLabel2("global.label.done", getString(R.string.global_label_done)), new View.OnClickListener() {
                        @Override
                        public void onClick(View v1) {
                            sheet.dismiss();
                            // Done closes the sheet and moves on to PrinterSelectFragment.
                            replaceFragment(PrinterSelectFragment.newInstance());
                        }
                    });
                }

                @Override
                public void onClick(View v) {
                    // Both branches assign a dialog, which is then shown once at the end. When
                    // sessionStore is null the click does nothing.
                    Dialog dialog = null;
                    if (sessionStore != null) {
                        if (selectedDriver != PrinterModel.Unknown) {
                            // The device and the driver are saved together, and only once a real
                            // driver has been chosen.
                            sessionStore.setPrinterDevice(deviceName, deviceMac);
                            sessionStore.setPrinterDriver(selectedDriver);
                            String label = getLabel2("setting.printer.success.title", getString(R.string.setting_printer_success_title));
                            final BottomSheetDialog sheet = DialogFactory.createConfirmDialog(getActivity(), label);
                            dialog = sheet;
                            // The Done button is attached from the show listener, so it is set
                            // only after the sheet has appeared.
                            sheet.setOnShowListener(dialog1 -> showDoneDialog(sheet, dialog1));
                        } else {
                            String errMsg = getLabel2("printer_select.label.set_printer_driver", getString(R.string.printer_select_label_set_printer_driver));
                            // showErrorOkayDialog returns the dialog unshown; it is shown below
                            // with the success sheet's call.
                            dialog = showErrorOkayDialog(errMsg, (dialog12, which) -> dialog12.dismiss());
                        }
                        dialog.show();
                    }
                }
            });
        }

        final Button btnTestPrint = view.findViewById(R.id.btn_test_print);
        if (btnTestPrint != null) {
            btnTestPrint.setText(getLabel2("printer_select.label.test_print", getString(R.string.printer_select_label_test_print)));
            btnTestPrint.setOnClickListener((v) -> onTestPrintClicked(v));
        }

        TextView tvDeviceName = view.findViewById(R.id.tv_device_name);
        if (tvDeviceName != null) {
            tvDeviceName.setText(this.deviceName);
        }

        TextView tvDeviceMacAddress = view.findViewById(R.id.tv_device_mac);
        if (tvDeviceMacAddress != null) {
            tvDeviceMacAddress.setText(this.deviceMac);
        }

        TextView tvLabeModel = view.findViewById(R.id.tv_label_model);
        if (tvLabeModel != null) {
            tvLabeModel.setText(getLabel2("printer_select.label.model", getString(R.string.printer_select_label_model)));
        }

        TextView tvLblSetPrinterDriver = view.findViewById(R.id.tv_lbl_set_printer_driver);
        if (tvLblSetPrinterDriver != null){
            tvLblSetPrinterDriver.setText(getLabel2("printer_select.label.set_printer_driver", getString(R.string.printer_select_label_set_printer_driver)));
        }

        loadDriverList();

        return view;
    }

    /**
     * With Bluetooth off, this only asks for it to be enabled. The test print is retried from
     * onActivityResult when that request comes back.
     */
    private void onTestPrintClicked(View v) {
        if (!isBluetoothEnabled()) {
            requestBluetoothEnable();
        } else {
            performTestPrint();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The field is copied to a local so the null check and the disconnect act on the same
        // connection.
        PrinterConnection printTask = this.printTask;
        if (printTask != null) {
            // Closes the printer link whenever the fragment stops, so no connection stays open
            // while it is hidden.
            printTask.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quitSafely lets messages already due run, then stops the looper; anything posted to
        // printHandler afterwards is not delivered.
        this.printThread.quitSafely();
    }
}
