/*
 * Drives the startup update sequence as a chain of steps: process starts one request on the
 * settings, profile or notification engine, and the matching @Subscribe response method picks the
 * next Step and calls process again. A valid stored profile first has its SIM IMSI checked and its
 * session validated, while a missing profile starts at GetSettings. Settings are followed by
 * language pack, post codes, announcements, products for dealer staff and notification enrolment,
 * and a step is skipped when its check says it is not needed. Progress and results leave as
 * numeric-code events built by BaseHandler.sendEvent. Session failures clear the stored session
 * and restart the chain at GetSettings.
 */
package app.update;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.selmezo.bravodex2.lib.api.response.GetProfileResponseMessage;
import com.selmezo.bravodex2.lib.api.response.RefreshTokenResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ValidateSessionResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetProfileResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.ServerSystemMaintenanceMessage;
import com.selmezo.bravodex2.lib.api.response.model.SessionExpiredErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.UserProfile;

import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.GcmEngine;
import app.bravodex.api.service.ReloadApiClient;
import app.bravodex.api.service.SettingsEngine;
import app.login2.AppConfig;
import app.login2.AppSettings;
import app.login2.LoginProfile;
import app.util.AppUtil;
import app.util.DateUtil;
import app.util.ValidUtil;
import com.squareup.otto.Subscribe;

import java.util.Date;

public class AppUpdateHandler extends BaseHandler {
    private static final String TAG = "AppUpdateHandler";

    public SettingsEngine settingsHandler;
    public ReloadApiClient profileHandler;
    public GcmEngine notificationHandler;

    /**
     * Stores read and written during the sequence: the user profile and session, the sync times
     * and server settings, and the notification enrolment flag.
     */
    public LoginProfile userStore;
    public AppSettings settingsStore;
    public AppConfig sessionStore;

    /**
     * Declaration order drives nothing; each response handler names the next step explicitly.
     */
    public enum Step {
        GetSettings, GetLanguagePack, GetPostCode, GetAnnouncement, GetProduct, GcmEnroll, ValidateSession, GetProfile, Finish;
    }

