/*
 * Base for order list entries, holding a name that cannot change.
 */
package app.order.model2;

public abstract class OrderBase {

    public final String name;

    public OrderBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
