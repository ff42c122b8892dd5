/*
 * Holds the msisdn, OTP code and OTP session id, which ReloadApiClient.validateAndActivateOtp sets
 * together in one call.
 */
package app.api.request;

public class OtpValidationRequest extends RequestMessage {

    public void setMsisdn(String msisdn) {
        putString("msisdn", msisdn);
    }

    public void setOtpCode(String otpcode) {
        putString("otpcode", otpcode);
    }

    public void setOtpSessionId(String otpsessionid) {
        putString("otpsessionid", otpsessionid);
    }
}
