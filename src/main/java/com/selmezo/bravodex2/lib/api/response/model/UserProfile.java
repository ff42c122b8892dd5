package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown keys are ignored, so extra fields in the profile response do not break parsing. Any key
 * the response leaves out leaves its field null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfile {

    @JsonProperty("accessGroupName")
    private String accessGroupName;
    @JsonProperty("address")
    private String address;
    @JsonProperty("agentRefId")
    private String agentRefId;
    @JsonProperty("ambitious")
    private String ambitious;
    @JsonProperty("areaTerritory")
    private String areaTerritory;
    @JsonProperty("dealerClass")
    private String dealerClass;
    @JsonProperty("dealerCode")
    private String dealerCode;
    @JsonProperty("dealerGroup")
    private String dealerGroup;
    @JsonProperty("dealerSourceCode")
    private String dealerSourceCode;
    @JsonProperty("gst")
    private String gst;
    /**
     * The JSON key is singular while the field and accessors are plural. The annotation must keep
     * "microMarket" or this value stops arriving.
     */
    @JsonProperty("microMarket")
    private String microMarkets;
    /**
     * Numbers such as this stay Strings, so leading zeros or a plus sign survive unchanged.
     */
    @JsonProperty("msisdn")
    private String msisdn;
    @JsonProperty("name")
    private String name;
    @JsonProperty("newEntryTargetSystem")
    private String newEntryTargetSystem;
    @JsonProperty("ownerName")
    private String ownerName;
    @JsonProperty("parent")
    private String parent;
    @JsonProperty("parentMsisdn")
    private String parentMsisdn;
    /**
     * Null when the response omits the key and empty when it sends an empty array, so callers need
     * to check both.
     */
    @JsonProperty("permissionName")
    private List<String> permissionName;
    /**
     * Held as a plain String exactly as received; nothing here decodes or clears it.
     */
    @JsonProperty("pinEncryptionKey")
    private String pinEncryptionKey;
    @JsonProperty("region")
    private String region;
    @JsonProperty("regionDealerInfo")
    private String regionDealerInfo;
    /**
     * Kept as a String even though it reads like an id; nothing checks that it is numeric.
     */
    @JsonProperty("salesChannelId")
    private String salesChannelId;
    @JsonProperty("state")
    private String state;
    @JsonProperty("userType")
    private String userType;
    /**
     * The annotation pins the key to "zCode"; accessor names such as getZCode do not decide how
     * the value is read.
     */
    @JsonProperty("zCode")
    private String zCode;

    /**
     * @return The accessGroupName
     */
    public String getAccessGroupName() {
        return accessGroupName;
    }

    /**
     * @return The address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @return The agentRefId
     */
    public String getAgentRefId() {
        return agentRefId;
    }

    /**
     * @return The ambitious
     */
    public String getAmbitious() {
        return ambitious;
    }

    /**
     * @return The areaTerritory
     */
    public String getAreaTerritory() {
        return areaTerritory;
    }

    /**
     * @return The dealerClass
     */
    public String getDealerClass() {
        return dealerClass;
    }

    /**
     * @return The dealerCode
     */
    public String getDealerCode() {
        return dealerCode;
    }

    /**
     * @return The dealerGroup
     */
    public String getDealerGroup() {
        return dealerGroup;
    }

    /**
     * @return The dealerSourceCode
     */
    public String getDealerSourceCode() {
        return dealerSourceCode;
    }

    /**
     * @return The gst
     */
    public String getGst() {
        return gst;
    }

    /**
     * @return The microMarkets
     */
    public String getMicroMarkets() {
        return microMarkets;
    }

    /**
     * @return The msisdn
     */
    public String getMsisdn() {
        return msisdn;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The newEntryTargetSystem
     */
    public String getNewEntryTargetSystem() {
        return newEntryTargetSystem;
    }

    /**
     * @return The ownerName
     */
    public String getOwnerName() {
        return ownerName;
    }

    /**
     * @return The parent
     */
    public String getParent() {
        return parent;
    }

    /**
     * @return The parentMsisdn
     */
    public String getParentMsisdn() {
        return parentMsisdn;
    }

    /**
     * @return The permissionName
     */
    public List<String> getPermissionName() {
        // Returns the stored list itself, so changes made by the caller are seen by this profile.
        return permissionName;
    }

    /**
     * @return The pinEncryptionKey
     */
    public String getPinEncryptionKey() {
        return pinEncryptionKey;
    }

    /**
     * @return The region
     */
    public String getRegion() {
        return region;
    }

    /**
     * @return The regionDealerInfo
     */
    public String getRegionDealerInfo() {
        return regionDealerInfo;
    }

    /**
     * @return The salesChannelId
     */
    public String getSalesChannelId() {
        return salesChannelId;
    }

    /**
     * @return The state
     */
    public String getState() {
        return state;
    }

    /**
     * @return The userType
     */
    public String getUserType() {
        return userType;
    }

    /**
     * @return The zCode
     */
    public String getZCode() {
        return zCode;
    }

    /**
     * @param accessGroupName The accessGroupName
     */
    public void setAccessGroupName(String accessGroupName) {
        this.accessGroupName = accessGroupName;
    }

    /**
     * @param address The address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @param agentRefId The agentRefId
     */
    public void setAgentRefId(String agentRefId) {
        this.agentRefId = agentRefId;
    }

    /**
     * @param ambitious The ambitious
     */
    public void setAmbitious(String ambitious) {
        this.ambitious = ambitious;
    }

    /**
     * @param areaTerritory The areaTerritory
     */
    public void setAreaTerritory(String areaTerritory) {
        this.areaTerritory = areaTerritory;
    }

    /**
     * @param dealerClass The dealerClass
     */
    public void setDealerClass(String dealerClass) {
        this.dealerClass = dealerClass;
    }

    /**
     * @param dealerCode The dealerCode
     */
    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    /**
     * @param dealerGroup The dealerGroup
     */
    public void setDealerGroup(String dealerGroup) {
        this.dealerGroup = dealerGroup;
    }

    /**
     * @param dealerSourceCode The dealerSourceCode
     */
    public void setDealerSourceCode(String dealerSourceCode) {
        this.dealerSourceCode = dealerSourceCode;
    }

    /**
     * @param gst The gst
     */
    public void setGst(String gst) {
        this.gst = gst;
    }

    /**
     * @param microMarkets The microMarkets
     */
    public void setMicroMarkets(String microMarkets) {
        this.microMarkets = microMarkets;
    }

    /**
     * @param msisdn The msisdn
     */
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param newEntryTargetSystem The newEntryTargetSystem
     */
    public void setNewEntryTargetSystem(String newEntryTargetSystem) {
        this.newEntryTargetSystem = newEntryTargetSystem;
    }

    /**
     * @param ownerName The ownerName
     */
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * @param parent The parent
     */
    public void setParent(String parent) {
        this.parent = parent;
    }

    /**
     * @param parentMsisdn The parentMsisdn
     */
    public void setParentMsisdn(String parentMsisdn) {
        this.parentMsisdn = parentMsisdn;
    }

    /**
     * @param permissionName The permissionName
     */
    public void setPermissionName(List<String> permissionName) {
        // Keeps the given reference rather than a copy.
        this.permissionName = permissionName;
    }

    /**
     * @param pinEncryptionKey The pinEncryptionKey
     */
    public void setPinEncryptionKey(String pinEncryptionKey) {
        this.pinEncryptionKey = pinEncryptionKey;
    }

    /**
     * @param region The region
     */
    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * @param regionDealerInfo The regionDealerInfo
     */
    public void setRegionDealerInfo(String regionDealerInfo) {
        this.regionDealerInfo = regionDealerInfo;
    }

    /**
     * @param salesChannelId The salesChannelId
     */
    public void setSalesChannelId(String salesChannelId) {
        this.salesChannelId = salesChannelId;
    }

    /**
     * @param state The state
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * @param userType The userType
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * @param zCode The zCode
     */
    public void setZCode(String zCode) {
        this.zCode = zCode;
    }
}
