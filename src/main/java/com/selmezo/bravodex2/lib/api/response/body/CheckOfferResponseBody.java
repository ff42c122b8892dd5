/*
 * Binds the "offerlist" array of a JSON response to a list of CheckOffer objects, alongside the
 * inherited reference id and result code. Unknown JSON keys are skipped rather than failing the
 * read.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.CheckOffer;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckOfferResponseBody extends BaseResponseBody {

    @JsonProperty("offerlist")
    private List<CheckOffer> checkOfferList;

    public List<CheckOffer> getCheckOfferList() {
        return checkOfferList;
    }

    public void setCheckOfferList(List<CheckOffer> checkOfferList) {
        this.checkOfferList = checkOfferList;
    }

}
