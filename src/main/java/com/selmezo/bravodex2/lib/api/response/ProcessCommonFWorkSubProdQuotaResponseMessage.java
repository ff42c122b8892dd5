/*
 * Response message for the sub product quota variant that uses the extended header and
 * ProcessCommonFWorkSubProdQuotaResponseBody, plus a local flag marked to be ignored by Jackson.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.ProcessCommonFWorkSubProdQuotaResponseBody;

/**
 * Unknown top-level keys are ignored, so keys beyond "header" and "body" do not stop parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProcessCommonFWorkSubProdQuotaResponseMessage extends BaseResponseMessage<ProcessCommonFWorkSubProdQuotaResponseBody> {
    
    /**
     * Starts false on every new instance and changes only through setSubProdQuota.
     */
    @JsonIgnore
    private boolean isSubProdQuota = false;

    /**
     * Constructor.
     *
     * @param responseMessageHeader response header
     * @param responseBody response body
     */
    public ProcessCommonFWorkSubProdQuotaResponseMessage(@JsonProperty("header") ProcessCommonFWorkResponseHeader responseMessageHeader,
                                                         @JsonProperty("body") ProcessCommonFWorkSubProdQuotaResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }

    public boolean isSubProdQuota() {
        return isSubProdQuota;
    }

    public void setSubProdQuota(boolean subProdQuota) {
        isSubProdQuota = subProdQuota;
    }
}
