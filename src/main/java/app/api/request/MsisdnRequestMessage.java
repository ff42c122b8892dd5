/*
 * Request that adds one body field, msisdn, which toMsisdnJson and toMsisdnLookupJson read.
 */
package app.api.request;

public class MsisdnRequestMessage extends RequestMessage {

    public void setMsisdn(final String msisdn) {
        super.putString("msisdn", msisdn);
    }
}
