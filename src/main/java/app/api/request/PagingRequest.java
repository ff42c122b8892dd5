/*
 * Stores the page number and size as ints through putInt; no bounds are checked here.
 */
package app.api.request;

public class PagingRequest extends RequestMessage {

    public void setPageNumber(int pageNumber) {
        putInt("pageNumber", pageNumber);
    }

    public void setPageSize(int pageSize) {
        putInt("pageSize", pageSize);
    }
}
