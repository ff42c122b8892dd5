package app.bravodex.model;

import app.api.request.SimActionRequest;

/**
 * What a SIM serial availability check sends: the serial, the check's action type (for example
 * "simreplacement" or "prepaidregistrationblanksim"), the subscriber MSISDN and, in port-in, the
 * form's session token. Built with {@link Builder}.
 */
public class ValidateSimParams {
    public final String simSerial;
    public final String source;
    public final String msisdn;
    public final String sessionToken;

    public ValidateSimParams(Builder builder) {
        this.simSerial = builder.simSerial;
        this.source = builder.source;
        this.msisdn = builder.msisdn;
        this.sessionToken = builder.sessionToken;
    }

    /**
     * Maps the serial to "simnumber", the source to "actiontype" and the MSISDN to
     * "subscribermsisdn". The session token is not sent: the engine adds the login session id.
     */
    public SimActionRequest toPayload() {
        SimActionRequest request = new SimActionRequest();
        request.setSimNumber(simSerial);
        request.setActionType(source);
        request.setSubscriberMsisdn(msisdn);
        return request;
    }

    public static final class Builder {
        public String simSerial;
        public String source;
        public String msisdn;
        public String sessionToken;

        public Builder() {
        }

        public ValidateSimParams build() {
            return new ValidateSimParams(this);
        }

        public void setSimSerial(String simSerial) {
            this.simSerial = simSerial;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }
    }
}
