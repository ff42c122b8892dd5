package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Balance reply. The balance is in cents, kept as the string sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckBalanceResponseBody extends BaseResponseBody {

    @JsonProperty("balance")
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
