/*
 * Binds only the "result" string beside the inherited fields. There is no setter, so Jackson fills
 * the private field through its annotation.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCustomerRiskCategoryResponseBody extends BaseResponseBody {

    @JsonProperty("result")
    private String result;

    public String getResult() {
        return result;
    }

}
