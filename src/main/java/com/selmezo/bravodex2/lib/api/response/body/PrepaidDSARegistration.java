/*
 * Reads one boolean switch from a small JSON object and does not extend BaseResponseBody, so only
 * this key is mapped.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PrepaidDSARegistration {
    /**
     * The JSON key "visible" fills isenabled. When the key is absent the primitive stays false.
     */
    @JsonProperty("visible")
    private boolean isenabled;


    public boolean getIsenabled() {
        return isenabled;
    }

    public void setIsenabled(boolean isenabled) {
        this.isenabled = isenabled;
    }
}
