/*
 * Registers the device for push notifications through Google Play services and enrolls the
 * resulting token with the backend. register either reuses a stored token or fetches a new one on
 * an AsyncTask. In both cases sendEnrollment sends the token and, on success, stores it with the
 * app version code and sets the enrolled flag in AppConfig. Outcomes arrive as RegistrationResult
 * values on the engine's bus; after a successful background token fetch an android.os.Message is
 * posted as well. The engine needs a non-empty senderId before register is called.
 */
package app.bravodex.api.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.selmezo.bravodex2.lib.api.response.EnrollNotificationResponseMessage;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.api.bus.ApiEndpoint;
import app.api.bus.ApiWorker;
import app.api.request.DealerRegistrationRequest;
import app.util.AppUtil;
import app.util.ValidUtil;

import java.io.IOException;

public class GcmEngine extends BaseEngine {
    private static final String LOG_TAG = GcmEngine.class.getSimpleName();
    /**
     * Sender id used to request the token; register refuses to run without it.
     */
    public final String senderId;

    /**
     * Posted on the bus as registration outcomes.
     */
    public static enum RegistrationResult {
        RegisterSuccess,
        RegisterFailed,
        UnRegisterSuccess,
        UnRegisterFailed,
    }

    public GcmEngine(Context context, String senderId) {
        this(context, senderId, false);
    }

    public GcmEngine(Context context, String senderId, boolean independent) {
        super(context, GcmEngine.class.getSimpleName(), independent);
        this.senderId = senderId;
    }

