/*
 * Response message carrying a GetDsaMsisdnStatusUnReservePlanConfigurationResponseBody; Jackson
 * passes the "header" and "body" JSON values here, and both go to the base class unchanged.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetDsaMsisdnStatusUnReservePlanConfigurationResponseBody;

public class GetDsaMsisdnStatusUnReservePlanConfigurationResponseMessage extends BaseResponseMessage<GetDsaMsisdnStatusUnReservePlanConfigurationResponseBody> {
	public GetDsaMsisdnStatusUnReservePlanConfigurationResponseMessage(
			@JsonProperty("header")ResponseMessageHeader header, 
			@JsonProperty("body")GetDsaMsisdnStatusUnReservePlanConfigurationResponseBody body) {
		super(header, body);		
	}
}
