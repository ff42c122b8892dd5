/*
 * Lets the user pick a paired Bluetooth printer and shows the printer and driver currently saved
 * in the session store. onCreate sets up the store and title, onCreateView wires the list, pair
 * button and labels, and onStart asks for Bluetooth to be turned on when needed and fills the list
 * with bonded devices. The pair button either requests enabling Bluetooth and then opens the
 * system Bluetooth settings, or opens them directly; results come back through onActivityResult by
 * request code. Choosing a device in the list moves on to DriverSelectFragment with that device's
 * name and MAC address.
 */
package app.camera.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lib.AppConstants;
import app.login2.AppConfig;
import d.f.a.util.BluetoothUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.history.adapter.PrinterDevicesAdapter;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.selmezo.bravodex2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PrinterSelectFragment extends MainBaseFragment {

    /**
     * These three views show the saved printer name, MAC and driver; they stay null when
     * setupDevicesViews returns early.
     */
    public TextView deviceNameView;
    public TextView deviceMacView;
    public TextView driverNameView;

    public BluetoothAdapter bluetoothAdapter;

    /**
     * Created in setupDevicesViews; while it is null, refreshDeviceList does nothing.
     */
    public PrinterDevicesAdapter deviceAdapter;

    public PrinterSelectFragment() {
    }

    public static PrinterSelectFragment newInstance() {
        return new PrinterSelectFragment();
    }

    /**
     * All three texts are blanked unless a known driver is saved and the saved printer is still
     * paired, so a removed pairing clears the display.
     */
    public final void updateDeviceInfo() {
        String deviceName = "";
        String deviceMac = "";
        String driverName = "";

        boolean hasKnownPrinter = sessionStore.hasKnownPrinterDriver();

        if (hasKnownPrinter && BluetoothUtil.isSelectedPrinterPaired(sessionStore)) {
            if (sessionStore != null) {
                deviceName = sessionStore.getLastConnectedPrinterName();
                deviceMac = sessionStore.getLastConnectedPrinterMac();
                AppConstants.PrinterModel defaultMode = sessionStore.getLastSelectedPrinterDriver();
                // An Unknown driver model shows an empty driver name rather than a display name.
                driverName = (defaultMode == AppConstants.PrinterModel.Unknown) ? "" : defaultMode.getDisplayName();
            }
        }

        if (deviceNameView != null)
            deviceNameView.setText(deviceName);
        if (deviceMacView != null)
            deviceMacView.setText(deviceMac);
        if (driverNameView != null)
            driverNameView.setText(driverName);
    }

    /**
     * With no Bluetooth adapter on the device the button does nothing.
     */
    private void onBtnPairClicked(View view) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                // Passing true selects request code 3, which opens the Bluetooth settings once the
                // user has enabled Bluetooth.
                startEnableBluetooth(true);
            } else {
                openBluetoothSettings();
            }
        }
    }

    /**
     * Rebuilds the list from the bonded devices and then refreshes the saved-printer texts; any
     * exception is logged and the screen is left as it was.
     */
    public final void refreshDeviceList() {
        try {
            if (deviceAdapter != null) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter != null) {
                    Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                    // With no bonded devices setDevices is skipped, so the adapter keeps whatever
                    // list it held before.
                    if (pairedDevices.size() > 0) {
                        String paired = "";

                        boolean hasKnownPrinter = sessionStore.hasKnownPrinterDriver();

                        List<PrinterDevicesAdapter.PrinterDevice> printerList = new ArrayList<>();
                        for (BluetoothDevice device : pairedDevices) {
                            if (sessionStore != null)
                                paired = sessionStore.getLastConnectedPrinterMac();

                            // A row is marked only when a known driver is saved and its MAC equals
                            // the saved one ignoring case, for example "aa:bb" matches "AA:BB".
                            boolean isPaired = hasKnownPrinter && (paired.equalsIgnoreCase(device.getAddress()));

                            PrinterDevicesAdapter.PrinterDevice printerDevice =
                                    new PrinterDevicesAdapter.PrinterDevice(device.getName(), device.getAddress(), isPaired);
                            printerList.add(printerDevice);
                        }
                        deviceAdapter.setDevices(printerList);
                    }

                    // Runs even when no bonded devices were found, so a list cleared in
                    // onActivityResult is redrawn as empty.
                    deviceAdapter.notifyDataSetChanged();
                }

                updateDeviceInfo();
            }
        } catch (Exception e) {
            if (Log.isLoggable("PrinterSelectFragment", Log.ERROR)) {
                Log.e("PrinterSelectFragment", "refreshAdapter", e);
            }
        }
    }

    /**
     * The request code tells onActivityResult what to do next: 3 opens the settings after
     * enabling, 2 only refreshes the list.
     */
    public final void startEnableBluetooth(boolean openSettingsAfter) {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, openSettingsAfter ? 3 : 2);
    }

    public final void openBluetoothSettings() {
        // Request code 1 makes onActivityResult refresh the list when the settings screen returns
        // RESULT_OK.
        startActivityForResult(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS), 1);
    }

    private void setupDevicesViews(View view) {
        try {
            RecyclerView recyclerView = view.findViewById(R.id.bluetoothDevicesList);
            // Without the list view nothing else is set up, leaving the adapter and the info views
            // null.
            if (recyclerView == null) {
                return;
            }

            deviceNameView = view.findViewById(R.id.tvDeviceName);
            deviceMacView = view.findViewById(R.id.tvDeviceMac);
            driverNameView = view.findViewById(R.id.tvDriverName);

            Button buttonPair = view.findViewById(R.id.buttonPair);
            if (buttonPair != null) {
                buttonPair.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBtnPairClicked(view);
                    }
                });
                buttonPair.setText(getLabel2("printer_select.label.pair", getString(R.string.printer_select_label_pair)));
            }

            deviceAdapter = new PrinterDevicesAdapter(getActivity());
            deviceAdapter.setTranslator(new PrinterDevicesAdapter.LabelTranslator() {
                @Override
                public String translate(String key, String defaultValue) {
                    return getLabel2(key, defaultValue);
                }
            });
            recyclerView.setAdapter(deviceAdapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The value 1 is vertical orientation, giving a divider line between the rows.
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

            deviceAdapter.setSelectionListener(new PrinterDevicesAdapter.OnDeviceSelectedListener() {
                @Override
                public void onDeviceSelected(String name, String mac) {
                    // Selecting a device does not save it here; it passes name and MAC on to the
                    // driver selection screen.
                    PrinterSelectFragment.this.setCurrentFragment(DriverSelectFragment.newInstance(name, mac));
                }
            });

            // Fills the saved-printer texts as soon as the views exist, before the device list is
            // loaded in onStart.
            updateDeviceInfo();

            TextView tv_label_model = (TextView) view.findViewById(R.id.tv_label_model);
            if (tv_label_model != null) {
                tv_label_model.setText(getLabel2("printer_select.label.model", getString(R.string.printer_select_label_model)));
            }

            TextView tv_lbl_set_default_printer = (TextView) view.findViewById(R.id.tv_lbl_set_default_printer);
            if (tv_lbl_set_default_printer != null) {
                tv_lbl_set_default_printer.setText(getLabel2("printer_select.label.set_your_default", getString(R.string.printer_select_label_set_your_default)));
            }
        } catch (Exception e) {
            if (Log.isLoggable("PrinterSelectFragment", Log.ERROR)) {
                Log.e("PrinterSelectFragment", "exception onCreateView", e);
            }
        }
    }

    // ==== part of interface: Fragment methods override ==== //

    @Override
    public void onStart() {
        // Runs after onCreateView, so the adapter exists when refreshDeviceList is called below.
        super.onStart();

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                // Asks to enable Bluetooth on every start while it is off; the list is still
                // refreshed right away and filled again when the request returns RESULT_OK.
                startEnableBluetooth(false);
            }
        }

        refreshDeviceList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth was turned on from the pair button, so the settings screen now
                    // opens for pairing.
                    openBluetoothSettings();
                }
                // falls through: the device list is refreshed as well
            case 2:
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if (deviceAdapter != null) {
                        // The list is emptied before reloading, so devices that are no longer
                        // bonded disappear even when no bonded devices remain.
                        deviceAdapter.clearDevices();
                        refreshDeviceList();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here, before onCreateView, because updateDeviceInfo and refreshDeviceList read from
        // this store.
        sessionStore = new AppConfig(getActivity());
        setScreenTitle(getLabel2("printer_select.title", getString(R.string.printer_select_title)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_printer_select, container, false);
        setupDevicesViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (bluetoothAdapter != null) {
                // Stops a discovery that is still running when the screen is destroyed; any error
                // is only logged.
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable("PrinterSelectFragment", Log.ERROR)) {
                Log.e("PrinterSelectFragment", e.getMessage(), e);
            }
        }
    }
}
