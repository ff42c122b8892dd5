package d.f.a.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import app.login2.AppConfig;
import app.util.ValidUtil;

import java.util.Set;

public class BluetoothUtil {

    /**
     * Clears the selected printer when it is not paired.
     *
     * @return {@code true} if selected printer is paired, {@code false} otherwise.
     */
    public static boolean isSelectedPrinterPaired(AppConfig appConfig) {

        // A null adapter or a permission error lands in the catch, and the selection is then
        // cleared.
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            // Returning here keeps the stored printer, so it survives Bluetooth being switched
            // off.
            if (!bluetoothAdapter.isEnabled()) {
                // user has turned off bluetooth
                return false;
            }

            String selectedAddress = appConfig.getLastConnectedPrinterMac();
            if (!ValidUtil.isEmpty(selectedAddress)) {
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

                if (pairedDevices.size() > 0) {
                    for (final BluetoothDevice dev : pairedDevices) {
                        // MAC addresses are compared case-insensitively.
                        if (dev.getAddress().equalsIgnoreCase(selectedAddress)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            if (Log.isLoggable("BluetoothUtil", Log.ERROR)) {
                Log.e("BluetoothUtil", "isSelectedPrinterPaired", ex);
            }
        }

        // not paired: clear the selected printer
        appConfig.setLastConnectedPrinter(null, null);

        return false;
    }
}
