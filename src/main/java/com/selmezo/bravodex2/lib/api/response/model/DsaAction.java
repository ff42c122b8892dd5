/*
 * Holds a type of action and a search keyword read from JSON, with unknown keys ignored.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings({"unused", "WeakerAccess"})
@JsonIgnoreProperties(ignoreUnknown = true)
public class DsaAction {

    @JsonProperty("actiontype")
    private String actionType;

    @JsonProperty("searchkeyword")
    private String searchKeyword;

    // Jackson uses this no-arg constructor and then fills the two fields from the actiontype and
    // searchkeyword keys.
    public DsaAction() {
    }

    public String getActionType() {
        return actionType;
    }


    public String getSearchKeyword() {
        return searchKeyword;
    }


    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
