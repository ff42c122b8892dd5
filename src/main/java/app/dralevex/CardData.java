package app.dralevex;

/**
 * Only status, data and apdu are kept; the other setters accept a value and drop it, and they have
 * no getters.
 */
public class CardData {
    public String status;
    public String data;
    public String apdu;

    /**
     * @return the transaction status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return the response data
     */
    public String getData() {
        return data;
    }

    /**
     * @return returns APDU Response
     */
    public String getApdu() {
        return apdu;
    }

    /** Ignored; the value is not stored. */
    public void setSuccess(boolean success) {
    }

    /** Ignored; the value is not stored. */
    public void setCommand(String command) {
    }

    /**
     * @param status The transaction successful status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @param data Response data
     */
    public void setData(String data) {
        this.data = data;
    }

    /** Ignored; the value is not stored. */
    public void setSw1(String sw1) {
    }

    /** Ignored; the value is not stored. */
    public void setSw2(String sw2) {
    }

    /**
     * @param apdu APDU Response
     */
    public void setApdu(String apdu) {
        this.apdu = apdu;
    }

    /** Ignored; the value is not stored. */
    public void setErrorCode(String errorCode) {
    }

    /** Ignored; the value is not stored. */
    public void setErrorMessage(String errorMessage) {
    }

    /** Ignored; the value is not stored. */
    public void setCode(String code) {
    }


}
