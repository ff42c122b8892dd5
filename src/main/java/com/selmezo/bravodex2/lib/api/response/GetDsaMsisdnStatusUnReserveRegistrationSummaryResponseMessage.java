/*
 * Response message carrying a GetDsaMsisdnStatusUnReserveRegistrationSummaryResponseBody; Jackson
 * passes the "header" and "body" JSON values here, and both go to the base class unchanged.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetDsaMsisdnStatusUnReserveRegistrationSummaryResponseBody;

public class GetDsaMsisdnStatusUnReserveRegistrationSummaryResponseMessage extends BaseResponseMessage<GetDsaMsisdnStatusUnReserveRegistrationSummaryResponseBody> {
	public GetDsaMsisdnStatusUnReserveRegistrationSummaryResponseMessage(
			@JsonProperty("header")ResponseMessageHeader header, 
			@JsonProperty("body")GetDsaMsisdnStatusUnReserveRegistrationSummaryResponseBody body) {
		super(header, body);		
	}
}
