/*
 * Response message for a GetDsaMsisdnStatus call, whose header and body Jackson binds from the
 * "header" and "body" keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetDsaMsisdnStatusResponseBody;

public class GetDsaMsisdnStatusResponseMessage extends BaseResponseMessage<GetDsaMsisdnStatusResponseBody> {
	public GetDsaMsisdnStatusResponseMessage(
			@JsonProperty("header")ResponseMessageHeader header, 
			@JsonProperty("body")GetDsaMsisdnStatusResponseBody body) {
		super(header, body);		
	}
}
