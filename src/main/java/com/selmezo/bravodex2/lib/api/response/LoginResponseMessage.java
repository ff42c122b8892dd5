/*
 * Login response wrapper that passes the parsed header and LoginResponseBody to the generic base
 * message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.LoginResponseBody;

/**
 * LoginResponseMessage class - Response Message carrying a LoginResponseBody.
 *
 */
public class LoginResponseMessage extends BaseResponseMessage<LoginResponseBody> {

    /**
     * Jackson binds the top-level "header" and "body" keys to these arguments.
     */
    public LoginResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                @JsonProperty("body") LoginResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
