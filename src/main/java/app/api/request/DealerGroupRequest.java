/*
 * Carries dealer group, user type and last-modified date as plain strings. lastModDate is passed
 * through unformatted, unlike DateRangeRequest's Date-based setters.
 */
package app.api.request;

public class DealerGroupRequest extends RequestMessage {
    public void setDealerGroup(String dealerGroup) {
        putString("dealerGroup", dealerGroup);
    }

    public void setLastModDate(String lastModDate) {
        putString("lastModDate", lastModDate);
    }

    public void setUserType(String userType) {
        putString("userType", userType);
    }
}
