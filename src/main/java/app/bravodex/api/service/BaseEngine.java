/*
 * Base class for the request engines. It sends RequestMessage objects through ApiWorker and
 * reports outcomes on an Otto event bus, which subclasses also post their results to. Every send
 * path ends in executeRequest, which checks connectivity, stamps the language and a new reference
 * id, then wraps the caller's callback so that session-expiry and maintenance errors go to the bus
 * instead of to the caller. The send, sendWithFlag and sendWithDeviceInfo paths first attach the
 * session id and a flag from the login profile; sendLogin and sendPlain skip that step.
 * Subscribers receive events only if they are registered on the same bus this engine posts to.
 */
package app.bravodex.api.service;

import android.content.Context;
import android.util.Log;

import com.selmezo.bravodex2.lib.api.response.BaseResponseMessage;
import com.selmezo.bravodex2.lib.api.response.LoginResponseMessage;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.ServerSystemMaintenanceMessage;
import com.selmezo.bravodex2.lib.api.response.model.SessionExpiredErrorMessage;

import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.api.bus.ApiWorker;
import app.api.request.RequestMessage;
import app.login2.AppConfig;
import app.login2.AppSettings;
import app.login2.LoginProfile;
import app.util.NetworkUtils;
import app.util.ValidUtil;

import java.util.UUID;

public abstract class BaseEngine {
    private static final String LOG_TAG = "BaseEngine";
    /**
     * Preferences source, read here for the selected language and in GcmEngine for the stored
     * registration values.
     */
    public final AppConfig prefs;
    /**
     * Login profile that supplies the session id and the REST flag, and gives subclasses the user
     * and dealer details they put on requests.
     */
    public final LoginProfile deviceInfo;
    public final Context context;
    /**
     * Either the shared bus or a private one for this engine, fixed at construction; every
     * postEvent and subscriber call uses it.
     */
    public final com.squareup.otto.Bus eventBus;

    public BaseEngine(Context context, String callerName) {
        this(context, callerName, false);
    }

    public BaseEngine(Context context, String callerName, boolean independent) {
        this.context = context;
        this.prefs = new AppConfig(context);
        new AppSettings(context);
        this.deviceInfo = new LoginProfile(context);
        // A fresh UUID makes the bus identifier unique, so this engine's events reach only
        // subscribers registered through it and not everyone on the shared bus.
        if (independent) {
            String identifier = "engine.unique.bus." + UUID.randomUUID().toString();
            this.eventBus = ApiBus.createBus(identifier);
        } else {
            this.eventBus = ApiBus.getBus();
        }
    }

    /**
     * Sends without attaching the session id or the REST flag, and always with isProtected false;
     * the type parameter R plays no part on this path.
     */
    public <R extends BaseResponseMessage> void sendLogin(ApiEndpoint endpoint,
                                                          final RequestMessage requestMessage,
                                                          final ApiWorker.ApiCallback<LoginResponseMessage> callback) {
        executeRequest(endpoint, requestMessage, callback, false);
    }

    public <R extends BaseResponseMessage> void sendWithDeviceInfo(final ApiEndpoint endpoint,
                                                                   final RequestMessage requestMessage,
                                                                   final ApiWorker.ApiCallback<R> callback,
                                                                   final boolean isProtected) {
        // The session id and REST flag are read from the profile at send time, so a request built
        // before login still carries the current session.
        requestMessage.setSessionId(deviceInfo.getUmSessionId());
        requestMessage.setIsRestUmarket(deviceInfo.isRestUMarket());
        executeRequest(endpoint, requestMessage, callback, isProtected);
    }

    /**
     * Same as sendLogin but works with any response class; nothing from the profile is attached.
     */
    public <R extends BaseResponseMessage> void sendPlain(final ApiEndpoint endpoint,
                                                          final RequestMessage requestMessage,
                                                          final ApiWorker.ApiCallback<R> callback) {
        executeRequest(endpoint, requestMessage, callback, false);
    }

