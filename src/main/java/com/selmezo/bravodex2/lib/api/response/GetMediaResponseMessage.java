/*
 * Response message for a media lookup, built by Jackson from the "header" and "body" JSON keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetMediaResponseBody;

public class GetMediaResponseMessage extends BaseResponseMessage<GetMediaResponseBody> {
	
	public GetMediaResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
            @JsonProperty("body") GetMediaResponseBody body) {
        super(header, body);
    }

}
