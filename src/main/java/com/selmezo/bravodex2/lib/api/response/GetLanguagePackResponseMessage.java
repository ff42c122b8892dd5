/*
 * Response message for a language pack, built by Jackson from the "header" and "body" JSON keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetLanguagePackResponseBody;

public class GetLanguagePackResponseMessage extends BaseResponseMessage<GetLanguagePackResponseBody> {
	
	public GetLanguagePackResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
			@JsonProperty("body") GetLanguagePackResponseBody body) {
		super(header, body);
	}

}
