/*
 * Uses the same four JSON keys and field types as GetDsaMsisdnStatusResponseBody, kept as a
 * separate type. It binds "displaymsg", "is3gsim", a DsaMsisdnReserveStatus and a list of strings,
 * alongside the inherited reference id and result code.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.DsaMsisdnReserveStatus;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDsaMsisdnStatusUnReservePlanConfigurationResponseBody extends BaseResponseBody {

    @JsonProperty("displaymsg")
    private String displayMessage;

    /**
     * A primitive boolean, so an absent "is3gsim" key reads as false and cannot be told apart from
     * an explicit false.
     */
    @JsonProperty("is3gsim")
    private boolean is3GSim;

    @JsonProperty("msisdnreservestatus")
    private DsaMsisdnReserveStatus msisdnReserveStatus;

    /**
     * Stays null, not empty, when the key is missing, so any loop over getMsisdnSearchResult needs
     * a null check first.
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
