/*
 * Holds the parsed body of a subscriber-details reply. Jackson fills each private field from the
 * JSON key named in its @JsonProperty, and callers read the values back through the plain getters.
 * Every scalar, the balance included, arrives and stays as text, so nothing here checks, converts
 * or defaults a value. Keys the class does not declare are skipped.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * With ignoreUnknown the server can add keys without breaking parsing; without it Jackson would
 * throw on the first key that has no matching property.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSubscriberDetailsResponseBody extends BaseResponseBody {
    /*
     * Api payload
     *
     * {
     * "allowactions":
     * ["topupsim","reconnection","migratesubscriber","suspension","deletesubscriber","disconnection","barbbp","updatesim","replacesim"],
     * "pid":
     * "K - Prepaid Outright(NC), Can Re-Activate - 14 days from today but not within current Month, Standard Real Time Balance",
     * "nationality":"MALAYSIAN",
     * "balance":"10.00",
     * "balancestatus":"NORMAL",
     * "bucketstatus":"No Bucket Details",
     * "piddescription":
     * "K - Prepaid Outright(NC), Can Re-Activate - 14 days from today but not within current Month, Standard Real Time Balance"
     * }
     */
    @JsonProperty("allowactions")
    private List<String> allowAction;
    /**
     * The wire key is "pid", but the field and accessors use pId (getpId/setpId). Renaming the
     * field leaves the JSON mapping alone; editing the annotation changes which key is read.
     */
    @JsonProperty("pid")
    private String pId;
    @JsonProperty("nationality")
    private String nationality;
    /**
     * Kept as the decimal text received, e.g. "10.00" in the sample above, so any caller doing
     * arithmetic must parse it itself.
     */
    @JsonProperty("balance")
    private String balance;
    @JsonProperty("balancestatus")
    private String balancestatus;
    @JsonProperty("bucketstatus")
    private String bucketstatus;
    /**
     * In the sample this key carries the same text as "pid", but the two are read independently
     * and may differ.
     */
    @JsonProperty("piddescription")
    private String piddescription;

    /**
     * Returns the action codes exactly as sent, e.g. "topupsim". The value is null when the key
     * was absent, because the field has no initial value, so check it before iterating.
     */
    public List<String> getAllowAction() {
        return allowAction;
    }

    public void setAllowAction(List<String> allowAction) {
        this.allowAction = allowAction;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalancestatus() {
        return balancestatus;
    }

    public void setBalancestatus(String balancestatus) {
        this.balancestatus = balancestatus;
    }

    public String getBucketstatus() {
        return bucketstatus;
    }

    public void setBucketstatus(String bucketstatus) {
        this.bucketstatus = bucketstatus;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getPiddescription() {
        return piddescription;
    }

    public void setPiddescription(String piddescription) {
        this.piddescription = piddescription;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

}
