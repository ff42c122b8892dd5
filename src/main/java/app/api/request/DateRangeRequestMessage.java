/*
 * Builds a request body with a current page, a dealer code and an optional date range, turning
 * each date into text before it is stored.
 */
package app.api.request;

import java.util.Date;

import app.util.DateUtil;

public class DateRangeRequestMessage extends RequestMessage {

    public void setCurrentPage(final String currentpage) {
        super.putString("currentpage", currentpage);

    }

    public void setDealerCode(final String dealercode) {
        super.putString("dealercode", dealercode);
    }

    /**
     * Both date setters store a null date as empty text and pass any other date through DateUtil
     * before storing it.
     */
    public void setEndDate(Date endDate) {
        super.putString("enddate", endDate == null ? "" : DateUtil.formatIso8601UtcString(endDate));
    }

    public void setStartDate(Date startDate) {
        super.putString("startdate", startDate == null ? "" : DateUtil.formatIso8601UtcString(startDate));
    }
}
