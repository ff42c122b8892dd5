/*
 * Sends account, staff and session calls and publishes their results as events. Each public method
 * builds a request body and prepares any password fields. It then calls send, or sendLogin for
 * login, with an endpoint and an ApiCallback typed to the expected response class. Both callback
 * paths hand their result, an ErrorMessage or the parsed response, to postEvent, so callers get
 * outcomes through events rather than return values. The stored LoginProfile decides how passwords
 * are encoded, and getChildren is the only method whose callback sends further requests.
 */
package app.bravodex.api.service;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import com.selmezo.bravodex2.lib.api.response.ChangePinResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ChangeStaffPinResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetChildrenResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetProfileResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetStaffInfoResponseMessage;
import com.selmezo.bravodex2.lib.api.response.LoginResponseMessage;
import com.selmezo.bravodex2.lib.api.response.LogoutResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ManageStaffInfoResponseMessage;
import com.selmezo.bravodex2.lib.api.response.RefreshTokenResponseMessage;
import com.selmezo.bravodex2.lib.api.response.UpdateStaffStatusResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ValidateAndActivateOTPResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ValidateSessionResponseMessage;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.StaffInfo;

import app.api.bus.ApiWorker.ApiCallback;
import app.api.bus.ApiEndpoint;
import app.api.request.ChangePasswordRequest;
import app.api.request.ChangeAgentPasswordRequest;
import app.api.request.DealerLookupRequest;
import app.api.request.DeviceLoginRequest;
import app.api.request.EmptyRequest2;
import app.api.request.MsisdnRequest;
import app.api.request.MsisdnRequestMessage;
import app.api.request.OtpValidationRequest;
import app.api.request.PagingRequest;
import app.api.request.PingRequest;
import app.api.request.RequestTokenRequest;
import app.api.request.StaffStatusRequest;
import app.bravodex.model.DeviceInfo2;
import app.login2.LoginProfile;
import app.util.AppUtil;
import app.util.SecurityUtil;

import java.io.UnsupportedEncodingException;

public class ReloadApiClient extends BaseEngine {

    /**
     * Login profile built from the constructor's context. changePassword and changeAgentPassword
     * consult it to pick the password encoding, and changePassword also reads the session id from
     * it.
     */
    public LoginProfile prefs2;
    /**
     * Context kept so that login can read the app version through AppUtil.
     */
    public Context context3;

    /**
     * Same as the two-argument constructor with inProcess set to false.
     */
    public ReloadApiClient(Context context) {
        this(context, false);
    }

    /**
     * Both fields are assigned only after super returns, so the parent constructor cannot see
     * prefs2 or context3.
     */
    public ReloadApiClient(Context context, boolean inProcess) {
        super(context, ReloadApiClient.class.getSimpleName(), inProcess);
        this.prefs2 = new LoginProfile(context);
        this.context3 = context;
    }

