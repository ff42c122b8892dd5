/*
 * Carries a current page and start and end dates as strings the caller has already formatted.
 * Unlike DateRangeRequest, no conversion from Date happens here.
 */
package app.api.request;

public class PagedDateRequest extends RequestMessage {
    public void setCurrentPage(String currentPage) {
        putString("currentpage", currentPage);
    }

    public void setEndDate(String endDate) {
        putString("enddate", endDate);
    }

    public void setStartDate(String startDate) {
        putString("startdate", startDate);
    }
}
