/*
 * Named entry that groups pending orders; it keeps the list reference it is given.
 */
package app.order.model2;

import java.util.List;

public class OrderGroup extends OrderBase {

    public final List<PendingOrder> items;

    public OrderGroup(String name, List<PendingOrder> items) {
        super(name);
        this.items = items;
    }

    public List<PendingOrder> getItems() {
        return items;
    }
}
