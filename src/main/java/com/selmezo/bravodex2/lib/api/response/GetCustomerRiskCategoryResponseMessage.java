/*
 * Response message for a customer risk category, whose header and body Jackson binds from the
 * "header" and "body" keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetCustomerRiskCategoryResponseBody;

public class GetCustomerRiskCategoryResponseMessage extends BaseResponseMessage<GetCustomerRiskCategoryResponseBody> {
	public GetCustomerRiskCategoryResponseMessage(
			@JsonProperty("header")ResponseMessageHeader header, 
			@JsonProperty("body")GetCustomerRiskCategoryResponseBody body) {
		super(header, body);		
	}
}
