/*
 * Sends a login request and turns the response into stored session data and one result event.
 * login records the IMSI in a PendingLogin and calls the API. onLoginResponse, subscribed on
 * ApiBus, checks the result code, session and OTP session IDs, user profile and header tokens,
 * saves what applies to LoginProfile, and sends 2104 with a UI message, 2102 or 2103 by user role,
 * 2106 to 2109 by account type, or 2110 with an OTP session ID. Paths that reach none of these
 * clear the stored session and send 2101, as does an AS_Login error.
 */
package app.update;

import android.content.Context;
import android.util.Log;

import com.selmezo.bravodex2.lib.api.response.LoginResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.LoginResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.UserProfile;

import app.lib.AppConfig;
import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.ReloadApiClient;
import app.login2.LoginProfile;
import app.util.ValidUtil;
import com.squareup.otto.Subscribe;

public class LoginHandler extends BaseHandler {
    private static final String TAG = "LoginHandler";

    public ReloadApiClient loginApi;
    public LoginProfile userStore;
    /**
     * Set by login and read only when the result code is not core.1013; its token is the IMSI
     * passed to login.
     */
    public PendingLogin pendingLogin;

    public class PendingLogin {
        public String token;

        public PendingLogin(String user, String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }

    public LoginHandler(Context context) {
        super(context);

        loginApi = new ReloadApiClient(context);
        userStore = new LoginProfile(context);

        // The ApiBus subscription starts at construction; unregister ends it.
        ApiBus.register(this);
    }

    public void unregister() {
        ApiBus.unregister(this);
    }

    public void login(String username, String password, String imsi) {
        // Replaces any earlier pending login. On the non-core.1013 path, its token is stored as
        // the login IMSI that AppUpdateHandler.isImsiMatched later compares with the SIM IMSI.
        pendingLogin = new PendingLogin(username, imsi);
        loginApi.login(username, password, imsi);
    }

    public final void sendAccountTypeEvent(AppConstants.AccountType accountType) {
        int code;

        // Any other account type, including null, gives 2109.
        if (accountType == AppConstants.AccountType.PREPAID)
            code = 2106;
        else if (accountType == AppConstants.AccountType.POSTPAID)
            code = 2107;
        else if (accountType == AppConstants.AccountType.HYBRID)
            code = 2108;
        else
            code = 2109;

        sendCode(code);
    }

    public final void sendCode(int code) {
        sendEvent(code, null);
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage errorMessage) {
        ApiEndpoint api = errorMessage.getApiMethod();

        // Only AS_Login errors are acted on: the session is cleared and 2101 is sent with the UI
        // message.
        switch(errorMessage.getApiMethod()) {
            case AS_Login:
                userStore.clearSession();
                sendEvent(2101, errorMessage.getUiMessage());
                break;

            default:
                if(Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "non handle error message =[" + api + "]");
                }
                break;
        }
    }

