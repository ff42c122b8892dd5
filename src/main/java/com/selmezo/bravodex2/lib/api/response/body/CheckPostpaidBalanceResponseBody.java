/*
 * Binds four postpaid balance values from JSON to plain strings, alongside the inherited reference
 * id and result code, and skips unknown keys. The four keys are "balance", "balancedate",
 * "balancewarn" and "percent".
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckPostpaidBalanceResponseBody extends BaseResponseBody {

    /**
     * All four values stay as the raw strings from the JSON, so any numeric or date parsing is
     * left to the caller, and a missing key leaves the field null.
     */
    @JsonProperty("balance")
    private String balance;

    @JsonProperty("balancedate")
    private String balancedate;

    @JsonProperty("balancewarn")
    private String balancewarn;

    @JsonProperty("percent")
    private String percent;

    public String getBalance() {
        return balance;
    }

    public String getBalancedate() {
        return balancedate;
    }

    public String getBalancewarn() {
        return balancewarn;
    }

    public String getPercent() {
        return percent;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBalancedate(String balancedate) {
        this.balancedate = balancedate;
    }

    public void setBalancewarn(String balancewarn) {
        this.balancewarn = balancewarn;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

}