    /**
     * Sends a password change with both passwords encoded in one of two ways, chosen by
     * prefs2.isRestUMarket(). In that mode each password is Base64 of the msisdn followed by the
     * password: msisdn 60123 with password abc encodes the text 60123abc. Otherwise the current
     * password becomes a SecurityUtil.doubleSha1Hex value, and the new one goes through
     * SecurityUtil.encryptPin. UnsupportedEncodingException is declared for the UTF-8 conversions
     * done by charset name.
     */
    public void changePassword(String currentPsd, String newPsd, String msisdn) throws UnsupportedEncodingException {

        ChangePasswordRequest body = new ChangePasswordRequest();
        String newPasswordEnc;

        if (prefs2.isRestUMarket()) {
            // NO_WRAP keeps the Base64 text on a single line, without the line breaks the default
            // flag inserts.
            String currentPassEnc = new String(Base64.encode((msisdn + currentPsd).getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
            newPasswordEnc = new String(Base64.encode((msisdn + newPsd).getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");

            body.setCurrentPassword(currentPassEnc);
        } else {
            // The session id stored in the login profile is the first input to the hash, ahead of
            // the msisdn and the current password.
            String seed = prefs2.getUmSessionId();

            String s1 = SecurityUtil.doubleSha1Hex(seed, msisdn, currentPsd);
            // In this branch the new password takes a different path from the current one:
            // encryptPin instead of the hash.
            newPasswordEnc = SecurityUtil.encryptPin(newPsd, "1111222233334444");

            body.setCurrentPassword(s1);
        }
        // Set after the branch so that both modes share this step; the msisdn itself is sent
        // unencoded.
        body.setNewPassword(newPasswordEnc);
        body.setMsisdn(msisdn);


        send(ApiEndpoint.AS_ChangePassword, body, new ApiCallback<ChangePinResponseMessage>(ChangePinResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(ChangePinResponseMessage response) {
                postEvent(response);
            }
        });
    }


    /**
     * Sends a new password for the given msisdn, encoded the same way changePassword encodes its
     * new password: Base64 of msisdn plus password in isRestUMarket mode, otherwise encryptPin's
     * output. Unlike changePassword, it sends no current password and uses no session id.
     */
    public void changeAgentPassword(String msisdn, String pswCM) throws UnsupportedEncodingException {

        ChangeAgentPasswordRequest body = new ChangeAgentPasswordRequest();

        body.setMsisdn(msisdn);
        if (prefs2.isRestUMarket()) {
            body.setNewPassword(new String(Base64.encode((msisdn + pswCM).getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8"));
        } else {
            body.setNewPassword(SecurityUtil.encryptPin(pswCM, "1111222233334444"));
        }

        send(ApiEndpoint.AS_ChangeAgentPassword, body, new ApiCallback<ChangeStaffPinResponseMessage>(ChangeStaffPinResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(ChangeStaffPinResponseMessage response) {
                postEvent(response);
            }
        });
    }

    /**
     * Fetches one page of children and, when that page comes back full, requests the next one, so
     * a single call walks through every page. With pageSize 20, page 1 returning 20 entries
     * triggers page 2, and page 2 returning 7 ends the chain. If the last page is exactly full,
     * one more request is made. Each page's response is posted as its own event, so listeners
     * receive the pages one at a time.
     */
    public void getChildren(final int pageNumber, final int pageSize) {
        PagingRequest body = new PagingRequest();
        body.setPageNumber(pageNumber);
        body.setPageSize(pageSize);

        send(ApiEndpoint.AS_GetChildren, body, new ApiCallback<GetChildrenResponseMessage>(GetChildrenResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(GetChildrenResponseMessage response) {

                // A null response, body or list stops the chain, but the response is still posted
                // below, even when it is null.
                if (response == null || response.getBody() == null || response.getBody().getChildrenDetailList() == null) {
                    //If response message is null or response body is null or ChildrenDetailList is null
                } else {
                    // The parameters are final so that this anonymous callback can read them; the
                    // follow-up call keeps the same pageSize.
                    if (response.getBody().getChildrenDetailList().size() == pageSize)
                        getChildren(pageNumber + 1, pageSize); //continue get next page
                }
                postEvent(response);
            }
        });
    }

    /**
     * Builds its body from MsisdnRequestMessage rather than the MsisdnRequest that getStaffInfo
     * uses.
     */
    public void getProfile(String msisdn) {

        MsisdnRequestMessage body = new MsisdnRequestMessage();
        body.setMsisdn(msisdn);

        send(ApiEndpoint.AS_GetProfile, body, new ApiCallback<GetProfileResponseMessage>(GetProfileResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(GetProfileResponseMessage response) {
                postEvent(response);
            }
        });
    }

    /**
     * Asks for the staff record of the given msisdn; the reply arrives as a
     * GetStaffInfoResponseMessage event.
     */
    public void getStaffInfo(String msisdn) {

        MsisdnRequest body = new MsisdnRequest();
        body.setMsisdn(msisdn);

        send(ApiEndpoint.AS_GetStaffInfo, body, new ApiCallback<GetStaffInfoResponseMessage>(GetStaffInfoResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(GetStaffInfoResponseMessage response) {
                postEvent(response);
            }
        });
    }

    /**
     * Logs in with the password sent as SecurityUtil.sha256OfConcat of msisdn and password, plus
     * the IMSI, a device id and device details. This password form differs from the Base64 and
     * doubleSha1Hex forms used by changePassword. It is the only call routed through sendLogin
     * instead of send.
     */
    public void login(String msisdn, String psd, String imsi) {

        DeviceLoginRequest body = new DeviceLoginRequest();
        body.setMsisdn(msisdn);

        String psdHash = SecurityUtil.sha256OfConcat(msisdn, psd);
        body.setPassword(psdHash);
        body.setImsi(imsi);

        // ANDROID_ID is read from Android's secure settings and sent as the device id.
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        body.setDeviceId(android_id);

        // The builder collects app version, device model, the SDK version name as os, and the OS
        // version, and build() runs once all four are set.
        DeviceInfo2.DeviceInfoBuilder deviceInfoBuilder = new DeviceInfo2.DeviceInfoBuilder();
        deviceInfoBuilder.withAppVersion(AppUtil.getAppVersion(context3));
        deviceInfoBuilder.withDeviceModel(AppUtil.getDeviceModel());
        deviceInfoBuilder.withOs(AppUtil.getSdkVersionName());
        deviceInfoBuilder.withOsVersion(AppUtil.getOsVersion());
        body.setDeviceInfo(deviceInfoBuilder.build());

        sendLogin(ApiEndpoint.AS_Login, body, new ApiCallback<LoginResponseMessage>(LoginResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(LoginResponseMessage response) {
                postEvent(response);
            }
        });
    }

    /**
     * Sends an EmptyRequest2 body. The outcome is only posted, and no local state is cleared here.
     */
    public void logout() {
        EmptyRequest2 body = new EmptyRequest2();

        send(ApiEndpoint.AS_Logout, body, new ApiCallback<LogoutResponseMessage>(LogoutResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(LogoutResponseMessage response) {
                postEvent(response);
            }
        });
    }

    /**
     * Copies id type, id number, msisdn, name and dealer source code from the selected staff into
     * a DealerLookupRequest, with action as its indicator. A null selectedStaff throws
     * NullPointerException before any request is sent.
     */
    public void manageStaffInfo(String action, StaffInfo selectedStaff) {
        DealerLookupRequest body = new DealerLookupRequest();

        body.setIndicator(action);
        body.setIdType(selectedStaff.getIdType());
        body.setIdNo(selectedStaff.getIdno());
        body.setMsisdn(selectedStaff.getMsisdn());
        body.setName(selectedStaff.getName());
        body.setDealerCode(selectedStaff.getDealerSourceCode());

        send(ApiEndpoint.AS_ManageStaffInfo, body, new ApiCallback<ManageStaffInfoResponseMessage>(ManageStaffInfoResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(ManageStaffInfoResponseMessage response) {
                postEvent(response);
            }
        });
    }


    /**
     * Sends a RequestTokenRequest, which adds no fields. Nothing here stores a token; that is left
     * to whoever receives the posted RefreshTokenResponseMessage.
     */
    public void refreshToken() {
        RequestTokenRequest body = new RequestTokenRequest();

        send(ApiEndpoint.AS_RequestToken, body, new ApiCallback<RefreshTokenResponseMessage>(RefreshTokenResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(RefreshTokenResponseMessage response) {
                postEvent(response);
            }
        });
    }

    /**
     * StaffStatusRequest.setStatus turns the boolean into active or suspend.
     */
    public void updateStaffStatus(String staffMsisdn, boolean status) {
        StaffStatusRequest body = new StaffStatusRequest();

        body.setStaffMsisdn(staffMsisdn);
        body.setStatus(status);

        send(ApiEndpoint.AS_UpdateStaffStatus, body, new ApiCallback<UpdateStaffStatusResponseMessage>(UpdateStaffStatusResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(UpdateStaffStatusResponseMessage response) {
                postEvent(response);
            }
        });

    }

    /**
     * Sends the msisdn, OTP session id and code together as plain strings, with none of the
     * hashing the password calls apply.
     */
    public void validateAndActivateOtp(String msisdn, String otpSessionId, String otpCode) {

        OtpValidationRequest body = new OtpValidationRequest();
        body.setMsisdn(msisdn);
        body.setOtpSessionId(otpSessionId);
        body.setOtpCode(otpCode);

        send(ApiEndpoint.AS_ValidateAndActivateOTP, body, new ApiCallback<ValidateAndActivateOTPResponseMessage>(ValidateAndActivateOTPResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(ValidateAndActivateOTPResponseMessage response) {
                postEvent(response);
            }
        });
    }

    /**
     * Checks the session with a PingRequest body, which has no fields; the result is posted like
     * every other call.
     */
    public void validateSession() {
        PingRequest body = new PingRequest();

        send(ApiEndpoint.AS_ValidateSession, body, new ApiCallback<ValidateSessionResponseMessage>(ValidateSessionResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(ValidateSessionResponseMessage response) {
                postEvent(response);
            }
        });

    }
}
