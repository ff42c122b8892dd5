/*
 * Carries an order id. The constructor presets action to the string "0", so that field is in the
 * body from creation.
 */
package app.api.request;

public class OrderRequest extends RequestMessage {
    public OrderRequest() {
        putString("action", "0");
    }

    public void setOrderId(String orderId) {
        putString("orderId", orderId);
    }
}
