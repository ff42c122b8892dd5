/*
 * Holds eight string values read from a JSON object, each field bound to its JSON key by an
 * explicit property name, with plain getters and setters and no logic. Jackson fills it through
 * the implicit no-argument constructor and the annotated fields or setters. Keys not listed here
 * are skipped rather than failing the parse.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extra keys in the payload are dropped silently, so fields the server adds later do not break
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Bre {

    /**
     * The JSON key new is a Java reserved word and cannot be a field name, so it is mapped onto
     * newReg; mnpReg and contractReg carry the same Reg suffix.
     */
    @JsonProperty("new")
    private String newReg;

    @JsonProperty("mnp")
    private String mnpReg;

    @JsonProperty("mnpThirdParty")
    private String mnpThirdParty;

    @JsonProperty("contract")
    private String contractReg;

    @JsonProperty("simReplacement")
    private String simReplacement;

    @JsonProperty("preSimReplacement")
    private String preSimReplacement;

    @JsonProperty("prepaidBlankSim")
    private String prepaidBlankSim;

    @JsonProperty("prepaidStarterPack")
    private String prepaidStarterPack;

    public String getContractReg() {
        return contractReg;
    }

    public String getMnpReg() {
        return mnpReg;
    }

    public String getMnpThirdParty() {
        return mnpThirdParty;
    }

    public String getNewReg() {
        return newReg;
    }

    public String getPreSimReplacement() {
        return preSimReplacement;
    }

    public String getPrepaidBlankSim() {
        return prepaidBlankSim;
    }

    public String getPrepaidStarterPack() {
        return prepaidStarterPack;
    }

    public String getSimReplacement() {
        return simReplacement;
    }

    public void setContractReg(String contractReg) {
        this.contractReg = contractReg;
    }

    public void setMnpReg(String mnpReg) {
        this.mnpReg = mnpReg;
    }

    public void setMnpThirdParty(String mnpThirdParty) {
        this.mnpThirdParty = mnpThirdParty;
    }

    public void setNewReg(String newReg) {
        this.newReg = newReg;
    }

    public void setPreSimReplacement(String preSimReplacement) {
        this.preSimReplacement = preSimReplacement;
    }

    public void setPrepaidBlankSim(String prepaidBlankSim) {
        this.prepaidBlankSim = prepaidBlankSim;
    }

    public void setPrepaidStarterPack(String prepaidStarterPack) {
        this.prepaidStarterPack = prepaidStarterPack;
    }

    public void setSimReplacement(String simReplacement) {
        this.simReplacement = simReplacement;
    }
}
