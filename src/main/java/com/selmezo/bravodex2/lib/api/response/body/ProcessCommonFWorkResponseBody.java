/*
 * Holds the reply of a common-framework process call. A message code and description come first,
 * then the positional keys "outF01" and "outArr01", which are given meaningful names here.
 * outArr01 is read as a list of ProcessCommonFworkOffer, so this class fixes how that array is
 * interpreted.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.ProcessCommonFworkOffer;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProcessCommonFWorkResponseBody extends BaseResponseBody {

    /**
     * The code and description are kept as raw text; nothing here decides success or failure from
     * them.
     */
    @JsonProperty("msgCode")
    private String msgCode;
    @JsonProperty("msgDesc")
    private String msgDesc;
    /**
     * The generic key "outF01" is treated as the campaign type. The server's positional key must
     * stay in the annotation even if the field is renamed.
     */
    @JsonProperty("outF01")
    private String campaignType;
    /**
     * The same "outArr01" key is read as a list of RoamingProduct by the sub-product quota reply,
     * so the response class chosen decides the element type.
     */
    @JsonProperty("outArr01")
    private List<ProcessCommonFworkOffer> processCommonFworkOfferList;

    public String getCampaignType() {
        return campaignType;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getMsgDesc() {
        return msgDesc;
    }

    public List<ProcessCommonFworkOffer> getProcessCommonFworkOfferList() {
        return processCommonFworkOfferList;
    }

    public void setCampaignType(String campaignType) {
        this.campaignType = campaignType;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgDesc(String msgDesc) {
        this.msgDesc = msgDesc;
    }

    public void setProcessCommonFworkOfferList(List<ProcessCommonFworkOffer> processCommonFworkOfferList) {
        this.processCommonFworkOfferList = processCommonFworkOfferList;
    }
}
