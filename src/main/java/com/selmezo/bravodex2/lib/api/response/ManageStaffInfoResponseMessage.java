/*
 * Staff management response that pairs the common header with a ManageStaffInfoResponseBody
 * through the base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.ManageStaffInfoResponseBody;

/**
 * ManageStaffInfoResponseMessage class - Response Message carrying a ManageStaffInfoResponseBody.
 *
 */
public class ManageStaffInfoResponseMessage extends BaseResponseMessage<ManageStaffInfoResponseBody> {

    /**
     * Each argument is bound from the JSON key named in its annotation.
     */
    public ManageStaffInfoResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                       @JsonProperty("body") ManageStaffInfoResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
