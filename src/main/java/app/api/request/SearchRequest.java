/*
 * Builds a paged search from search text, current page and start and end dates, all strings under
 * lowercase keys. It uses the same page and date keys as PagedDateRequest, with searchtext added.
 */
package app.api.request;

public class SearchRequest extends RequestMessage {
    public void setCurrentPage(String currentPage) {
        putString("currentpage", currentPage);
    }

    public void setEndDate(String endDate) {
        putString("enddate", endDate);
    }

    public void setSearchText(String searchText) {
        putString("searchtext", searchText);
    }

    public void setStartDate(String startDate) {
        putString("startdate", startDate);
    }
}
