/*
 * Binds a response with four values beside the inherited reference id and result code:
 * "displaymsg" text, the "is3gsim" flag, a "msisdnreservestatus" object and a "msisdnsearchresult"
 * list of strings. Keys not listed here are skipped.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.DsaMsisdnReserveStatus;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDsaMsisdnStatusResponseBody extends BaseResponseBody {

    @JsonProperty("displaymsg")
    private String displayMessage;

    /**
     * A primitive boolean, so a response without "is3gsim" reads as false, the same as an explicit
     * false.
     */
    @JsonProperty("is3gsim")
    private boolean is3GSim;

    @JsonProperty("msisdnreservestatus")
    private DsaMsisdnReserveStatus msisdnReserveStatus;

    /**
     * Holds plain strings. A missing key leaves the list null rather than empty, so callers must
     * check before iterating.
     */
    @JsonProperty("msisdnsearchresult")
    private List<String> msisdnSearchResult;

    public String getDisplayMessage() {
        return displayMessage;
    }

    public DsaMsisdnReserveStatus getMsisdnReserveStatus() {
        return msisdnReserveStatus;
    }

    public List<String> getMsisdnSearchResult() {
        return msisdnSearchResult;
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

    public void setMsisdnReserveStatus(DsaMsisdnReserveStatus msisdnReserveStatus) {
        this.msisdnReserveStatus = msisdnReserveStatus;
    }

    public void setMsisdnSearchResult(List<String> msisdnSearchResult) {
        this.msisdnSearchResult = msisdnSearchResult;
    }
}
