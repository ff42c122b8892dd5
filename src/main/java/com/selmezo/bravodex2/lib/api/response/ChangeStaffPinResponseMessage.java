/*
 * Response message for a staff PIN change, built by Jackson from the "header" and "body" JSON
 * keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.ChangeStaffPinResponseBody;

public class ChangeStaffPinResponseMessage extends BaseResponseMessage<ChangeStaffPinResponseBody> {
    public ChangeStaffPinResponseMessage(@JsonProperty("header") ResponseMessageHeader header, @JsonProperty("body") ChangeStaffPinResponseBody body) {
        super(header, body);
    }
}
