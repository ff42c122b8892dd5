/*
 * Carries a staff msisdn and a status flag; setStatus sends the string active for true and suspend
 * for false.
 */
package app.api.request;

public class StaffStatusRequest extends RequestMessage{

    public void setStaffMsisdn(String staffMsisdn) {
        putString("staffMsisdn", staffMsisdn);
    }

    public void setStatus(boolean status) {
        putString("status", status ? "active": "suspend");
    }
}
