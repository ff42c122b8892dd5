/*
 * Builds a date range request. The start and end dates are formatted by DateUtil with the pattern
 * yyyyMMdd: four-digit year, then two-digit month and day, with no separators. A null date is sent
 * as an empty string instead of being formatted.
 */
package app.api.request;

import app.util.DateUtil;

import java.util.Date;

public class DateRangeRequest extends RequestMessage {
    public void setEndDate(Date endDate) {
        putString("enddate", endDate == null ? "": DateUtil.formatDate("yyyyMMdd", endDate));
    }

    public void setStaffMsisdn(String staffMsisdn) {
        putString("staffmsisdn", staffMsisdn);
    }

    public void setStartDate(Date startDate) {
        putString("startdate", startDate == null ? "": DateUtil.formatDate("yyyyMMdd", startDate) );
    }
}