    /**
     * @param token token handed to the GCM enrolment engine
     */
    public AppUpdateHandler(Context context, String token) {
        super(context);

        settingsHandler = new SettingsEngine(context, true);
        profileHandler = new ReloadApiClient(context, true);
        notificationHandler = new GcmEngine(context, token, true);

        userStore = new LoginProfile(context);
        settingsStore = new AppSettings(context);
        sessionStore = new AppConfig(context);

        // Registration failures are only logged, and construction still completes.
        try {
            settingsHandler.registerSubscriber(this);
            profileHandler.registerSubscriber(this);
            notificationHandler.registerSubscriber(this);

        } catch(Exception x) {
            if(Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, x.getMessage(), x);
            }
        }
    }

    /**
     * Each engine is unregistered in its own try block, so one failure does not leave the others
     * subscribed.
     */
    public void unregister() {
        try {
            if (settingsHandler != null) {
                settingsHandler.unregisterSubscriber(this);
            }
        } catch(Exception x) {
            if(Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, x.getMessage(), x);
            }
        }

        try {
            if (profileHandler != null) {
                profileHandler.unregisterSubscriber(this);
            }
        } catch(Exception x) {
            if(Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, x.getMessage(), x);
            }
        }

        try {
            if (notificationHandler != null) {
                notificationHandler.unregisterSubscriber(this);
            }
        } catch(Exception x) {
            if(Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, x.getMessage(), x);
            }
        }
    }

    /**
     * Start date for the announcement sync. It is the stored sync time for the current user type,
     * unless that still equals AppConstants.CutoverDates.defaultSyncTime and the server has
     * published a last-modified date; in that case the server date, parsed as ISO 8601 UTC, is
     * used instead.
     */
    public final Date getCheckDate() {
        long time = settingsStore.getAnnouncementLastSync(userStore.getUserType());

        if(time == AppConstants.CutoverDates.defaultSyncTime) {
            String date = settingsStore.getServerAnnouncementLastModDate();
            if(!TextUtils.isEmpty(date)) {
                return DateUtil.parseIso8601Utc(date);
            }
        }

        return new Date(time);
    }

    /**
     * Constant true. Every handler that checks it therefore chooses GetAnnouncement, and the
     * product and enrolment steps follow only from GET_ANNOUNCEMENT_FINISH onward.
     */
    public final boolean shouldFetchAnnouncement() {
        return true;
    }

    /**
     * True only when the server reports a non-empty app version,
     * AppUtil.isVersionGreaterOrEqual(local, server) is false, and the server force-update flag is
     * set. With the flag off, the same version gap gives false here but true from
     * isAppVersionChanged.
     */
    public final boolean isAppUpdateRequired() {
        boolean updateRequired = false;

        if(settingsStore != null) {
            String serverAppVersion = settingsStore.getServerAppVersion();
            String localAppVersion = AppUtil.getAppVersion(context);

            if(Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "localAppVersion=[" + localAppVersion + "], serverAppVersion=[" + serverAppVersion + "]");
            }

            if(!ValidUtil.isEmpty(serverAppVersion)) {
                if(!AppUtil.isVersionGreaterOrEqual(localAppVersion, serverAppVersion)) {
                    // Only required when the server settings force the update
                    updateRequired = settingsStore.isServerAppForceUpdate();
                }
            }
        }

        return updateRequired;
    }

    /**
     * Same version test as isAppUpdateRequired without the force flag, so it is true whenever that
     * method is true; an empty server version gives false.
     */
    public final boolean isAppVersionChanged() {
        boolean versionChanged = false;

        if(settingsStore != null) {
            String serverAppVersion = settingsStore.getServerAppVersion();
            String localAppVersion = AppUtil.getAppVersion(context);

            if(Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "localAppVersion=[" + localAppVersion + "], serverAppVersion=[" + serverAppVersion + "]");
            }

            if(!ValidUtil.isEmpty(serverAppVersion)) {
                if(!AppUtil.isVersionGreaterOrEqual(localAppVersion, serverAppVersion)) {
                    versionChanged = true;
                }
            }
        }

        return versionChanged;
    }

    /**
     * Not a pure query. It clears the repopulate flag and, when that flag was set, resets the last
     * sync to the never-synced cutoff. A second call returns true only if the server date is later
     * than the stored sync. A null server date alone never triggers an update.
     */
    public final boolean isLanguageUpdateNeeded() {
        boolean updateNeeded = false;

        if(settingsStore != null) {
            Date serverDate = DateUtil.parseIso8601Utc(settingsStore.getServerLanguagePackLastModDate());
            Date localDate = new Date(settingsStore.getLanguagePackLastSync());

            // Example: a server date one day after the stored sync gives true, while equal
            // instants give false because after() is strict.
            if((serverDate != null && serverDate.after(localDate)) || settingsStore.isMigrationLangPackRepopulate()) {
                // Fetch it from the server.
                updateNeeded = true;
            }
            if(Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Language, Server=[" + serverDate + "], Local=[" + localDate + "], needUpdate=[" + updateNeeded + "]");
            }
            // Forced repopulation: reset the language pack sync time to its never-synced cutoff
            if(settingsStore.isMigrationLangPackRepopulate()) {
                // process(Step.GetLanguagePack) reads this value back as the since-date of its
                // request, so the whole pack is fetched from the cutoff.
                settingsStore.setLanguagePackLastSync(AppConstants.CutoverDates.cutoffSeptember2015);
            }
            // Must stay after the check above; clearing the flag first would skip the sync reset.
            settingsStore.setMigrationLangPackRepopulate(false);
        }

        return updateNeeded;
    }

    /**
     * Same rules and side effects as isLanguageUpdateNeeded, for post codes. onSettingsResponse
     * calls it after settings only when no language update is needed; otherwise it is called after
     * GET_LANGUAGE_PACK_FINISH.
     */
    public final boolean isPostCodeUpdateNeeded() {
        boolean updateNeeded = false;

        if(settingsStore != null) {
            Date serverDate = DateUtil.parseIso8601Utc(settingsStore.getServerPostCodeDataLastModDate());
            Date localDate = new Date(settingsStore.getPostalCodeLastSync());

            if((serverDate != null && serverDate.after(localDate)) || settingsStore.isMigrationPostcodeRepopulate()) {
                updateNeeded = true;
            }
            if(Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "PostCode, Server=[" + serverDate + "], Local=[" + localDate + "], needUpdate=[" + updateNeeded + "]");
            }
            // Forced repopulation: reset the post code sync time to its never-synced cutoff
            if(settingsStore.isMigrationPostcodeRepopulate()) {
                // process(Step.GetPostCode) reads this value back as the since-date of its
                // request.
                settingsStore.setPostalCodeLastSync(AppConstants.CutoverDates.cutoffOctober2015);
            }
            settingsStore.setMigrationPostcodeRepopulate(false);
        }

        return updateNeeded;
    }

    /**
     * False when either store is null; otherwise compares the stored user type with DEALER_STAFF.
     */
    public final boolean isDealerStaff() {
        return settingsStore != null && userStore != null && userStore.getUserType() == AppConstants.UserRole.DEALER_STAFF;
    }

    public final boolean isImsiMatched()
    {
        // A null or empty SIM IMSI never matches, so start then clears the session of a valid
        // profile.
        String macImsi = AppUtil.getSimImsi(context);
        return !ValidUtil.isEmpty(macImsi) && macImsi.equals(userStore.getLoginImsi());
    }

    /**
     * Entry point. A valid profile whose IMSI matches goes to ValidateSession, whose response then
     * leads to GetSettings. A mismatch clears the session and restarts at GetSettings, and with no
     * valid profile the chain starts at GetSettings directly.
     */
    public void start() {
        Step step = Step.GetSettings;
        if(userStore.isProfileValid())
        {
            if(!isImsiMatched())
            {
                if (Log.isLoggable(TAG, Log.WARN))
                {
                    Log.w(TAG, "imsi not matched with logged in profile!");
                }
                resetSession();
                // resetSession has already started GetSettings, so nothing more runs here.
                return;
            }
            step = Step.ValidateSession;
        }
        process(step);
    }

    /**
     * With a valid profile a token refresh is requested, and onRequestTokenResponseMessage resumes
     * at the announcement step, skipping settings, language pack and post codes. Otherwise the
     * finish event is sent at once.
     */
    public void refreshSession() {
        if(userStore.isProfileValid()) {
            profileHandler.refreshToken();
        } else {
            process(Step.Finish);
        }
    }

    /**
     * Clears the stored session and enrolment flag, logging any failure, then restarts at
     * GetSettings in every case. Language pack and post codes may still sync, and the now invalid
     * profile then leads to Finish.
     */
    public final void resetSession() {
        try
        {
            userStore.clearSession();
            sessionStore.setGcmRegistrationEnroll(false);
        }
        catch (Exception e)
        {
            if (Log.isLoggable(TAG, Log.ERROR))
            {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        process(Step.GetSettings);
    }

    /**
     * Runs one step: it sends the step event where one applies, then starts the request whose
     * response handler calls process with the following step.
     */
    public final void process(Step step) {

        if(Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "process=[" + step + "]");
        }

        // Without the settings engine or store nothing runs, and no finish event is sent.
        if(settingsHandler == null || settingsStore == null) {
            return;
        }

        switch(step) {
            case GetSettings:
                sendStepEvent(step);
                settingsHandler.syncSettings(false);
                break;

            case GetLanguagePack:
                sendStepEvent(step);
                // The since-date is the stored sync time, possibly just reset by
                // isLanguageUpdateNeeded.
                Date langDate = new Date(settingsStore.getLanguagePackLastSync());
                settingsHandler.syncLanguagePack(langDate);
                break;

            case GetPostCode:
                sendStepEvent(step);
                Date postCodeDate = new Date(settingsStore.getPostalCodeLastSync());
                settingsHandler.syncPostCodes(postCodeDate);
                break;

            case GetAnnouncement:
                if(userStore != null) {
                    // The check date is computed before the step event goes out.
                    Date annDate = getCheckDate();
                    sendStepEvent(step);
                    settingsHandler.syncAnnouncements(annDate);
                    break;
                }
                process(Step.Finish);
                break;

            case GetProduct:
                if(userStore != null) {
                    // Products are requested only for DEALER_STAFF.
                    if (userStore.getUserType() == AppConstants.UserRole.DEALER_STAFF) {
                        sendStepEvent(step);
                        settingsHandler.syncProducts();
                    }
                    break;
                }
                process(Step.Finish);
                break;

            case GcmEnroll:
                // An engine that is already registered skips enrolment and finishes directly, as
                // does a missing user store.
                if(!notificationHandler.isRegistered() && userStore != null) {
                    sendStepEvent(step);
                    notificationHandler.register();
                    break;
                }
                process(Step.Finish);
                break;

            case ValidateSession:
                // Sends no step event; on success the chain continues in
                // onValidateSessionResponse.
                profileHandler.validateSession();
                break;

            case GetProfile:
                // Sends no step event; onGetProfileResponse saves the profile and restarts at
                // GetSettings.
                profileHandler.getProfile(userStore.getProfileMsisdn());
                break;

            case Finish:
                sendFinishEvent();
                break;
        }
    }

    /**
     * Sent from onSettingsResponse when isAppVersionChanged is true but no forced update applies;
     * the chain continues after it.
     */
    public final void sendUpdateRequired() {
        sendEvent(1101, null);
    }

    /**
     * Sent in place of any further step, so the chain stops without a finish event.
     */
    public final void sendForceUpdate() {
        sendEvent(1102, null);
    }

    public final void sendFinishEvent() {
        sendEvent(1104, null);
    }

    public final void sendStepEvent(Step step) {
        // The step travels as its enum name in the event message.
        sendEvent(1103, step.name());
    }

    public final void sendErrorEvent(String message) {
        sendEvent(1107, message);
    }

    /**
     * Settings and login failures surface as an error event carrying the UI message, and no
     * further step is started here. Validation and profile failures clear the session and restart,
     * and errors from other endpoints are only logged.
     */
    @Subscribe
    public void onErrorMessageResponse(ErrorMessage errorMessage) {
        if (errorMessage.getApiMethod() == ApiEndpoint.AS_GetSettings)
        {
            sendErrorEvent(errorMessage.getUiMessage());
        }
        else if(errorMessage.getApiMethod() == ApiEndpoint.AS_Login)
        {
            sendErrorEvent(errorMessage.getUiMessage());
        }
        else if(errorMessage.getApiMethod() == ApiEndpoint.AS_ValidateSession) {
            if(Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "validate session failed, errorMessage=["+ errorMessage +"]");
            }
            resetSession();
        }
        else if(errorMessage.getApiMethod() == ApiEndpoint.AS_GetProfile) {
            if(Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "get profile failed, errorMessage=["+ errorMessage +"]");
            }
            resetSession();
        }
        else {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "non handle error message response=["+ errorMessage +"]");
            }
        }
    }

    @Subscribe
    public void onSessionExpiredResponse(SessionExpiredErrorMessage errorMessage) {
        if(Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, "validate session failed, errorMessage=[" + errorMessage + "]");
        }

        resetSession();
    }

    @Subscribe
    public void onValidateSessionResponse(ValidateSessionResponseMessage response) {
        // The response content is not read; success alone moves on to settings.
        process(Step.GetSettings);
    }

    @Subscribe
    public void onHandlerMessageResponse(Message msg) {
        // handled engine message...
        int code = msg.what;
        Bundle bundle = msg.getData();
        // Registration message of the engine, if any
        String errorMsg = bundle != null ? bundle.getString("gcm.engine.registration.message", null) : null;

        // Message.what is forwarded as the event code, with the registration message from the
        // bundle, if present, as its text.
        sendEvent(code, errorMsg);
    }

    @Subscribe
    public void onNotificationEnrollmentResponse(GcmEngine.RegistrationResult result) {
        if(Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "notification response=["+ result +"]");
        }

        // Enrolment ends the chain whatever the result.
        process(Step.Finish);
    }

    @Subscribe
    public void onSettingsResponse(SettingsEngine.SyncEvent result) {
        if(Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "response=["+ result +"]");
        }

        Step step;
        switch(result) {
            case GET_SETTINGS_SUCCESS:
                if(isAppUpdateRequired()) {
                    sendForceUpdate();
                    // A forced update leaves the step null, so no further request and no finish
                    // event follow.
                    step = null;
                    break;
                }

                if(isAppVersionChanged()) {
                    // Notice only; the checks below still run.
                    sendUpdateRequired();
                }

                if(isLanguageUpdateNeeded()) {
                    step = Step.GetLanguagePack;
                    break;
                }

                if(isPostCodeUpdateNeeded()) {
                    step = Step.GetPostCode;
                    break;
                }

                // Without a valid profile the user-specific steps are skipped.
                if(userStore.isProfileValid()) {
                    if(shouldFetchAnnouncement()) {
                        step = Step.GetAnnouncement;
                        break;
                    }

                    if(isDealerStaff()) {
                        step = Step.GetProduct;
                        break;
                    }

                    step = Step.GcmEnroll;
                    break;
                }

                step = Step.Finish;
                break;

            case GET_LANGUAGE_PACK_FINISH:
                if(isPostCodeUpdateNeeded()) {
                    step = Step.GetPostCode;
                    break;
                }

                if(userStore.isProfileValid()) {
                    if(shouldFetchAnnouncement()) {
                        step = Step.GetAnnouncement;
                        break;
                    }

                    if(isDealerStaff()) {
                        step = Step.GetProduct;
                        break;
                    }

                    step = Step.GcmEnroll;
                    break;
                }

                step = Step.Finish;
                break;

            case GET_POSTCODE_FINISH:
                if(userStore.isProfileValid()) {
                    if(shouldFetchAnnouncement()) {
                        step = Step.GetAnnouncement;
                        break;
                    }

                    if(isDealerStaff()) {
                        step = Step.GetProduct;
                        break;
                    }

                    step = Step.GcmEnroll;
                    break;
                }

                step = Step.Finish;
                break;

            case GET_ANNOUNCEMENT_FINISH:
                if(userStore.isProfileValid()) {
                    if(isDealerStaff()) {
                        step = Step.GetProduct;
                        break;
                    }

                    step = Step.GcmEnroll;
                    break;
                }

                step = Step.Finish;
                break;

            case GET_PRODUCT_FINISH:
                if(userStore.isProfileValid()) {
                    step = Step.GcmEnroll;
                    break;
                }

                step = Step.Finish;
                break;

            default:
                // Any other event value starts no further step and sends no finish event.
                step = null;
                break;
        }

        if (step != null)
            process(step);
    }

    @Subscribe
    public void onRequestTokenResponseMessage(RefreshTokenResponseMessage response) {
        // refreshSession requests a refresh only for a valid profile, so the profile is not
        // checked again here. Because shouldFetchAnnouncement is constant true, this picks
        // GetAnnouncement.
        boolean checkAnnouncement = shouldFetchAnnouncement();
        boolean checkProduct = isDealerStaff();

        Step step;

        if(checkAnnouncement) {
            step = Step.GetAnnouncement;
        } else if(checkProduct) {
            step = Step.GetProduct;
        } else {
            step = Step.GcmEnroll;
        }

        process(step);
    }
    @Subscribe
    public void onServerSystemMaintenanceMessage(ServerSystemMaintenanceMessage response) {
        if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, "server system maintenance message got on API=[" + response.getApiMethod() + "]");
        }

        // Re-posts the maintenance message on ApiBus for its subscribers there; this handler
        // starts no further step for it.
        ApiBus.post(response);
    }

    @Subscribe
    public void onGetProfileResponse(GetProfileResponseMessage response) {
        GetProfileResponseBody body;
        UserProfile userProfile;

        body = response.getBody();
        // Only a body carrying a user profile counts as success; a missing body or profile is
        // treated as an invalid session.
        if(body != null) {
            userProfile = body.getUserProfile();
            if(userProfile != null) {
                userStore.saveUserProfile(userProfile);

                process(Step.GetSettings);
                return;
            }
        }

        if (Log.isLoggable(TAG, Log.WARN))
        {
            Log.w(TAG, "invalid get profile response, treat as session not valid");
        }

        resetSession();
    }
}