    /**
     * Returns true only when the availability check returns 0, the library's success code; any
     * other code, or an exception, is logged and gives false.
     */
    public final boolean checkPlayServices() {
        try {
            // Check that Google Play services is available
            int resultCode = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            if (resultCode != 0) {
                if (Log.isLoggable(LOG_TAG, Log.WARN))
                    Log.w(LOG_TAG, "connect to play service failed, resultCode=[" + resultCode + "]");
                return false;
            }
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) Log.e(LOG_TAG, e.getMessage(), e);
            return false;
        }
        return true;
    }

    public final String getStoredRegistrationId() {
        String registrationId = prefs.getGcmRegistrationId();
        // With no stored id the empty string is returned, which register takes as the cue to fetch
        // a new token.
        if (ValidUtil.isEmpty(registrationId)) {
            if (Log.isLoggable(LOG_TAG, Log.DEBUG)) Log.d(LOG_TAG, "GCM registrationId not found.");
            return "";
        }
        // a stored ID is only used if the app version has not changed since registration
        int currentVersion = AppUtil.getAppVersionCode(context);
        // When the current version comes back as -1 there is nothing to compare, so the stored id
        // is kept.
        if (currentVersion == -1) {
            return registrationId;
        }
        int registeredVersion = prefs.getGcmRegisteredVersionCode();
        // Example: an id stored under version 41 is returned while the app is at 41. After an
        // update to 42 the empty string is returned and a new token is fetched.
        if (currentVersion == registeredVersion) {
            return registrationId;
        }

        if (Log.isLoggable(LOG_TAG, Log.DEBUG))
            Log.d(LOG_TAG, "registered version version changed, appVersion=[" + currentVersion + "], registeredVersion=[" + registeredVersion + "]");
        return "";
    }

    /**
     * Stores the current version code next to the id for getStoredRegistrationId to compare later;
     * it is called only after the backend accepts the enrollment.
     */
    public final void storeRegistrationId(String registrationId) {
        int versionCode = AppUtil.getAppVersionCode(context);
        prefs.setGcmRegistrationId(registrationId);
        prefs.setGcmRegisteredVersionCode(versionCode);
        if (Log.isLoggable(LOG_TAG, Log.DEBUG))
            Log.d(LOG_TAG, "regId=[" + registrationId + "], appVersion=[" + versionCode + "]");
    }

    /**
     * Reflects the flag set when enrollment succeeded, not merely whether a token is stored.
     */
    public boolean isRegistered() {
        return prefs.isGcmRegistrationEnroll();
    }

    /**
     * attempt to register the gcmId
     */
    public void register() {
        // This check comes first, so a missing sender id throws even when Play services are
        // unavailable.
        if (ValidUtil.isEmpty(senderId)) {
            throw new IllegalStateException("must be create the engine with sender Id!");
        }
        if (checkPlayServices()) {
            String currentRegId = getStoredRegistrationId();
            if (ValidUtil.isEmpty(currentRegId)) {
                // if don't have regId or appVersion was changed
                // need to register in background to get newest regId
                registerInBackground();
            } else {
                // A stored id that is still valid is enrolled again directly, with no new token
                // request.
                sendEnrollment(currentRegId);
            }
        } else {
            postEvent(RegistrationResult.RegisterFailed);
            if (Log.isLoggable(LOG_TAG, Log.DEBUG))
                Log.d(LOG_TAG, "No valid Google Play Services APK found.");
        }
    }

    public final void registerInBackground() {
        // Fetching the token blocks, so it runs in doInBackground; onPostExecute then posts on the
        // main thread.
        new AsyncTask<Void, Void, Message>() {
            @Override
            public Message doInBackground(Void... params) {
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                try {
                    com.google.android.gms.iid.InstanceID instanceID = com.google.android.gms.iid.InstanceID.getInstance(context);
                    String regId = instanceID.getToken(senderId, "GCM");
                    // Enrollment starts from the background thread as soon as the token arrives,
                    // before the Message is returned; sendEnrollment posts its own success or
                    // failure separately.
                    sendEnrollment(regId);

                    // 1105: token obtained, 1106: token request failed
                    msg.what = 1105;
                    bundle.putString("gcm.engine.registration.message",
                            "senderId=[" + senderId + "], registrationId=[" + regId + "]");
                } catch (IOException ex) {
                    msg.what = 1106;
                    if (Log.isLoggable(LOG_TAG, Log.ERROR)) Log.e(LOG_TAG, ex.getMessage(), ex);
                    bundle.putString("gcm.engine.registration.message",
                            "exception=[" + ex.getMessage() + "]");
                }
                msg.setData(bundle);
                return msg;
            }

            @Override
            public void onPostExecute(Message msg) {
                // Only a failed token request becomes RegisterFailed; on success the Message
                // itself, with its bundle text, is posted as the event.
                if (msg.what == 1106) {
                    postEvent(RegistrationResult.RegisterFailed);
                } else {
                    postEvent(msg);
                }
            }
        }.execute((Void) null);
    }

    public final void sendEnrollment(final String currentRegId) {
        // The enrollment request carries the profile's user category code, the dealer class and
        // the token, and goes through send so the session id is attached.
        DealerRegistrationRequest requestMessage = new DealerRegistrationRequest();
        requestMessage.markActive();
        requestMessage.setUserCategory(deviceInfo.getUserType().getCode());
        requestMessage.setDealerClass(deviceInfo.getProfileDealerClass());
        requestMessage.setDeviceToken(currentRegId);
        send(ApiEndpoint.AS_EnrollNotification, requestMessage, new ApiWorker.ApiCallback<EnrollNotificationResponseMessage>(EnrollNotificationResponseMessage.class) {
            @Override
            public void onSuccess(EnrollNotificationResponseMessage message) {
                // The id and version are stored only here, so a failed enrollment leaves the
                // earlier stored values in place.
                storeRegistrationId(currentRegId);
                prefs.setGcmRegistrationEnroll(true);
                postEvent(RegistrationResult.RegisterSuccess);
            }

            @Override
            public void onError(ErrorMessage errorResponse) {
                // Session-expiry and maintenance codes never reach this method, because BaseEngine
                // posts those itself; in those cases no RegisterFailed is posted.
                postEvent(RegistrationResult.RegisterFailed);
            }
        });
    }
}
