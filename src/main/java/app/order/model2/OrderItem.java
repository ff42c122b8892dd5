/*
 * Named entry with a quantity and label that can be changed; quantity starts at 0 and label at
 * null.
 */
package app.order.model2;

public class OrderItem extends OrderBase {

    public int quantity;
    public String label;

    public OrderItem(String name) {
        super(name);
    }

    public int getQuantity() {
        return quantity;
    }

    public String getLabel() {
        return label;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
