/*
 * Response message for the email registration form, whose header and body Jackson binds from the
 * "header" and "body" keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.EmailRegistrationFormResponseBody;

public class EmailRegistrationFormResponseMessage extends BaseResponseMessage<EmailRegistrationFormResponseBody> {
    public EmailRegistrationFormResponseMessage(@JsonProperty("header") ResponseMessageHeader header, @JsonProperty("body") EmailRegistrationFormResponseBody body) {
        super(header, body);
    }
}
