/*
 * Jackson reads the status change reply's "success" key into a boxed flag and ignores every other
 * key.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Staff status change reply; only a success flag.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateStaffStatusResponseBody extends BaseResponseBody {

    /**
     * Null when the reply omits the flag, since the type is boxed.
     */
    @JsonProperty("success")
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
