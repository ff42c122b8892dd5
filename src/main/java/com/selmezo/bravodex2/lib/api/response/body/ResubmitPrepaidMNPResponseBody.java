/*
 * Jackson reads a resubmit reply into two strings and skips unknown keys, so a key missing from
 * the reply leaves its field null.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResubmitPrepaidMNPResponseBody extends BaseResponseBody {


    /**
     * Bound only to the lowercase key, so a camel-case key such as transactionId is ignored rather
     * than mapped.
     */
    @JsonProperty("transactionid")
    private String transactionId;



    @JsonProperty("cdpubin")
    private String cdpuBin;


    public String getCdpuBin() {
        return cdpuBin;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setCdpuBin(String cdpuBin) {
        this.cdpuBin = cdpuBin;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
