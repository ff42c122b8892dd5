/*
 * Jackson binding for one label entry: an id, a name, a modification date kept as raw text, and a
 * map of string pairs read from the JSON "label" object; keys not declared here are skipped.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Class Language content.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageContent {

    @JsonProperty("labelId")
    private String labelId;

    /**
     * The JSON key "label" fills labelMap, so the Java name and the wire name differ; the map
     * stays null if the key is absent.
     */
    @JsonProperty("label")
    private Map<String, String> labelMap;

    @JsonProperty("lastModDate")
    private String lastModDate;

    @JsonProperty("name")
    private String name;

    public String getLabelId() {
        return labelId;
    }

    public Map<String, String> getLabelMap() {
        return labelMap;
    }

    public String getLastModDate() {
        return lastModDate;
    }

    public String getName() {
        return name;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setLabelMap(Map<String, String> labelMap) {
        this.labelMap = labelMap;
    }

    public void setLastModDate(String lastModDate) {
        this.lastModDate = lastModDate;
    }

    public void setName(String name) {
        this.name = name;
    }
}
