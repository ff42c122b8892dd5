/*
 * Wraps one GetPendingOrder API response model so it can be used as an order list element.
 */
package app.order.model2;

import com.selmezo.bravodex2.lib.api.response.model.GetPendingOrder;

public class PendingOrder {

    public GetPendingOrder order;

    public PendingOrder(GetPendingOrder order) {
        this.order = order;
    }

    public GetPendingOrder getOrder() {
        return order;
    }

}
