/*
 * Response message for notification enrollment, whose header and body Jackson binds from the
 * "header" and "body" keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.EnrollNotificationResponseBody;

public class EnrollNotificationResponseMessage extends BaseResponseMessage<EnrollNotificationResponseBody> {
	public EnrollNotificationResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
			@JsonProperty("body") EnrollNotificationResponseBody body) {
		super(header, body);
	}
}
