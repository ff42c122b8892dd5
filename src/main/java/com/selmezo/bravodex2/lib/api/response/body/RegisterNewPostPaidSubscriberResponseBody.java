/*
 * Holds the reply to a post-paid subscriber registration: a transaction id and a "cdpubin" value,
 * both text.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterNewPostPaidSubscriberResponseBody extends BaseResponseBody {
    /**
     * Null when the reply omits "transactionid", since no default is set.
     */
    @JsonProperty("transactionid")
    private String transactionid;
    @JsonProperty("cdpubin")
    private String cdpubin;

    public String getCdpubin() {
        return cdpubin;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public void setCdpubin(String cdpubin) {
        this.cdpubin = cdpubin;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

}
