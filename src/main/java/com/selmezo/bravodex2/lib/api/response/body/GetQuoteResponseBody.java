/*
 * Carries a price quote read from JSON: commission, GST amount, payable amount and a transaction
 * id. Each is the raw string the server sent, and no arithmetic or check is done here.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetQuoteResponseBody extends BaseResponseBody {

    @JsonProperty(value = "commission")
    private String commission;

    @JsonProperty(value = "gstAmount")
    private String gstAmount;

    /**
     * The JSON key is payableAmount, while the field and its accessors are spelled payAbelAmount.
     * The annotation ties the two together, so code reads this value through getPayAbelAmount.
     */
    @JsonProperty(value = "payableAmount")
    private String payAbelAmount;

    /**
     * Returned unchanged; nothing in this class connects it to the amounts above.
     */
    @JsonProperty(value = "transId")
    private String transId;

    public GetQuoteResponseBody() {
        super();
    }

    //Getter Setter

    public String getCommission() {
        return commission;
    }

    public String getGstAmount() {
        return gstAmount;
    }

    public String getPayAbelAmount() {
        return payAbelAmount;
    }

    public String getTransId() {
        return transId;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setGstAmount(String gstAmount) {
        this.gstAmount = gstAmount;
    }

    public void setPayAbelAmount(String payAbelAmount) {
        this.payAbelAmount = payAbelAmount;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
