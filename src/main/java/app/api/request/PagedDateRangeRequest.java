/*
 * Asks for one page within a date range. The page and both dates are strings, stored without
 * parsing or range checks.
 */
package app.api.request;

public class PagedDateRangeRequest extends RequestMessage {

    public void setCurrentPage(String currentpage) {
        putString("currentpage", currentpage);
    }

    public void setEndDate(String enddate) {
        putString("enddate", enddate);
    }

    public void setStartDate(String startdate) {
        putString("startdate", startdate);
    }

}
