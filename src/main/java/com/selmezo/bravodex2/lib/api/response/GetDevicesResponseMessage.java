/*
 * Response message listing devices, built by Jackson from the "header" and "body" JSON keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetDevicesResponseBody;

public class GetDevicesResponseMessage extends BaseResponseMessage<GetDevicesResponseBody> {
	
	public GetDevicesResponseMessage(@JsonProperty("header") ResponseMessageHeader header, @JsonProperty("body") GetDevicesResponseBody body) {
		super(header, body);
	}

}
