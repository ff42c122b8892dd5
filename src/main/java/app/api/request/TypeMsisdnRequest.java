/*
 * Pairs an msisdn with a transfer direction.
 */
package app.api.request;

import app.lib.AppConstants.TopupTypes.TransferDirection;

public class TypeMsisdnRequest extends RequestMessage {

    public void setMsisdn(String msisdn) {
        putString("msisdn", msisdn);
    }

    /**
     * Stores the enum constant's name, so renaming a TransferDirection constant changes the stored
     * text; a null type throws NullPointerException.
     */
    public void setType(TransferDirection type) {
        putString("type", type.name());
    }
}
