/*
 * Binds two separate arrays from JSON, "languageCode" as LanguageCode objects and
 * "languageContent" as LanguageContent objects, beside the inherited fields. Nothing in this class
 * links entries of one list to entries of the other.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.LanguageCode;
import com.selmezo.bravodex2.lib.api.response.model.LanguageContent;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetLanguagePackResponseBody extends BaseResponseBody {

    /**
     * These JSON keys are camelCase, unlike the lowercase keys of most bodies in this package.
     * They must match the response exactly, because Jackson compares property names
     * case-sensitively by default.
     */
    @JsonProperty("languageCode")
    private List<LanguageCode> languageCodeList;

    @JsonProperty("languageContent")
    private List<LanguageContent> languageContentList;

    public List<LanguageCode> getLanguageCodeList() {
        return languageCodeList;
    }

    public List<LanguageContent> getLanguageContentList() {
        return languageContentList;
    }

    public void setLanguageCodeList(List<LanguageCode> languageCodeList) {
        this.languageCodeList = languageCodeList;
    }

    public void setLanguageContentList(List<LanguageContent> languageContentList) {
        this.languageContentList = languageContentList;
    }

}
