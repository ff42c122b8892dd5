/*
 * Builds the body of a staff transaction. It holds subscriber, product, amount, balance, offer
 * flag, staff identity and location fields as strings under lowercase keys, plus a transaction
 * type taken from a TopupType enum. Each setter is independent, so the order of calls does not
 * matter.
 */
package app.api.request;

import app.lib.AppConstants.TopupTypes.TopupType;

public class StaffTransactionRequest extends RequestMessage {
    public void setCellid(String cellid) {
        putString("cellid", cellid);
    }

    public void setCurrentBalance(String currentBalance) {
        putString("currentbalance", currentBalance);
    }

    public void setCurrentPid(String currentPid) {
        putString("currentpid", currentPid);
    }

    /**
     * A string, not a JSON boolean, so the caller decides how the flag is spelled.
     */
    public void setIsOffer(String isOffer) {
        putString("isoffer", isOffer);
    }

    /**
     * Location is given as cell id, latitude and longitude strings. These keys are lowercase here,
     * while TransferRequest uses camelCase cellId.
     */
    public void setLatitude(String latitude) {
        putString("latitude", latitude);
    }

    public void setLongitude(String longitude) {
        putString("longitude", longitude);
    }

    public void setPinEncryptionKey(String pinencryptionkey) {
        putString("pinencryptionkey", pinencryptionkey);
    }

    public void setProductId(String productId) {
        putString("productid", productId);
    }

    /**
     * Staff identity spans staffcode, staffcontact and staffname, each set separately.
     */
    public void setStaffcode(String staffcode) {
        putString("staffcode", staffcode);
    }

    public void setStaffContact(String staffContact) {
        putString("staffcontact", staffContact);
    }

    public void setStaffName(String staffname) {
        putString("staffname", staffname);
    }

    public void setSubscriberMsisdn(String subscriberMsisdn) {
        putString("subscribermsisdn", subscriberMsisdn);
    }

    public void setTopupAmount(String topupAmount) {
        putString("topupamount", topupAmount);
    }

    /**
     * Sends the enum constant's name(), so renaming a TopupType constant changes the value sent. A
     * null transType throws NullPointerException before anything is written.
     */
    public void setTransType(TopupType transType) { putString("transtype", transType.name()); }
}
