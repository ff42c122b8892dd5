/*
 * Response message listing children, built by Jackson from the "header" and "body" JSON keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetChildrenResponseBody;

public class GetChildrenResponseMessage extends BaseResponseMessage<GetChildrenResponseBody> {
	public GetChildrenResponseMessage(@JsonProperty("header") ResponseMessageHeader header, @JsonProperty("body") GetChildrenResponseBody body) {
		super(header, body);
	}

}
