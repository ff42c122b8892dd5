/*
 * Serializable row model for one pending order, which the list fragment builds from the server
 * order and passes to PendingOrderDetailsFragment.newInstance when a row is tapped. Header, footer
 * and label start null and are filled later through setDetails. buildDisplayText joins the header
 * and footer for display.
 */
package pendingorder.model;

import app.util.ValidUtil;

import java.io.Serializable;
import java.util.Date;

public class PendingOrderItem implements Serializable {

    public String orderId;
    public String creditAmount, initiatorName, initiatorMsisdn;
    public Date orderDate;

    public String header, footer;
    public String remark;
    public String label;

    /**
     * The amount string and date are stored as given; remark, header, footer and label stay null
     * until set.
     */
    public PendingOrderItem(String orderId, String initiatorName, String initiatorMsisdn, String creditAmount, Date orderDate) {
        this.orderId = orderId;
        this.initiatorName = initiatorName;
        this.creditAmount = creditAmount;
        this.orderDate = orderDate;
        this.initiatorMsisdn = initiatorMsisdn;
    }

    public String getRemark() {
        return remark;
    }

    public String getLabel() {
        return label;
    }

    public String getInitiatorMsisdn() {
        return initiatorMsisdn;
    }

    public String getInitiatorName() {
        return initiatorName;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * A null header is treated as empty text, and the newline is added only when ValidUtil.isEmpty
     * is false for the header. So header "A" and footer "B" give "A\nB".
     */
    public String buildDisplayText() {
        String displayText = header == null ? "" : header;
        displayText += ValidUtil.isEmpty(displayText) ? "" : "\n";
        displayText += footer;
        return displayText;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Stored crosswise: PendingOrderDetailsFragment passes the bank reference, then the bank name,
     * and the name is shown first, as on the order details screen.
     */
    public void setDetails(String header, String footer, String label) {
        this.footer = header;
        this.header = footer;
        this.label = label;
    }
}
