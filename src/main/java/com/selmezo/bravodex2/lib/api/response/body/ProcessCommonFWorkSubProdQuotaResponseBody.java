/*
 * Holds the reply of the sub-product quota variant of the common-framework call. It maps
 * positional keys to names: "outF01" to the campaign type, "outF02" to the pay-per-use charge,
 * "outF03" to the throttle volume and "outArr01" to a list of RoamingProduct. All scalars stay as
 * text, and absent keys leave null.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.RoamingProduct;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProcessCommonFWorkSubProdQuotaResponseBody extends BaseResponseBody {

    @JsonProperty("msgCode")
    private String msgCode;
    @JsonProperty("msgDesc")
    private String msgDesc;
    @JsonProperty("outF01")
    private String campaignType;
    /**
     * The charge and volume are plain strings; any numeric use requires the caller to parse them.
     */
    @JsonProperty("outF02")
    private String ppuCharge;
    @JsonProperty("outF03")
    private String throttleVolume;
    /**
     * The array key is shared with ProcessCommonFWorkResponseBody but is read here into
     * RoamingProduct elements.
     */
    @JsonProperty("outArr01")
    private List<RoamingProduct> roamingProductList;

    /**
     * The getters return the raw positional values under their mapped names, with no defaults
     * applied.
     */
    public String getCampaignType() {
        return campaignType;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getMsgDesc() {
        return msgDesc;
    }

    public String getPpuCharge() {
        return ppuCharge;
    }

    public List<RoamingProduct> getRoamingProductList() {
        return roamingProductList;
    }

    public String getThrottleVolume() {
        return throttleVolume;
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

    public void setPpuCharge(String ppuCharge) {
        this.ppuCharge = ppuCharge;
    }

    public void setRoamingProductList(List<RoamingProduct> roamingProductList) {
        this.roamingProductList = roamingProductList;
    }

    public void setThrottleVolume(String throttleVolume) {
        this.throttleVolume = throttleVolume;
    }
}
