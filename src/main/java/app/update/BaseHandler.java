/*
 * Common base for handlers that report results on ApiBus, tagging every event with a random
 * requestId created once per instance.
 */
package app.update;

import android.content.Context;

import app.api.bus.ApiBus;
import app.order.model2.OrderBase;
import app.order.model2.OrderItem;

import java.util.UUID;

public abstract class BaseHandler {
    public final Context context;
    public final String requestId;

    public BaseHandler(Context context) {
        this.context = context;
        requestId = UUID.randomUUID().toString();
    }

    public boolean matchesRequest(OrderBase order) {
        // Case-insensitive match of an order's name against this handler's requestId.
        return requestId.equalsIgnoreCase(order.getName());
    }

    public void post(Object event) {
        ApiBus.post(event);
    }

    public void sendEvent(int code, String message) {
        // Wrap code and message in an event tagged with this handler's request ID
        OrderItem item = new OrderItem(requestId);
        // The event code travels as the item quantity and the message as its label.
        item.setQuantity(code);
        item.setLabel(message);

        post(item);
    }
}
