/*
 * Resolves a cell tower's coordinates, answering from a local database first and otherwise over
 * HTTP on a new thread. requestLocation looks up the tower in CellIdLocationDbManager. On a miss
 * it posts a binary request built by writeCellIdRequest, reads latitude and longitude from the
 * reply, saves the result under the same key and hands it to the CellIdCallback. Callbacks run on
 * the caller's thread for a cached hit and on the worker thread otherwise. getInstance keeps one
 * shared engine, built with the first context it is given.
 */
package app.bravodex.api.service;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.db.model.CellIdLocation;

import app.api.bus.ApiEndpoint;
import app.db.manager.CellIdLocationDbManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Retrieve Google Network Location data.
 */
public class GoogleCellIdEngine {
    /**
     * Set by getInstance; later calls return it even when they pass another context.
     */
    public static GoogleCellIdEngine instance;
    public final CellIdLocationDbManager cellIdDb;

    public GoogleCellIdEngine(Context context) {
        this.cellIdDb = new CellIdLocationDbManager(context);
    }

    public static synchronized GoogleCellIdEngine getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCellIdEngine(context);
        }
        return instance;
    }

    /**
     * @param cellId            : cell tower Id
     * @param locationAreaCode  : location area code
     * @param mobileCountryCode : mobile country code
     * @param mobileNetworkCode : mobile network code
     * @param callback          : receives the location or the error
     */
    public void requestLocation(final int cellId, final int locationAreaCode,
                                final int mobileCountryCode, final int mobileNetworkCode,
                                final CellIdCallback<CellIdLocation> callback) {
        // The lookup key order is country, network, area, cell, the same order used to build the
        // id when a fetched location is saved.
        CellIdLocation location = cellIdDb.findCellIdLocation(mobileCountryCode, mobileNetworkCode,
                locationAreaCode, cellId);
        if (location != null) {
            // Cached hits call back synchronously and make no network request.
            if (callback != null) callback.onLocation(location);
            return;
        }

        //request on background thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Created up front so each failure path only fills in details before the single
                // onError call at the end.
                ErrorMessage errorMessage = new ErrorMessage(ApiEndpoint.GOOGLE_API_NMAP);
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                try {
                    // The endpoint can be overridden through the app.cellid.url system property.
                    URL url = new URL(System.getProperty("app.cellid.url", "http://www.google.com/glm/mmap"));

                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.connect();

                    OutputStream outputStream = connection.getOutputStream();
                    writeRequest(outputStream, cellId, locationAreaCode,
                            mobileCountryCode, mobileNetworkCode);
                    // The body is written and closed before reading, so the whole request is out
                    // before getInputStream waits for the reply.
                    outputStream.close();

                    inputStream = connection.getInputStream();
                    DataInputStream dataInputStream = new DataInputStream(inputStream);
                    // skip the header fields
                    dataInputStream.readShort();
                    dataInputStream.readByte();
                    // A nonzero code produces an error whose debug message holds the code, for
                    // example "response code = [2]", and control falls through to onError.
                    int responseCode = dataInputStream.readInt();
                    if (responseCode != 0) {
                        StringBuilder sb = new StringBuilder();
                        int b;
                        // The remaining bytes are read to the end of the stream before the error
                        // is reported.
                        while ((b = dataInputStream.read()) != -1) {
                            sb.append((char) b);
                        }
                        errorMessage.setDebugMessage("response code = [" + responseCode + "]");
                    } else {
                        // Coordinates arrive as integers scaled by one million: 37422005 becomes
                        // 37.422005.
                        double latitude = (double) dataInputStream.readInt() / 1000000D;
                        double longitude = (double) dataInputStream.readInt() / 1000000D;
                        CellIdLocation location = new CellIdLocation();
                        location.setLongitude(longitude);
                        location.setLatitude(latitude);
                        location.setCellId(cellId);
                        location.setLocationAreaCode(locationAreaCode);
                        location.setMobileCountryCode(mobileCountryCode);
                        location.setMobileNetworkCode(mobileNetworkCode);

                        // The fetched location is kept in cellIdDb under the id the lookup above reads.
                        location.setId(CellIdLocationDbManager.buildCellId(mobileCountryCode, mobileNetworkCode, locationAreaCode, cellId));
                        cellIdDb.saveAll(java.util.Collections.singletonList(location));
                        if (callback != null) callback.onLocation(location);
                        // Returning here skips the onError call below, so a callback receives
                        // onLocation or onError, never both.
                        return;
                    }
                } catch (IOException e) {
                    if (Log.isLoggable("GoogleCellIdEngine", Log.ERROR)) {
                        Log.e("GoogleCellIdEngine", e.getMessage(), e);
                    }
                    // Failures keep both the exception message and the exception itself for the
                    // callback.
                    errorMessage.setDebugMessage(e.getMessage());
                    errorMessage.setException(e);
                } finally {
                    // The stream and the connection are released on every path, including after
                    // the early return on success.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (connection != null) connection.disconnect();
                }
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }
        }).start();
    }

    /**
     * Listener for requestLocation; its calls can arrive on the worker thread.
     */
    public interface CellIdCallback<R> {
        void onLocation(R location);

        void onError(ErrorMessage response);
    }

    /**
     * Delegates unchanged to writeCellIdRequest, with the same parameter order.
     */
    public static void writeRequest(OutputStream os, int cellId, int locAreaCode,
                                    int mcc, int mnc) throws IOException {
        writeCellIdRequest(os, cellId, locAreaCode, mcc, mnc);
    }

    public static void writeCellIdRequest(OutputStream os, int cid, int lac, int mcc, int mnc)
            throws IOException {
        // Writes a fixed binary layout: big-endian numbers and length-prefixed strings from
        // DataOutputStream. The order and width of every field matter, because the reader parses
        // them by position.
        DataOutputStream dos = new DataOutputStream(os);
        dos.writeShort(21);
        dos.writeLong(0);
        dos.writeUTF("en");
        dos.writeUTF("android");
        // The platform SDK level is sent as a decimal string.
        dos.writeUTF(String.valueOf(Build.VERSION.SDK_INT));
        dos.writeUTF("GSM");
        dos.writeByte(27);
        dos.writeInt(0);
        dos.writeInt(0);
        dos.writeInt(3);
        dos.writeUTF("");
        dos.writeInt(cid);
        dos.writeInt(lac);
        // The network code is written before the country code, the reverse of the parameter order.
        dos.writeInt(mnc);
        dos.writeInt(mcc);
        dos.writeInt(0);
        dos.writeInt(0);
        // Flushes without closing, which leaves the caller to close the stream.
        dos.flush();
    }

}