    public final <R extends BaseResponseMessage> void executeRequest(ApiEndpoint endpoint,
                                                                     final RequestMessage requestMessage,
                                                                     final ApiWorker.ApiCallback<R> callback,
                                                                     final boolean isProtected) {
        try {
            // Without a connection the request is dropped: a no-connection error goes to the bus
            // and the caller's callback is never invoked, so callers must also listen on the bus.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                postEvent(ErrorMessage.createNoConnectionError(endpoint));
                return;
            }

            // The language is set only when one is stored; an empty selection leaves the request's
            // own value in place.
            if (!ValidUtil.isEmpty(prefs.getSelectedLanguage())) {
                requestMessage.setLang(prefs.getSelectedLanguage());
            }

            // every request gets a fresh reference id
            if (ApiEndpoint.AS_GetProduct.equals(endpoint)) {
                requestMessage.setReferenceId(UUID.randomUUID().toString() + ":" + "1");
            } else {
                requestMessage.setReferenceId(UUID.randomUUID().toString());
            }

            // The wrapper keeps the caller's response class so ApiWorker can parse the reply, and
            // it forwards successes unchanged.
            ApiWorker.ApiCallback<R> internalCallback = new ApiWorker.ApiCallback<R>(
                    callback.getResponseClass()) {
                @Override
                public void onSuccess(R message) {
                    callback.onSuccess(message);
                }

                @Override
                public void onError(ErrorMessage errorResponse) {
                    String errorCode = errorResponse.getErrorCode();

                    // All five codes count as session expiry. The error is converted and posted on
                    // the bus and the caller's onError is skipped, so per-request error handling
                    // in callers does not run for them.
                    if ("api.130".equals(errorCode) //SessionExpired will be handle in BaseEngine
                            || "session.3".equals(errorCode)
                            || "session.120".equals(errorCode)
                            || "api.logout.001".equals(errorCode)
                            || "401".equals(errorCode)
                            ) {
                        if (Log.isLoggable(LOG_TAG, Log.WARN))
                            Log.w(LOG_TAG, "session expired, ErrorMessage response will takeover by BaseEngine, errorCode=[" + errorCode + "]");

                        SessionExpiredErrorMessage errorMessage =
                                SessionExpiredErrorMessage.convertToSessionExpiredError(errorResponse);
                        postEvent(errorMessage);
                        return;
                    }
                    // Maintenance is handled the same way: it is posted as its own message type
                    // and never passed to the caller.
                    if ("api.143".equals(errorCode)) { //System isMaintenance
                        if (Log.isLoggable(LOG_TAG, Log.WARN))
                            Log.w(LOG_TAG, "system maintenance, ErrorMessage response will takeover by BaseEngine, errorCode=[" + errorCode + "]");

                        ServerSystemMaintenanceMessage errorMessage =
                                ServerSystemMaintenanceMessage.createServerMaintenanceMessage(errorResponse);
                        postEvent(errorMessage);
                        return;
                    }
                    // Every other code, including a null one, reaches the caller unchanged.
                    callback.onError(errorResponse);
                }
            };
            // The session id is passed here as well as on the request, even on the login and plain
            // paths, where the request itself carries none.
            ApiWorker.executeApiCall(endpoint, requestMessage, internalCallback,
                    deviceInfo.getUmSessionId(), context, isProtected);
        } catch (Exception e) {
            // Exceptions thrown while preparing or dispatching, for example by a null callback,
            // are logged with the endpoint and posted as an exception error; the callback is not
            // called.
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) Log.e(LOG_TAG, "method=[" + endpoint + "]", e);
            postEvent(ErrorMessage.createExceptionError(endpoint, e));
        }
    }

    /**
     * Shortest path: it attaches the profile's session data and sends unprotected.
     */
    public <R extends BaseResponseMessage> void send(ApiEndpoint endpoint,
                                                     final RequestMessage requestMessage,
                                                     final ApiWorker.ApiCallback<R> callback) {
        sendWithFlag(endpoint, requestMessage, callback, false);
    }

    public <R extends BaseResponseMessage> void sendWithFlag(ApiEndpoint endpoint,
                                                             final RequestMessage requestMessage,
                                                             final ApiWorker.ApiCallback<R> callback,
                                                             final boolean isProtected) {
        sendWithDeviceInfo(endpoint, requestMessage, callback, isProtected);
    }

    /**
     * Any exception from the bus while posting is logged and swallowed, so the request flow
     * carries on.
     */
    public void postEvent(Object event) {
        try {
            if (eventBus != null) eventBus.post(event);
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) Log.e(LOG_TAG, "post, event=[" + event + "]", e);
        }
    }

    /**
     * Null subscribers are dropped here.
     */
    public void registerSubscriber(Object subscriber) {
        try {
            if (eventBus != null && subscriber != null) eventBus.register(subscriber);
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Exceptions from the bus on unregister are logged and swallowed, so a repeated call does not
     * throw here.
     */
    public void unregisterSubscriber(Object subscriber) {
        try {
            if (eventBus != null && subscriber != null)
                eventBus.unregister(subscriber);
        } catch (Exception e) {
            if (Log.isLoggable(LOG_TAG, Log.ERROR)) Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

}
