/*
 * Binds "displaymsg" and the "is3gsim" flag beside the inherited fields. It has the same two keys
 * as the DSA status bodies, without the reserve status and search result.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetMsisdnStatusResponseBody extends BaseResponseBody {

    @JsonProperty("displaymsg")
    private String displayMessage;

    /**
     * Reads as false when the key is absent, since a primitive boolean has no null.
     */
    @JsonProperty("is3gsim")
    private boolean is3GSim;

    public String getDisplayMessage() {
        return displayMessage;
    }

    public boolean isIs3GSim() {
        return is3GSim;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public void setIs3GSim(boolean is3GSim) {
        this.is3GSim = is3GSim;
    }

}
