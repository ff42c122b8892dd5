/*
 * Holds one Bluetooth RFCOMM connection to a device given by its address string. connect2 opens
 * the socket on a background thread and reports the outcome through ConnectionCallback. After
 * that, sendInitCommand and sendData write to the socket's output stream, and disconnect closes
 * it. The socket and device fields are shared between that thread and callers, so a write issued
 * before onConnected finds no socket or an unconnected one.
 */
package app.printer.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

public class BluetoothService {
    public interface ConnectionCallback {
        void onConnected();

        void onConnectFailed();
    }

    private static final String TAG = "BluetoothService";
    /**
     * The standard Serial Port Profile UUID used to open the RFCOMM channel.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public final String address;
    public BluetoothAdapter adapter;
    public BluetoothSocket socket;
    public BluetoothDevice device;
    public ConnectionCallback listener;

    public BluetoothService(String address, ConnectionCallback listener) {
        this.address = address;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.listener = listener;
    }

    /**
     * The Handler field is built when the Runnable is constructed, on the thread calling connect2,
     * so the callbacks run on that thread's Looper. On a thread without a Looper the Handler
     * constructor throws; the outer catch only logs it, and no callback fires.
     */
    public void connect2() {
        device = adapter.getRemoteDevice(address);

        try {
            new Thread(new Runnable() {
                // Delivers the connection result on the main thread
                public Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // what 1 means the socket connected, and any other value reports failure.
                        if (msg.what == 1) {
                            if (BluetoothService.this.listener != null) {
                                BluetoothService.this.listener.onConnected();
                            }
                        } else if (BluetoothService.this.listener != null) {
                            BluetoothService.this.listener.onConnectFailed();
                        }
                    }
                };

                public final void closeSocket(BluetoothSocket socket) {
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (Exception e) {
                            if (Log.isLoggable(TAG, Log.ERROR)) {
                                Log.e(TAG, "closeSocket", e);
                            }
                        }
                    }

                }

                public void run() {
                    try {
                        socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                        // Discovery is cancelled before connecting because an ongoing scan slows
                        // down RFCOMM connects.
                        if (adapter.isDiscovering()) {
                            adapter.cancelDiscovery();
                        }

                        if (!socket.isConnected()) {
                            // connect blocks until the link is up or fails, which is why this runs
                            // off the calling thread.
                            socket.connect();
                        }
                        handler.sendEmptyMessage(1);
                    } catch (IOException e) {
                        if (Log.isLoggable(TAG, Log.ERROR)) {
                            Log.e(TAG, "could not connect socket", e);
                        }

                        // The field still points at the closed socket afterwards, so isConnected2
                        // returns false.
                        closeSocket(socket);
                        handler.sendEmptyMessage(0);
                    }

                }
            }).start();
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * The fields are cleared in finally, so even a failed close leaves the service without a
     * socket and ready for another connect2.
     */
    public void disconnect() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.getMessage(), e);
            }
        } finally {
            device = null;
            socket = null;
        }

    }

    public boolean isConnected2() {
        return this.socket != null && this.socket.isConnected();
    }

    /**
     * Needs the socket created by connect2; without one this throws NullPointerException, and
     * write failures propagate as IOException.
     */
    public boolean sendInitCommand() throws IOException {
        this.socket.getOutputStream().write(PrinterCommands.INIT_COMMAND);
        return true;
    }

    /**
     * Data is dropped silently when there is no socket, and write errors are only logged, so
     * callers get no failure signal.
     */
    public void sendData(byte[] data) {
        try {
            if (socket != null) {
                socket.getOutputStream().write(data);
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

    }
}
