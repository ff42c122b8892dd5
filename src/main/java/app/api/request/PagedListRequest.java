/*
 * Builds a paging request for a list. It converts typed inputs into wire values: page number and
 * size become JSON integers, the include-name flag becomes a string, and the two enums become
 * their string codes.
 */
package app.api.request;

import app.lib.AppConstants.TopupTypes.PartyRole;
import app.lib.AppConstants.UserRole;

public class PagedListRequest extends RequestMessage {
    /**
     * Sent as the string Y or N, not a JSON boolean.
     */
    public void setIncludeName(boolean includeName) {
        putString("includeName", includeName ? "Y" : "N");
    }

    public void setPageNumber(int pageNumber) {
        putInt("pageNumber", pageNumber);
    }

    public void setPageSize(int pageSize) {
        putInt("pageSize", pageSize);
    }

    /**
     * A null role sends an empty string. Otherwise getValue here, and getCode for the viewer
     * party, supplies the text that goes on the wire.
     */
    public void setUserCategory(UserRole userCategory) {
        putString("userCategory", userCategory == null ? "" : userCategory.getValue());
    }

    public void setViewerParty(PartyRole viewerParty) {
        putString("viewerParty", viewerParty == null ? "" : viewerParty.getCode());
    }
}
