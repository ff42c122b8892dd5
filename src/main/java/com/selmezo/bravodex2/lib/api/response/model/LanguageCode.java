/*
 * Plain data holder that Jackson fills from a JSON object. It builds the instance through the
 * no-argument constructor, then stores the "code" and "name" values; any other key is skipped
 * because unknown properties are ignored.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One language offered by the language pack: its code and display name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageCode {

    @JsonProperty("code")
    private String code;

    @JsonProperty("name")
    private String name;

    public LanguageCode() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
