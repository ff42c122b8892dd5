/*
 * Builds the body of a bank payment request. Each setter writes one string field through putString
 * under a fixed camelCase key, and none depends on another, so they can be called in any order.
 */
package app.api.request;

public class BankPaymentRequest extends RequestMessage {
    public void setBankName(String bankName) {
        putString("bankName", bankName);
    }

    public void setBankReceiptInImageId(String bankReceiptInImageId) {
        putString("bankReceiptInImageId", bankReceiptInImageId);
    }

    public void setBankReceiptInImage(String bankReceiptInImage) {
        putString("bankReceiptInImage", bankReceiptInImage);
    }

    public void setBankRefNumber(String bankRefNumber) {
        putString("bankRefNumber", bankRefNumber);
    }

    public void setOrderId(String orderId) {
        putString("orderId", orderId);
    }
}
