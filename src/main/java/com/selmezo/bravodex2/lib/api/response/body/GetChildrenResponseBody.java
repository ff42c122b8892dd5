/*
 * Binds the "childrenList" array to ChildrenDetail objects, together with the paging integers
 * "currentPageNumber" and "pageSize", alongside the inherited fields. Unknown keys are skipped.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.ChildrenDetail;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetChildrenResponseBody extends BaseResponseBody {

    @JsonProperty("childrenList")
    private List<ChildrenDetail> childrenDetailList;

    /**
     * As primitive ints, both paging values read as 0 when their keys are absent from the JSON. A
     * real 0 therefore cannot be told apart from a missing value, so callers must not treat 0 as
     * proof that the server sent it.
     */
    @JsonProperty("currentPageNumber")
    private int currentPageNumber;

    @JsonProperty("pageSize")
    private int pageSize;

    public List<ChildrenDetail> getChildrenDetailList() {
        return childrenDetailList;
    }

    public int getCurrentPageNumber() {
        return currentPageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setChildrenDetailList(List<ChildrenDetail> childrenDetailList) {
        this.childrenDetailList = childrenDetailList;
    }

    public void setCurrentPageNumber(int currentPageNumber) {
        this.currentPageNumber = currentPageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