    @Subscribe
    public void onLoginResponse(LoginResponseMessage response) {
        LoginResponseBody body;
        UserProfile userProfile;
        // Both flags start true; otpEmpty turns false only when the session ID is empty and an OTP
        // session ID is present.
        boolean sessionKeyEmpty = true, otpEmpty = true;
        String sessionKey = null, userType = null, dealerGroup = null, otpSess = null, resultDescription = null, resultUiMessage = null, resultCode;

        body = response.getBody();
        if(body != null) {
            sessionKey = body.getSessionId();
            body.getReferenceId();
            otpSess = body.getOtpsessionid();
            userProfile = body.getUserProfile();
            if (userProfile != null)
                userStore.setMsisdn(userProfile.getMsisdn());
            userStore.setRestUMarket(body.getIsRestUMarket());
            resultCode = body.getResultCode();
            resultUiMessage = response.getHeader().getResultUiMessage();
            // These two result codes end the handling with 2104 and the header UI message, before
            // any session data is checked or the session is cleared.
            if ("umarket.6".equalsIgnoreCase(resultCode) || "umarket.57".equalsIgnoreCase(resultCode)) {
                sendEvent(2104, resultUiMessage);
                return;
            }
            // No session ID but an OTP session: an OTP has to be requested
            if (ValidUtil.isEmpty(sessionKey) && !ValidUtil.isEmpty(otpSess)) {
                otpEmpty = false;
            }

            sessionKeyEmpty = ValidUtil.isEmpty(sessionKey);

            // Continues with a session ID, or without one when an OTP session is pending. Example:
            // an empty session ID together with an empty OTP session ID leads to the final 2101.
            if(!sessionKeyEmpty || !otpEmpty) {
                if (userProfile != null) {
                    // On the OTP path the session ID stored here is empty.
                    userStore.setUmSessionId(sessionKey);
                    userStore.setSecurityKey(body.getUserProfile().getPinEncryptionKey());
                    // On the core.1013 path, only non-empty header values overwrite the stored
                    // ones, and the profile and login IMSI are not saved. The event is 2103 for
                    // DEALER_STAFF and 2102 for any other known role.
                    if("core.1013".equalsIgnoreCase(resultCode)) {
                        AppConstants.UserRole realUserType = AppConstants.UserRole.fromString(userProfile.getUserType());
                        if (realUserType != AppConstants.UserRole.UNKNOWN) {
                            // Store the non-empty header values
                            String header_accessToken = response.getHeader().getAccToken();
                            if (!ValidUtil.isEmpty(header_accessToken))
                                userStore.setAccessToken(header_accessToken);

                            String header_refreshToken = response.getHeader().getRefToken();
                            if (!ValidUtil.isEmpty(header_refreshToken))
                                userStore.setRefreshToken(header_refreshToken);

                            String header_expiresIn = response.getHeader().getExpIn();
                            if (!ValidUtil.isEmpty(header_expiresIn))
                                userStore.setExpiresIn(header_expiresIn);

                            resultUiMessage = response.getHeader().getResultUiMessage();
                            if (!ValidUtil.isEmpty(resultUiMessage))
                                userStore.setResultUiMessage(resultUiMessage);

                            resultDescription = response.getHeader().getResultDescription();
                            if (!ValidUtil.isEmpty(resultDescription))
                                userStore.setResultDescription(resultDescription);

                            sendEvent(realUserType == AppConstants.UserRole.DEALER_STAFF ?
                                    2103 : 2102, resultUiMessage);
                            return;
                        } else {
                            // Unknown user type...
                            if (Log.isLoggable(TAG, Log.WARN)) {
                                Log.w(TAG, "unknown user type loginProfile [" + userStore.getUserType() + "]");
                            }
                        }
                    } else if (pendingLogin != null) {
                        // Get User Type
                        userType = userProfile.getUserType();
                        final AppConstants.UserRole realUserType = AppConstants.UserRole.fromString(userType);
                        // Get Dealer Group
                        dealerGroup = userProfile.getDealerGroup();
                        // The account type from the dealer group decides the success code through
                        // sendAccountTypeEvent.
                        final AppConstants.AccountType accType = AppConstants.AccountType.fromString(dealerGroup);
                        if (realUserType != AppConstants.UserRole.UNKNOWN) {
                            // Get token data and result messages from the header
                            final String header_AccessToken = response.getHeader().getAccToken();
                            final String header_refreshToken = response.getHeader().getRefToken();
                            final String header_expiresIn = response.getHeader().getExpIn();
                            final String headerResultUiMessage = response.getHeader().getResultUiMessage();
                            final String headerResultDescription = response.getHeader().getResultDescription();

                            // Three ways to store the login are tried in order. With the logging
                            // flag of app.lib.AppConfig on, the tokens are stored without checking
                            // them and the result messages are not stored. Otherwise all three
                            // tokens must be non-empty. Failing that, an access token alone is
                            // enough, and the stored refresh token and expiry keep their earlier
                            // values.
                            if (AppConfig.getInstance().isLoggingEnabled()) {
                                userStore.setLoginImsi(pendingLogin.getToken());
                                userStore.saveUserProfile(userProfile);
                                userStore.setAccessToken(header_AccessToken);
                                userStore.setRefreshToken(header_refreshToken);
                                userStore.setExpiresIn(header_expiresIn);

                                // With no pending OTP the account type is reported; a pending OTP
                                // sends 2110 with the OTP session ID.
                                if(otpEmpty) {
                                    sendAccountTypeEvent(accType);
                                }else{
                                    sendEvent(2110 , otpSess);
                                }
                                return;
                            } else if (!ValidUtil.isEmpty(header_AccessToken) && !ValidUtil.isEmpty(header_refreshToken) && !ValidUtil.isEmpty(header_expiresIn)) {
                                userStore.setLoginImsi(pendingLogin.getToken());
                                userStore.saveUserProfile(userProfile);
                                userStore.setAccessToken(header_AccessToken);
                                userStore.setRefreshToken(header_refreshToken);
                                userStore.setExpiresIn(header_expiresIn);
                                userStore.setResultUiMessage(headerResultUiMessage);
                                userStore.setResultDescription(headerResultDescription);

                                if(otpEmpty) {
                                    sendAccountTypeEvent(accType);
                                }else{
                                    sendEvent(2110 , otpSess);
                                }
                                return;
                            } else if (!ValidUtil.isEmpty(header_AccessToken)) {
                                userStore.setLoginImsi(pendingLogin.getToken());
                                userStore.saveUserProfile(userProfile);
                                userStore.setAccessToken(header_AccessToken);
                                userStore.setResultUiMessage(headerResultUiMessage);
                                userStore.setResultDescription(headerResultDescription);

                                if(otpEmpty) {
                                    sendAccountTypeEvent(accType);
                                }else{
                                    sendEvent(2110 , otpSess);
                                }
                                return;
                            } else {
                                if (Log.isLoggable(TAG, Log.ERROR)) {
                                    Log.e(TAG, "token fields is empty");
                                }
                            }
                        } else {
                            if (Log.isLoggable(TAG, Log.ERROR)) {
                                Log.e(TAG, "unknown user type or dealer group");
                            }
                        }
                    } else {
                        if (Log.isLoggable(TAG, Log.ERROR)) {
                            Log.e(TAG, "login details is NULL, not able process to login");
                        }
                    }
                } else {
                    if (Log.isLoggable(TAG, Log.ERROR)) {
                        Log.e(TAG, "user profile is NULL!");
                    }
                }
            } else {
                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, "empty session ID!");
                }
            }
        } else {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "response body is empty!");
            }
        }

        // Reached by each path that does not return above, for example a null body, empty session
        // and OTP IDs, a null profile or an unknown user type.
        userStore.clearSession();
        sendCode(2101);
    }
}
