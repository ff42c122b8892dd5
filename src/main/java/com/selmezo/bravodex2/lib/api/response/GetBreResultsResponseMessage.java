/*
 * Response message carrying a GetBreResultsResponseBody, built by Jackson from the "header" and
 * "body" JSON keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetBreResultsResponseBody;

public class GetBreResultsResponseMessage extends BaseResponseMessage<GetBreResultsResponseBody>{
	
	public GetBreResultsResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
			@JsonProperty("body")  GetBreResultsResponseBody body) {
		super(header, body);
	}


}
