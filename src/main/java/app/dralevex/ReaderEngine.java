/*
 * Drives a USB smart card reader through the com.acs.smartcard Reader. It registers a broadcast
 * receiver for attach, detach and permission results, opens a supported device in an AsyncTask,
 * and reacts to card state changes reported by the reader. When a card is present and the reader
 * is open, initCard powers the card, sends INIT_COMMANDS and then starts CardDetailsTask, which
 * reads each field through getFieldValue, selectFieldCommand and sendCommand. Every command goes
 * through transmitApdu, which needs slotIndex to have been set by a successful connect. Progress
 * reaches the ReaderListener as integer states and card codes, and exceptions collect in the
 * shared errors list, which several steps clear.
 */
package app.dralevex;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import app.command.DraleVexCommands;
import app.util.ValidUtil;

import com.acs.smartcard.Features;
import com.acs.smartcard.Reader;
import com.acs.smartcard.ReaderException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ReaderEngine {

    private static final String TAG = "ReaderEngine";

    /**
     * Action of the broadcast that carries the USB permission answer. The same string goes into
     * the PendingIntent built in requestUsbPermission and into the receiver's filter, so the two
     * must stay equal.
     */
    private static final String ACTION_USB_PERMISSION = "com.example.cardapp.lib.mykadreader.USB_PERMISSION";

    public Activity activity;
    public Reader reader;
    public String deviceName;
    public ReaderListener listener;
    public Features sessionStatus = new Features();
    public PendingIntent permissionIntent;
    public UsbManager usbManager;
    /**
     * Exceptions gathered from transmit, parsing and image reads, in one list for the whole
     * engine. connectFirstReader, the receiver and startCardDetailsTask clear it before their
     * work, and CardDetailsTask clears it after handing it to the listener.
     */
    public List<Exception> errors = new ArrayList<>();
    /**
     * Guards registerUsbReceiver and unregisterUsbReceiver, so the receiver is registered at most
     * once and is unregistered only while it is registered.
     */
    public boolean receiverRegistered = false;
    /**
     * Set from reader state codes 2 (true) and 1 (false), and cleared by disconnect.
     * ReaderConnectTask reads it to decide whether to start initCard right after opening.
     */
    public boolean cardInserted = false;
    /**
     * Sum of the time getFieldValue spends on each field. CardDetailsTask sets it to zero at the
     * start and logs it at the end.
     */
    public long readTimeMillis = 0;

    /**
     * Static, so every engine instance shares it. It stays -1 until a successful open on a reader
     * with at least one slot sets it to 0. While it is negative, transmitApdu and powerCard send
     * nothing, and nothing in this class sets it back.
     */
    public static int slotIndex = -1;
    /**
     * Also static: the bytes of the latest command and response. Each send overwrites them, and
     * sendApdu sets both to null before it starts.
     */
    public static byte[] lastCommand = null;
    public static byte[] lastResponse = null;

    /**
     * initCard sends these in order through runCommands with the flagged parser. A null result
     * from either one stops the sequence, and the card details are then not read.
     */
    public static final List<String> INIT_COMMANDS = new ArrayList<>(Arrays.asList(
            "00A404000AA0000000744A504E0010",//select file
            "00C0000005"//get response header
    ));

    /**
     * Callbacks receive plain integers. onCardStatus gets the reader's code clamped to 0..6, or
     * the value 4 after a successful power-up; onStateChanged gets the engine states sent
     * throughout this class. Calls from notifyCardState and from the AsyncTask onPostExecute
     * methods run on the UI thread.
     */
    public interface ReaderListener {
        void onCardStatus(int code);

        void onStateChanged(int state);

        /**
         * errors is the engine's own list, and it is cleared right after this call returns, so a
         * listener that needs it later must copy it.
         */
        void onReadComplete(DraleVexInfo bundle, List<Exception> errors, List<CardField> missingFields);
    }


    /**
     * The reader and the USB manager are created before the receiver is registered, because
     * onReceive uses both and a broadcast may arrive as soon as registration succeeds.
     */
    public ReaderEngine(Activity activity, ReaderListener listener) {
        this.activity = activity;
        this.listener = listener;
        initUsbManager();
        registerUsbReceiver();
    }

    /**
     * The receiver hears the reader being attached, detached and the permission answer; unregisterUsbReceiver undoes this.
     * The screens call it again when they resume, as they unregister it on pause; connectFirstReader calls it too.
     */
    public void registerUsbReceiver() {
        // Returns early on a second call, so the same receiver is never registered twice.
        if (receiverRegistered) return;
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // From API 33 a dynamic receiver takes an export flag. RECEIVER_NOT_EXPORTED limits
        // delivery to the system and this app; the permission broadcast still arrives because this
        // app creates its PendingIntent.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(usbReceiver, filter);
        }
        receiverRegistered = true;
    }

    /**
     * Gets the USB manager and creates the reader with a card state listener.
     */
    public void initUsbManager() {
        // requestUsbPermission and the detach branch of the receiver use this field.
        usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        reader = new Reader(usbManager);
        // Every slot state change from the reader goes to notifyCardState, which ignores the
        // reader id and the slot id.
        reader.setOnStateChangeListener(this::notifyCardState);
    }

    /**
     * The listener call and the switch run on the UI thread through runOnUiThread. As a result
     * initCard, and with it the power-up and the INIT_COMMANDS exchange, also runs on that thread;
     * only the field reads move to a background task. Codes 3 to 6 reach the listener but change
     * nothing here.
     */
    private void notifyCardState(final int readerId, final int slotId, final int code) {
        int statusCode = code;
        // Out-of-range codes are reported as 0. Example: a code of 9 or -1 becomes 0 before the
        // listener sees it.
        if (statusCode < 0 || statusCode > 6) {
            statusCode = 0;
        }
        Log.d("CARD STATE", "CODE " + statusCode);
        final int finalStatusCode = statusCode;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onCardStatus(finalStatusCode);
                }
                switch (finalStatusCode) {
                    case 1:
                        cardInserted = false;
                        Log.d("CARD STATE", "CARD is Not Inserted");
                        break;

                    case 2:
                        cardInserted = true;
                        Log.d("CARD STATE", "CARD Inserted");
                        initCard();
                        break;

                    case 0:
                        Log.d("CARD STATE", "Unknown CARD Inserted");
                        break;
                }
            }
        });
    }

    /**
     * Connects only the first device that passes reader.isSupported and already has permission. For a device
     * without permission a request is started and the loop moves on; the connection then happens
     * in usbReceiver when the grant arrives. Returns false if nothing was connected here.
     */
    public boolean connectFirstReader() {
        // Registering first means usbReceiver will hear the answer to any permission request
        // started below.
        registerUsbReceiver();
        UsbDevice device;
        boolean hasPermission;
        UsbManager usbManager = (UsbManager) activity
                .getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        Log.d(TAG, deviceList.toString());
        while (deviceIterator.hasNext()) {
            device = deviceIterator.next();
            // Each supported device is checked in turn. requestUsbPermission starts a request for
            // every one that lacks permission, so one pass may start several requests before a
            // device with permission is found.
            if (reader.isSupported(device)) {
                hasPermission = requestUsbPermission(device);
                if (hasPermission) {
                    device.getDeviceName();
                    // Errors are cleared before opening, so the list reflects only this session.
                    errors.clear();
                    // The device opens off the UI thread, and ReaderConnectTask.onPostExecute
                    // handles the result.
                    new ReaderConnectTask().execute(device);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Opens the given reader device in the background.
     */
    public class ReaderConnectTask extends AsyncTask<UsbDevice, Void, Exception> {
        @Override
        public Exception doInBackground(UsbDevice... params) {
            // Any exception from reader.open, not only ReaderException, is caught and passed to
            // onPostExecute as the result; null means the open succeeded.
            Exception result = null;
            try {
                reader.open(params[0]);
            } catch (Exception ex) {
                result = ex;
            }
            return result;
        }

        @Override
        public void onPostExecute(Exception result) {
            // A failure reports state 4. On success, slot 0 is chosen when the reader has a slot
            // and state 5 is reported. Then initCard starts at once if a card was already seen as
            // inserted; otherwise state 9 is reported.
            if (result != null) {
                Log.d(TAG, "Please, disconnect and reconnect the reader again.");
                if (listener == null) return;
                listener.onStateChanged(4);

            } else {
                Log.d(TAG, reader.getReaderName() + " connected");
                // When getNumSlots is 0, slotIndex keeps its earlier value, which is -1 unless an
                // earlier connect set it.
                if (reader.getNumSlots() > 0) {
                    slotIndex = 0;
                }
                sessionStatus.clear();
                Log.d(TAG, "Reader detected =[" + reader.getReaderName() + "]");
                if (listener != null) {
                    listener.onStateChanged(5);
                }
                if (cardInserted) {
                    initCard();
                } else {
                    if (listener == null) return;
                    listener.onStateChanged(9);
                }
            }
        }
    }

    /**
     * The steps run in order and stop at the first failure. A closed reader reports 4. Otherwise
     * state 1 is reported, the card is powered, card status 4 is reported and INIT_COMMANDS are
     * sent; the background field read starts only if every command returned a CardData. A failed
     * power-up or command reports 2.
     */
    public void initCard() {
        if (!reader.isOpened()) {
            if (listener != null) {
                listener.onStateChanged(4);
            }
            return;
        }
        if (listener != null) {
            listener.onStateChanged(1);
        }
        if (powerCard()) {
            if (listener != null) {
                listener.onCardStatus(4);
            }

            // true selects sendSecureApdu, so each response goes through TlvParser.parseFlagged
            // with the flag set.
            boolean isSuccess = runCommands(INIT_COMMANDS, true);
            if (isSuccess) {
                startCardDetailsTask();
            } else {
                if (listener != null) {
                    listener.onStateChanged(2);

                }
            }


        } else {
            if (listener != null) {
                listener.onStateChanged(2);
            }
        }
    }

    /**
     * Returns false for a list that ValidUtil.isEmptyList rejects, and at the first command whose
     * CardData is null, leaving later commands unsent. A non-null CardData counts as success
     * whatever status word it carries.
     */
    public final boolean runCommands(List<String> commands, boolean isEncrypt) {
        if (!ValidUtil.isEmptyList(commands)) {
            for (String cmd : commands) {
                CardData cardData = isEncrypt ? sendSecureApdu(cmd)
                        : sendRawApdu(cmd);
                if (cardData == null) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }


    public final CardData sendRawApdu(String commandStr) {
        return sendApdu(commandStr, false);
    }

    public final CardData sendSecureApdu(String commandStr) {
        return sendApdu(commandStr, true);
    }

    /**
     * Both last buffers are cleared first, so after a rejected string they stay null. Strings of
     * odd length or shorter than eight characters return null without touching the reader.
     * convertResponse catches its own parse errors; anything else thrown there is added to errors
     * and gives null.
     */
    public final CardData sendApdu(String commandStr, boolean isEncrypt) {
        lastCommand = null;
        lastResponse = null;
        if (commandStr.length() % 2 != 0 || commandStr.length() < 1) {
            return null;
        }

        // Example: a six-character string passes the even-length test but is refused here, since
        // it holds fewer than four bytes.
        if (commandStr.length() < 8) {
            return null;
        }
        lastCommand = HexUtils.hexToBytes(commandStr);
        lastResponse = transmitApdu(lastCommand);
        try {
            var cardDat = convertResponse(lastResponse, isEncrypt);
            return cardDat;
        } catch (Exception error) {
            errors.add(error);
            Log.e("bSendADPU", "Response is not TLV format !!! = [" + lastResponse + "]");
            return null;
        }
    }

    /**
     * Returns true only when permission is already held. False means either the device failed
     * reader.isSupported or a request was just started; its answer arrives later as ACTION_USB_PERMISSION in
     * usbReceiver.
     */
    public boolean requestUsbPermission(UsbDevice device) {
        boolean supported = reader.isSupported(device);
        if (supported) {
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            // Android 12 and newer reject a PendingIntent without an explicit mutability flag, so
            // FLAG_UPDATE_CURRENT is replaced there. It must be mutable for the system to add the device and
            // EXTRA_PERMISSION_GRANTED to the answer, and a mutable one must name its package (explicit intent).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 or newer
                flag = PendingIntent.FLAG_MUTABLE;
                permissionIntent = PendingIntent.getBroadcast(activity, 0,
                        new Intent(ACTION_USB_PERMISSION).setPackage(activity.getPackageName()), flag);
            } else {
                permissionIntent = PendingIntent.getBroadcast(activity, 0,
                        new Intent(ACTION_USB_PERMISSION), flag);
            }
            boolean isPermissionGranted = usbManager.hasPermission(device);

            if (isPermissionGranted) {
                return isPermissionGranted;
            } else {
                usbManager.requestPermission(device, permissionIntent);
                device.getDeviceName();
            }
        }
        return false;
    }

    /**
     * Runs on the main thread by default. Both branches lock the receiver object itself, because
     * inside the anonymous class this refers to the receiver, not the engine.
     */
    public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "     ACTION CODE");
            Log.d(TAG, action);
            Log.d(TAG, "          ");
            // Attach and permission-result intents share one path. An attach intent without a
            // granted extra leads to a new permission request. A refused permission reports state
            // 7; a granted one connects.
            if (ACTION_USB_PERMISSION.equals(action)
                    || UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                // Permission result or newly attached USB device.
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (device != null) {
                        // deviceName is reset for every intent that carries a device, and set
                        // again only when a granted permission leads to a connect.
                        deviceName = "";
                        // An unsupported device reports state 6, whatever the action.
                        if (reader.isSupported(device)) {
                            boolean granted = intent.getBooleanExtra(
                                    UsbManager.EXTRA_PERMISSION_GRANTED, false);
                            if (granted) {
                                deviceName = device.getDeviceName();
                                errors.clear();
                                // A granted answer opens the device directly, without going
                                // through connectFirstReader.
                                new ReaderConnectTask().execute(device);

                            } else { // Permission not granted
                                if (ACTION_USB_PERMISSION.equals(action)) {
                                    if (listener != null) {
                                        listener.onStateChanged(7);
                                    }
                                } else {
                                    requestUsbPermission(device);
                                }
                            }
                        } else {
                            Log.d("draleVexReaderEngine", "DEVICE NOT SUPPORTED");
                            if (listener != null) {
                                listener.onStateChanged(6);
                            }
                        }
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                synchronized (this) {
                    deviceName = "";
                    // After a detach, deviceName names the first remaining device that passes
                    // reader.isSupported, or stays empty.
                    Collection<UsbDevice> values = usbManager.getDeviceList().values();
                    for (UsbDevice device : values) {
                        if (reader.isSupported(device)) {
                            deviceName = device.getDeviceName();
                            break;
                        }
                    }
                    Log.d("draleVexReaderEngine", "DEVICE DETACHED");
                    // The reader is closed only if the detached device is the one it holds;
                    // detaching any other device leaves it open. cardInserted and slotIndex are
                    // not changed here.
                    UsbDevice usbDeviceToClose = (UsbDevice) intent
                            .getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (usbDeviceToClose != null) {
                        if (usbDeviceToClose.equals(reader.getDevice())) {
                            reader.close();
                        }
                    }
                    // State 0 is reported only when this detach intent itself carries
                    // EXTRA_PERMISSION_GRANTED as true.
                    boolean granted = intent.getBooleanExtra(
                            UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    if (granted) {
                        if (listener != null) {
                            listener.onStateChanged(0);
                        }
                    }
                }
            }
        }
    };


    /**
     * The reader gets a 512-byte buffer and that length as its limit. With a negative slotIndex
     * nothing is sent and an empty array comes back. Otherwise the array is trimmed to the byte
     * count the reader returned.
     */
    public final byte[] transmitApdu(byte[] command) {
        byte[] response = new byte[512];
        int responseSize = 0;
        try {
            Log.d(TAG, "***COMMAND APDU***");
            Log.d(TAG, "");
            Log.d(TAG, "IFD - " + HexUtils.bytesToHex(command, command.length));

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        // slotIndex stays -1 until a connected reader makes reader.getNumSlots() positive, so no command
        // reaches the card before then.
        if (slotIndex >= 0) {
            try {
                responseSize = reader.transmit(slotIndex, command,
                        command.length, response, response.length);
            } catch (Exception e) {
                errors.add(e);
                Log.d(TAG, "****************************************");
                Log.d(TAG, "       ERROR transmit: Review APDU  ");
                Log.d(TAG, "****************************************");
                // Arrays.copyOf with length 0 gives an empty array. convertResponse rejects it as
                // shorter than two bytes, so callers going through convertResponse see null.
                return Arrays.copyOf(response, 0);
            }
            try {
                Log.d(TAG, "");
                Log.d(TAG, "ICC - " + HexUtils.bytesToHex(response, responseSize));

            } catch (Exception ignore) {
                // A failure while only logging the response is recorded, but the response is still
                // returned.
                errors.add(ignore);
                ignore.printStackTrace();
            }
        }
        return Arrays.copyOf(response, responseSize);
    }

    /**
     * Resets the card to get the ATR and sets the protocol.
     *
     * @return true if the reset and the protocol setting succeeded.
     */
    public final boolean powerCard() {
        // Success needs both reader calls to finish without ReaderException. A null response from the first
        // call does not count as failure. With a negative slotIndex nothing is sent and false is
        // returned.
        boolean isSuccess = false;
        if (slotIndex >= 0) {
            byte[] response = null;
            // If power throws, setProtocol is still tried, but isPowered keeps the result false.
            boolean isPowered = true;
            try {
                response = reader.power(slotIndex, 1);
            } catch (ReaderException e) {
                e.printStackTrace();
                isPowered = false;
            }
            if (response != null) {
                try {
                    Log.d(TAG, HexUtils.bytesToHex(response, response.length));
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
            try {
                reader.setProtocol(slotIndex, 3);
                isSuccess = isPowered;
            } catch (ReaderException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Clearing cardInserted means a later successful open reports state 9 instead of calling
     * initCard, until the reader reports code 2 again. slotIndex is left as it is.
     */
    public void disconnect() {
        cardInserted = false;
        reader.close();
    }

    /**
     * Spaces are removed before a case-insensitive compare with the SW001 code, so 'AB CD' would
     * match a code of 'abcd'. A string that ValidUtil.isEmpty accepts gives false.
     */
    public final boolean isSuccessStatus(String statusWord) {
        if (!ValidUtil.isEmpty(statusWord)) {
            statusWord = statusWord.replace(" ", "").trim();
            if (StatusWord.SW001.getCode().equalsIgnoreCase(statusWord)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Convert raw responses from smartcard reader (data + status word) into Tlv
     * presentation.
     *
     * @param responseBytes The response from reader
     * @return the parsed response
     */
    public final CardData convertResponse(byte[] responseBytes, boolean isFlag) {
        // The last two bytes are taken as the status word and the rest as content; only the
        // content is parsed. Example: five bytes give three content bytes, with bytes 3 and 4
        // (zero-based) as the status. The status is stored twice: as HexUtils hex via setApdu, and
        // as a StatusWord code via setCode. Null comes back for fewer than two bytes or when
        // parseFlagged throws; a throw in a later step leaves a partly filled object.
        CardData cardData = null;
        if (responseBytes == null || responseBytes.length < 2) return cardData;

        byte[] statusWord = new byte[2];
        System.arraycopy(responseBytes, responseBytes.length - 2,
                statusWord, 0, 2);
        byte[] contentBytes = Arrays.copyOf(responseBytes,
                responseBytes.length - 2);
        try {
            cardData = TlvParser.parseFlagged(contentBytes, isFlag);
            cardData.setApdu(HexUtils.bytesToHex(statusWord, 2));
            String cardStatus = HexUtils.byteToHex(statusWord[0])
                    + HexUtils.byteToHex(statusWord[1]);
            cardData.setCode(StatusWord.toStatusCode(cardStatus));
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("convertResponse2Bundle", " Translation error");
            errors.add(ex);
        }
        return cardData;
    }


    public final CardData convertRawResponse(byte[] responseBytes) {
        // Unlike convertResponse, this passes the whole array, trailing bytes included, to
        // TlvParser.parse. The apdu it records is built from SW001's two bytes joined by a space,
        // not from the response. So for fields converted this way, sendCommand's success check
        // compares SW001's own bytes against SW001's code.
        CardData cardData = null;

        if (responseBytes == null) {
            return cardData;
        }

        try {
            cardData = TlvParser.parse(responseBytes);
            StatusWord statusWord = StatusWord.SW001;
            cardData.setApdu(statusWord.getFirstByte() + " " + statusWord.getSecondByte());
            cardData.setCode(StatusWord.toStatusCode(StatusWord.toStatusCode(statusWord
                    .getCode())));
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("convertResponseRaw", " Translation error");
            errors.add(ex);
        }
        return cardData;
    }

    /**
     * Reads the DraleVex fields in the background and reports them to the listener.
     */
    public class CardDetailsTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Filled during doInBackground and handed to the listener in onPostExecute. Each run uses
         * a new task object, so these fields are not shared between reads.
         */
        public DraleVexInfo cardData = null;
        public List<CardField> missingFields = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Void... objects) {
            readTimeMillis = 0;

            cardData = new DraleVexInfo();

            // Read DRALEVEX Name field.
            CardField field = CardField.NAME;
            String name = getFieldValue(field);
            cardData.setName(name);
            // When NAME is empty, FULL_NAME is tried and its value replaces the name. Only if both
            // are empty is a field listed as missing, and the field listed is NAME, not FULL_NAME.
            if (ValidUtil.isEmpty(name)) {
                name = getFieldValue(CardField.FULL_NAME);
                cardData.setName(name);
                if (ValidUtil.isEmpty(name)) {
                    missingFields.add(field);
                }
            }

            field = CardField.NRIC;
            String nicNo = getFieldValue(field);
            cardData.setNric(nicNo);
            if (ValidUtil.isEmpty(nicNo)) {
                missingFields.add(field);
            }

            field = CardField.GENDER;
            String gender = getFieldValue(field);
            cardData.setGender(gender);
            if (ValidUtil.isEmpty(gender)) {
                missingFields.add(field);
            }

            field = CardField.ADDRESS_1;
            String addr1 = getFieldValue(field);
            cardData.setAddress1(addr1);
            if (ValidUtil.isEmpty(addr1)) {
                missingFields.add(field);
            }

            field = CardField.ADDRESS_2;
            String addr2 = getFieldValue(field);
            cardData.setAddress2(addr2);
            if (ValidUtil.isEmpty(addr2)) {
                missingFields.add(field);
            }

            field = CardField.ADDRESS_3;
            String addr3 = getFieldValue(field);
            cardData.setAddress3(addr3);
            if (ValidUtil.isEmpty(addr3)) {
                missingFields.add(field);
            }

            field = CardField.CITY;
            String city = getFieldValue(field);
            cardData.setCity(city);
            if (ValidUtil.isEmpty(city)) {
                missingFields.add(field);
            }

            field = CardField.STATE;
            String state = getFieldValue(field);
            cardData.setState(state);
            if (ValidUtil.isEmpty(state)) {
                missingFields.add(field);
            }

            field = CardField.POSCODE;
            String poscode = getFieldValue(field);
            cardData.setPostcode(poscode);
            if (ValidUtil.isEmpty(poscode)) {
                missingFields.add(field);
            }

            field = CardField.RELIGION;
            String religion = getFieldValue(field);
            cardData.setReligion(religion);
            if (ValidUtil.isEmpty(religion)) {
                missingFields.add(field);
            }

            field = CardField.DOB;
            String dob = getFieldValue(field);
            cardData.setDateOfBirth(dob);
            if (ValidUtil.isEmpty(dob)) {
                missingFields.add(field);
            }

            field = CardField.BIRTH_PLACE;
            String birthPlace = getFieldValue(field);
            cardData.setBirthPlace(birthPlace);
            if (ValidUtil.isEmpty(birthPlace)) {
                missingFields.add(field);
            }

            field = CardField.CITIZENSHIP;
            String citizenship = getFieldValue(field);
            cardData.setCitizenship(citizenship);
            if (ValidUtil.isEmpty(citizenship)) {
                missingFields.add(field);
            }

            Log.d("cardDetailsTask", "Total read info speed =" + readTimeMillis);
            Log.d("cardDetailsTask", cardData.toString());
            // Always true, so onPostExecute reports whenever a listener is set, even when every
            // field is missing.
            return true;
        }


        @Override
        public void onPostExecute(Boolean result) {
            // errors is passed by reference and cleared just after, so the listener's list object
            // is emptied once its callback returns. State 3 follows the result.
            if (listener != null && result) {
                if (!ValidUtil.isEmptyList(missingFields)) {
                    Log.d("draleVexReaderEngine", "Missing info=" + missingFields.toString());
                }
                listener.onReadComplete(cardData, errors, missingFields);
                listener.onStateChanged(3);
            }
            // Cleared even when no listener is set.
            errors.clear();
        }
    }

    /**
     * Reads one field by sending three commands built from commandPair and the
     * DraleVexCommands.fileIds entry at index. Only the response to the third is inspected. Returns
     * null when parsing fails or the status word is not SW001.
     */
    public final CardData sendCommand(int index, String[] commandPair) {

        String firstStr = commandPair[0];
        String secondStr = commandPair[1];
        // Arrays.toString gives text such as '[a, b]', so the checks below match pairs by content,
        // not by identity, when choosing a converter.
        String commandKey = Arrays.toString(commandPair);
        String command = null;

        // Each pass overwrites lastResponse, so only the third command's response survives. The
        // first string of the pair appears in all three commands; the second command also carries
        // fileIds[index] and the second string. Transmit failures are not checked between
        // commands; an empty response shows up only in the conversion below.
        for (int i = 0; i <= 2; i++) {
            if (i == 0) {
                command = "C8 32 00 00 05 08 00 00 " + firstStr + " 00";
            } else if (i == 1) {
                command = "CC 00 00 00 08 " + DraleVexCommands.fileIds[index] + " " + secondStr + " "
                        + firstStr + " 00";
            } else if (i == 2) {
                command = "CC 06 00 00 " + firstStr;
            }
            command = command.trim().replace(" ", "");
            lastCommand = HexUtils.hexToBytes(command);
            lastResponse = transmitApdu(lastCommand);
        }


        try {
            // A null CardData from either converter throws NullPointerException at its first use
            // below. The catch records it in errors, and the method returns null.
            CardData cardData = null;
            // These seven pairs use convertRawResponse on the whole response. The postcode pair
            // does too, then trims the status. Every other pair goes through convertResponse with
            // the flag off.
            if (commandKey.equalsIgnoreCase(Arrays.toString(DraleVexCommands.commandPairDob)) || commandKey.equalsIgnoreCase(Arrays.toString(DraleVexCommands.commandPairGender)) || commandKey.equalsIgnoreCase(Arrays.toString(DraleVexCommands.commandPairFullName)) ||
                    commandKey.equalsIgnoreCase(Arrays.toString(DraleVexCommands.commandPairCategory)) || commandKey.equalsIgnoreCase(Arrays.toString(DraleVexCommands.commandPairGreenCardExpiry)) || commandKey.equalsIgnoreCase(
                    Arrays.toString(DraleVexCommands.commandPairGreenCardNationality)) || commandKey.equalsIgnoreCase(Arrays.toString(DraleVexCommands.commandPairCardVersion))) {
                cardData = convertRawResponse(lastResponse);

            } else if (commandKey.equalsIgnoreCase(Arrays.toString(DraleVexCommands.commandPairPostcode))) {
                cardData = convertRawResponse(lastResponse);
                String statusWord = cardData.getStatus();
                if (!ValidUtil.isEmpty(statusWord)) {
                    if (statusWord.endsWith(StatusWord.SW001.getCode())) {
                        // Five characters are dropped from the end, whatever the length of the
                        // SW001 code. Example: a ten-character status keeps its first five.
                        statusWord = statusWord.substring(0,
                                statusWord.length() - 1 - 4);
                        cardData.setStatus(statusWord);
                    } else {
                        // error response
                        return null;
                    }
                }
            } else {
                cardData = convertResponse(lastResponse, false);
            }
            String statusResponse = cardData.getApdu();
            Log.d("bSendADPU", "status:" + statusResponse);
            if (!ValidUtil.isEmpty(statusResponse) && isSuccessStatus(statusResponse)) {
                return cardData;
            }
        } catch (Exception error) {
            error.printStackTrace();
            Log.e("bSendADPU", "Response is not TLV format !!! = [" + lastResponse + "]");
            errors.add(error);
        }
        return null;
    }

    /**
     * Clears errors first, so the read reports only its own exceptions.
     */
    public void startCardDetailsTask() {
        Log.d("cardDetailsTask", "start");
        errors.clear();
        new CardDetailsTask().execute();
    }

    /**
     * Address, city, state and postcode reads use fileIds index 3, the personal fields use index
     * 0, and readImageData uses index 1.
     */
    public final CardData readAddress1() {
        return sendCommand(3, DraleVexCommands.commandPairAddress1);
    }

    public final CardData readAddress2() {
        return sendCommand(3, DraleVexCommands.commandPairAddress2);
    }

    public final CardData readAddress3() {
        return sendCommand(3, DraleVexCommands.commandPairAddress3);
    }

    public final CardData readState() {
        return sendCommand(3, DraleVexCommands.commandPairState);
    }

    public final CardData readCity() {
        return sendCommand(3, DraleVexCommands.commandPairCity);
    }

    public final CardData readPoscode() {
        return sendCommand(3, DraleVexCommands.commandPairPostcode);
    }


    public final CardData readName() {
        return sendCommand(0, DraleVexCommands.commandPairName);
    }

    public final CardData readNric() {
        return sendCommand(0, DraleVexCommands.commandPairNric);
    }

    public final CardData readGender() {
        return sendCommand(0, DraleVexCommands.commandPairGender);
    }

    public final CardData readOldNric() {
        return sendCommand(0, DraleVexCommands.commandPairOldNric);
    }

    public final CardData readDob() {
        return sendCommand(0, DraleVexCommands.commandPairDob);
    }

    public final CardData readFullName() {
        return sendCommand(0, DraleVexCommands.commandPairFullName);
    }

    /**
     * The photo needs many block reads, so it does not go through sendCommand.
     */
    public final CardData readImage() {
        return readImageData();
    }

    public final CardData readBirthPlace() {
        return sendCommand(0, DraleVexCommands.commandPairBirthPlace);
    }

    public final CardData readCitizenship() {
        return sendCommand(0, DraleVexCommands.commandPairCitizenship);
    }

    public final CardData readRace() {
        return sendCommand(0, DraleVexCommands.commandPairRace);
    }

    public final CardData readReligion() {
        return sendCommand(0, DraleVexCommands.commandPairReligion);
    }

    public final CardData readCategory() {
        return sendCommand(0, DraleVexCommands.commandPairCategory);
    }

    public final CardData readCardVersion() {
        return sendCommand(0, DraleVexCommands.commandPairCardVersion);
    }

    public final CardData readGreenCardExpiry() {
        return sendCommand(0, DraleVexCommands.commandPairGreenCardExpiry);
    }

    public final CardData readGreenCardNationality() {
        return sendCommand(0, DraleVexCommands.commandPairGreenCardNationality);
    }

    /**
     * Reads the photo block by block until the card reports the end of the data.
     */
    public final CardData readImageData() {
        byte[] response;
        // indexValue is the read offset. It starts at 3 and grows by 255 after each block.
        int indexValue = 3;

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        boolean hasMoreData = true;

        // At most 151 passes of three commands each. The loop also ends early once the card
        // answers with SW038 or SW039.
        for (int attempt = 0; attempt <= 150 && hasMoreData; attempt++) {
            String hexIndex = Integer.toHexString(indexValue);
            String offset;
            // The offset is sent low byte first. Example: 3 is hex '3' and becomes '03 00'; 258 is
            // hex '102', giving low byte '02' and high digit '1', so '02 01'. Two-digit values
            // never occur, because the offset jumps from 3 straight to 258, and the 4000 cap (hex
            // 'fa0') keeps it at three digits.
            if (hexIndex.length() == 1) {
                offset = "0" + hexIndex + " " + "0" + "0";
            } else {
                String lowByte = hexIndex.substring(1, 3);
                String highByte = hexIndex.substring(0, 1);
                offset = lowByte + " " + "0" + highByte;
            }
            String[] commands = {"C8 32 00 00 05 08 00 00FF 00", "CC 00 00 00 08"
                    + DraleVexCommands.fileIds[1] + offset + "FF 00", "CC 06 00 00FF"};

            for (int step = 0; step < commands.length; step++) {
                String command = commands[step].trim();
                command = command.replace(" ", "");
                lastCommand = HexUtils.hexToBytes(command);
                response = transmitApdu(lastCommand);
                lastResponse = response;
                // Only the third response is parsed; the responses to the first two commands are
                // dropped.
                if (step == 2) {
                    CardData responseUI = TlvParser
                            .parse(response);
                    String cardStatus = responseUI.getStatus();
                    // A status of four characters or fewer is treated as a bare status word. SW038
                    // or SW039 ends the read and keeps what was gathered; any other value returns
                    // null and discards the gathered data.
                    if (!ValidUtil.isEmpty(cardStatus) && cardStatus.length() <= 4) {
                        if (!StatusWord.SW038.getCode().equalsIgnoreCase(
                                cardStatus)
                                && !StatusWord.SW039.getCode()
                                .equalsIgnoreCase(cardStatus)) {
                            Log.e("getImageResponse",
                                    "unknown response status = ["
                                            + cardStatus
                                            + "]");
                            return null;
                        } else {
                            Log.d("getImageResponse", "image data captured at ["
                                    + System.currentTimeMillis() + "] ms");
                            hasMoreData = false;
                        }
                    } else if (cardStatus.endsWith(StatusWord.SW001.getCode())) {
                        try {
                            cardStatus = cardStatus.substring(0, cardStatus.length()
                                    - StatusWord.SW001.getCode().length());
                            bao.write(HexUtils.hexDecode(cardStatus));
                        } catch (IOException e) {
                            e.printStackTrace();
                            errors.add(e);
                        }
                    } else {
                        return null;
                    }
                    // Advance the read offset, capped at 4000.
                    int nextIndex = indexValue + 255;
                    if (nextIndex > 4000) {
                        indexValue = 4000;
                    } else {
                        indexValue = nextIndex;
                    }
                }
            }
        }
        // The gathered blocks are parsed once, as a whole; if nothing was gathered the result is
        // null.
        if (bao.size() > 0) {
            CardData cardData = TlvParser.parse(bao
                    .toByteArray());
            return cardData;
        }
        return null;

    }

    public BroadcastReceiver getUsbReceiver() {
        return usbReceiver;
    }

    /**
     * Works with registerUsbReceiver through receiverRegistered, so a second call, or a call
     * before registration, does nothing.
     */
    public void unregisterUsbReceiver() {
        if (activity != null && receiverRegistered) {
            activity.unregisterReceiver(getUsbReceiver());
            receiverRegistered = false;
        }
    }

    /**
     * Selects what getFieldValue reads. OTHER_ID has no case in selectFieldCommand, so it always
     * reads as null.
     */
    public enum CardField {
        NAME, NRIC, GENDER, OLD_NRIC, DOB, BIRTH_PLACE, CITIZENSHIP, RACE, RELIGION, ADDRESS_1, ADDRESS_2, ADDRESS_3, POSCODE, CITY, STATE, IMAGE,
        FULL_NAME,
        OTHER_ID,
        CATEGORY,
        CARD_VER, GREEN_CARD_EXPIRY, GREEN_CARD_NATIONALITY
    }

    /**
     * Maps a field to its read method and returns whatever that method gives. A null field or
     * OTHER_ID returns null without touching the card.
     */
    public final CardData selectFieldCommand(CardField field) {
        CardData cardData = null;
        if (field == null) return cardData;

        switch (field) {
            case NAME:
                cardData = readName();
                break;
            case FULL_NAME:
                cardData = readFullName();
                break;
            case NRIC:
                cardData = readNric();
                break;
            case ADDRESS_1:
                cardData = readAddress1();
                break;
            case ADDRESS_2:
                cardData = readAddress2();
                break;
            case ADDRESS_3:
                cardData = readAddress3();
                break;
            case CITY:
                cardData = readCity();
                break;
            case STATE:
                cardData = readState();
                break;
            case CITIZENSHIP:
                cardData = readCitizenship();
                break;
            case BIRTH_PLACE:
                cardData = readBirthPlace();
                break;
            case RACE:
                cardData = readRace();
                break;
            case RELIGION:
                cardData = readReligion();
                break;
            case GENDER:
                cardData = readGender();
                break;
            case OLD_NRIC:
                cardData = readOldNric();
                break;
            case DOB:
                cardData = readDob();
                break;
            case POSCODE:
                cardData = readPoscode();
                break;
            case CATEGORY:
                cardData = readCategory();
                break;
            case CARD_VER:
                cardData = readCardVersion();
                break;
            case GREEN_CARD_EXPIRY:
                cardData = readGreenCardExpiry();
                break;
            case GREEN_CARD_NATIONALITY:
                cardData = readGreenCardNationality();
                break;
            case IMAGE:
                cardData = readImage();
                break;
        }
        return cardData;
    }

    /**
     * Times the read and adds the time to readTimeMillis, then post-processes the value by field.
     * A null result, or one whose data ValidUtil finds empty, gives null. This holds even for
     * IMAGE, POSCODE and DOB, which take their value from the status instead.
     */
    public final String getFieldValue(CardField field) {
        long start = System.currentTimeMillis();
        CardData cardData = selectFieldCommand(field);
        long finish = System.currentTimeMillis();
        long timeElapsed = finish - start;
        readTimeMillis += timeElapsed;
        String responeValue = null;
        Log.d("mapDraleVexCmd", "captured [" + field.name()
                + "] data at [" + timeElapsed + "] ms");
        if (cardData == null || ValidUtil.isEmpty(cardData.getData())) return responeValue;
        switch (field) {
            case GENDER:
                responeValue = cardData.getData();
                if (!ValidUtil.isEmpty(responeValue)) {
                    // The filter keeps letters, digits, space, @ and the range from apostrophe to
                    // slash, which includes ( ) * + , - . and /. Only the first remaining
                    // character decides: P maps to Female, L to Male, and anything else to null.
                    String genderCode = responeValue.replaceAll("[^a-zA-Z0-9 @()'-/]", "");
                    genderCode = genderCode.length() > 1 ? genderCode.substring(0, 1) : genderCode;
                    if ("P".equalsIgnoreCase(genderCode)) {
                        responeValue = "Female";
                    } else if ("L".equalsIgnoreCase(genderCode)) {
                        responeValue = "Male";
                    } else {
                        responeValue = null;
                    }
                }
                break;
            case IMAGE:
                responeValue = cardData.getStatus();

                if (!ValidUtil.isEmpty(responeValue)) {

                    // Odd-length hex gets a trailing 0 so it converts to whole bytes. Example:
                    // 'ABC' becomes 'ABC0', two bytes, before Base64 encoding.
                    if (responeValue.length() % 2 == 1) {
                        responeValue = responeValue + "0";
                    }

                    responeValue = Base64.encodeToString(
                            HexUtils.toBytes(responeValue), Base64.DEFAULT);
                }

                break;
            case FULL_NAME:
                responeValue = cardData.getData();
                if (!ValidUtil.isEmpty(responeValue)) {
                    responeValue = responeValue.replaceAll("[^a-zA-Z0-9 @()'-/]", "");
                }
                break;

            // Keeps the first five characters of the status; a shorter status is returned
            // unchanged.
            case POSCODE:
                responeValue = cardData.getStatus();
                if (responeValue.length() >= 5) {
                    responeValue = responeValue.substring(0, 5);
                }
                break;

            // Takes the first eight characters and inserts dashes after the fourth and the sixth,
            // so '12345678' becomes '1234-56-78'. Shorter values are returned unchanged.
            case DOB:
                responeValue = cardData.getStatus();
                if (!ValidUtil.isEmpty(responeValue) && responeValue.length() >= 8) {

                    responeValue = responeValue.substring(0, 8);
                    StringBuilder formattedTime = new StringBuilder();
                    formattedTime.append(responeValue.substring(0, 4)).append("-");
                    formattedTime.append(responeValue.substring(4, 6)).append("-");
                    formattedTime.append(responeValue.substring(6, 8));
                    responeValue = formattedTime.toString();
                }
                break;

            // Other fields use the same character filter as GENDER and then drop leading and
            // trailing spaces.
            default:
                responeValue = cardData.getData();
                responeValue = responeValue.replaceAll("[^a-zA-Z0-9 @()'-/]", "").trim();
                break;
        }
        return responeValue;
    }
}
